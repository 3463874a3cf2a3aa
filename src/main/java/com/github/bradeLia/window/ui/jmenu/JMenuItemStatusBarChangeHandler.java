/*
 * Shows a menu item's help text in a status bar while the item is armed and restores the default
 * text otherwise. The constructor registers the handler on the item, so creating it is enough.
 */
package com.github.bradeLia.window.ui.jmenu;

import com.github.bradeLia.window.ui.jframe.JStatusBar;
import com.sun.jna.Platform;

import javax.swing.JMenuItem;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class JMenuItemStatusBarChangeHandler implements ChangeListener {

    private JMenuItem jmi;

    private String helpText;

    private JStatusBar statusBar;

    public JMenuItemStatusBarChangeHandler(JMenuItem jmi,
            String helpText, JStatusBar statusBar) {
        this.jmi = jmi;
        this.helpText = helpText;
        this.statusBar = statusBar;
        jmi.addChangeListener(this);
    }

    @Override
    public void stateChanged(ChangeEvent evt) {
        // On macOS the handler does nothing, leaving the status bar unchanged.
        if (!Platform.isMac()) {
            if (jmi.isArmed()) {
                // Show the status on mouse over.
                statusBar.setStatusBarText(helpText);
            } else {
                statusBar.setDefaultStatusBarText();
            }
        }
    }
}
