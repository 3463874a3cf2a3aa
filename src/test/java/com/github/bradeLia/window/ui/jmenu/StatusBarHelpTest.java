/*
 * Checks that help texts reach a status bar: a fake JStatusBar records the last text in a field,
 * actions record their names when performed, and synthetic mouse events and arming replace a real
 * user. It covers toolbar buttons, both menu-item handlers, the tab popup menu from
 * JPopupMenuUtils, and the icon swap and close action of ClosableTab.
 */
package com.github.bradeLia.window.ui.jmenu;

import static com.github.bradeLia.window.SwingTestSupport.edt;
import static com.github.bradeLia.window.SwingTestSupport.item;
import static com.github.bradeLia.window.SwingTestSupport.popup;
import static com.github.bradeLia.window.SwingTestSupport.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.github.bradeLia.window.ui.jframe.JStatusBar;
import com.github.bradeLia.window.ui.jframe.ToolbarStatusbarChangeHandler;
import com.github.bradeLia.window.ui.jtab.ClosableTab;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;

import org.junit.Test;

public class StatusBarHelpTest {

    /**
     * Starts at "Ready", the same text setDefaultStatusBarText writes, so a restored default
     * compares equal.
     */
    private String status = "Ready";

    private final List<String> performed = new ArrayList<>();

    private final JStatusBar statusBar = new JStatusBar() {
        @Override
        public void setStatusBarText(String s) {
            status = s;
        }

        @Override
        public void setDefaultStatusBarText() {
            status = "Ready";
        }
    };

    /**
     * The long description "<name> help" tells which action's help reached the status bar.
     */
    private AbstractAction action(String name) {
        AbstractAction action = new AbstractAction(name) {
            @Override
            public void actionPerformed(ActionEvent e) {
                performed.add(name);
            }
        };
        action.putValue(Action.LONG_DESCRIPTION, name + " help");
        return action;
    }

    /**
     * dispatchEvent hands the event straight to the component's listeners, so no visible window is
     * needed.
     */
    private static void mouse(Component component, int id) {
        component.dispatchEvent(new MouseEvent(component, id, System.currentTimeMillis(), 0, 1, 1, 0,
                false));
    }

    @Test
    public void toolbarButtonShowsTheLongDescriptionWhilePointedAt() {
        JButton button = new JButton("Run");
        new ToolbarStatusbarChangeHandler(button, statusBar, action("Run"));
        mouse(button, MouseEvent.MOUSE_ENTERED);
        assertEquals("Run help", status);
        mouse(button, MouseEvent.MOUSE_EXITED);
        assertEquals("Ready", status);
    }

    @Test
    public void armedMenuItemsShowTheirHelpText() {
        JMenuItem plain = new JMenuItem("Open");
        // Both handlers are expected to behave alike on arming; only MenuChangeHandler is expected
        // to set a tooltip.
        new JMenuItemStatusBarChangeHandler(plain, "Open a file", statusBar);
        JMenuItem tipped = new JMenuItem("Exit");
        new MenuChangeHandler(tipped, "Leave", statusBar);
        assertEquals("Leave", tipped.getToolTipText());

        // setArmed fires the item's change listeners, which lets arming reach the handlers without
        // an open menu.
        plain.setArmed(true);
        assertEquals("Open a file", status);
        plain.setArmed(false);
        assertEquals("Ready", status);
        tipped.setArmed(true);
        assertEquals("Leave", status);
        tipped.setArmed(false);
        assertEquals("Ready", status);
    }

    @Test
    public void tabPopupMenuShowsOnTabHeadersOnly() throws Exception {
        JTabbedPane tabs = new JTabbedPane();
        tabs.addTab("One", new JPanel());
        JPopupMenu menu = JPopupMenuUtils.TabbedPanePopupMenu(tabs, statusBar, action("Save"),
                action("Save All"), action("Paste"), action("Close"), action("Close All"));
        // The tab bounds and the popup both need the pane to be showing and laid out.
        show(tabs);
        Rectangle header = tabs.getUI().getTabBounds(tabs, 0);

        // A press 2 px inside the first tab header must show exactly the menu the factory
        // returned.
        assertSame(menu, popup(tabs, header.x + 2, header.y + 2));
        List<String> texts = new ArrayList<>();
        for (Component component : menu.getComponents()) {
            if (component instanceof JMenuItem) {
                texts.add(((JMenuItem) component).getText());
            }
        }
        assertEquals(Arrays.asList("Save", "Save All", "Paste", "Close", "Close All"), texts);
        JMenuItem paste = item(menu, "Paste");
        // The menu is showing, so it is changed on the event thread.
        edt(() -> paste.setArmed(true));
        assertEquals("Paste help", status);
        edt(() -> paste.setArmed(false));
        assertEquals("Ready", status);
        // Only the clicked item's action runs.
        edt(() -> item(menu, "Close All").doClick());
        assertEquals(Arrays.asList("Close All"), performed);

        // 40 px below the header is the tab content, where no popup may appear.
        assertNull(popup(tabs, header.x + 2, header.y + header.height + 40));
    }

    @Test
    public void closableTabSwapsItsIconOnRolloverAndRunsTheCloseAction() {
        ClosableTab tab = new ClosableTab("One", action("Close"));
        // Child 0 is the title label and child 1 the close button.
        JLabel title = (JLabel) tab.getComponent(0);
        JButton close = (JButton) tab.getComponent(1);
        assertEquals("One", title.getText());
        tab.setTitle("Two");
        assertEquals("Two", title.getText());

        Icon icon = close.getIcon();
        // Rollover swaps the icon; after the click the original icon is expected back.
        mouse(close, MouseEvent.MOUSE_ENTERED);
        assertNotSame(icon, close.getIcon());
        close.doClick();
        assertEquals(Arrays.asList("Close"), performed);
        assertSame(icon, close.getIcon());
    }
}
