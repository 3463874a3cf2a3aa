/*
 * Mirrors a menu item's armed state into a status bar. The constructor stores the text, sets it as
 * the item's tooltip and registers the handler; each state change then shows that text or the
 * default. Unlike JMenuItemStatusBarChangeHandler, it acts on every platform.
 */
package com.github.bradeLia.window.ui.jmenu;

import com.github.bradeLia.window.ui.jframe.JStatusBar;

import javax.swing.JMenuItem;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * JMenuItem ChangeListener that shows the tooltip text in the status bar
 */
public class MenuChangeHandler implements ChangeListener {

    private JMenuItem menuItem;

    private JStatusBar statusBar;

    private String tooltips;

    public MenuChangeHandler(JMenuItem menuItem, String tooltips,
            JStatusBar statusBar) {
        this.menuItem = menuItem;
        this.tooltips = tooltips;
        this.statusBar = statusBar;
        menuItem.setToolTipText(tooltips);
        menuItem.addChangeListener(this);
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        if (menuItem.isArmed()) {
            statusBar.setStatusBarText(this.tooltips);
        } else {
            statusBar.setDefaultStatusBarText();
        }
    }

}
