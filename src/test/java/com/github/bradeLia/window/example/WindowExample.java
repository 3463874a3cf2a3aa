/*
 * A runnable demonstration that builds one frame on the event thread: a menu and a toolbar whose
 * help texts go to a status bar, a tab listing database tables with a closable header and a tab
 * popup menu, and a log pane under the tabs; every demo action only logs its own name.
 */
package com.github.bradeLia.window.example;

import com.github.bradeLia.window.ui.jframe.JStatusBar;
import com.github.bradeLia.window.ui.jframe.ToolbarStatusbarChangeHandler;
import com.github.bradeLia.window.ui.jmenu.JPopupMenuUtils;
import com.github.bradeLia.window.ui.jmenu.MenuChangeHandler;
import com.github.bradeLia.window.ui.jtab.ClosableTab;
import com.github.bradeLia.window.ui.jtable.JTableUtils;
import com.github.bradeLia.window.ui.jtable.RowDataModel;
import com.github.bradeLia.window.ui.jtextpane.JTextPaneUtils;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * The library's example: one window that joins its parts as a caller would.
 * Start it with {@code mvn -B test-compile exec:java}.
 */
public class WindowExample {

    private static final Logger log = Logger.getLogger(WindowExample.class);

    /** The status bar a caller hands in. */
    static class StatusBar extends JLabel implements JStatusBar {

        private static final long serialVersionUID = 1L;

        StatusBar() {
            setDefaultStatusBarText();
        }

        @Override
        public void setStatusBarText(String s) {
            setText(s);
        }

        @Override
        public void setDefaultStatusBarText() {
            setText("Ready");
        }
    }

    /**
     * The LONG_DESCRIPTION is the help text the toolbar handler shows on the status bar while the
     * button is pointed at.
     */
    static AbstractAction action(String name, String help) {
        AbstractAction action = new AbstractAction(name) {
            @Override
            public void actionPerformed(ActionEvent e) {
                log.info(name);
            }
        };
        action.putValue(Action.LONG_DESCRIPTION, help);
        return action;
    }

    public static void main(String[] args) {
        // Swing components must be built on the event dispatch thread, which invokeLater provides.
        SwingUtilities.invokeLater(() -> {
            JFrame frame = new JFrame("Window example");
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            StatusBar statusBar = new StatusBar();

            JTextPane logPane = new JTextPane();
            JTextPaneUtils.createLog4jOutput(logPane);

            JMenuBar menuBar = new JMenuBar();
            JMenu menu = new JMenu("File");
            JMenuItem exit = new JMenuItem("Exit");
            exit.addActionListener(e -> frame.dispose());
            // Gives the item its tooltip and shows the help text on the status bar while the item
            // is armed, as StatusBarHelpTest checks.
            new MenuChangeHandler(exit, "Close the example", statusBar);
            menu.add(exit);
            menuBar.add(menu);
            frame.setJMenuBar(menuBar);

            AbstractAction refresh = action("Refresh", "Log a refresh");
            JToolBar toolBar = new JToolBar();
            // toolBar.add wraps the action in a new JButton and returns it; the handler needs that
            // button to watch the mouse.
            JButton button = toolBar.add(refresh);
            new ToolbarStatusbarChangeHandler(button, statusBar, refresh);

            JTabbedPane tabs = new JTabbedPane();
            // The ? placeholder is bound to the string after the SQL, so the table lists the
            // tables of INFORMATION_SCHEMA itself.
            RowDataModel model = RowDataModel.createModelFromSQL(
                    "SELECT TABLE_NAME, TABLE_TYPE FROM INFORMATION_SCHEMA.TABLES"
                            + " WHERE TABLE_SCHEMA = ?", "INFORMATION_SCHEMA");
            tabs.addTab("Tables", new JScrollPane(JTableUtils.createTable(model)));
            AbstractAction close = action("Close", "Close this tab");
            // Index 0 is the tab just added; the same close action also serves the popup menu
            // below, so both log "Close".
            tabs.setTabComponentAt(0, new ClosableTab("Tables", close));
            // Menu items come out in argument order: Save, Save All, Paste, Close, Close All.
            JPopupMenuUtils.TabbedPanePopupMenu(tabs, statusBar,
                    action("Save", "Save this tab"), action("Save All", "Save all tabs"),
                    action("Paste", "Paste into this tab"), close,
                    action("Close All", "Close all tabs"));

            frame.add(toolBar, BorderLayout.NORTH);
            // Tabs above and the log pane below share the space between the toolbar and the status
            // bar.
            frame.add(new JSplitPane(JSplitPane.VERTICAL_SPLIT, tabs,
                    new JScrollPane(logPane)), BorderLayout.CENTER);
            frame.add(statusBar, BorderLayout.SOUTH);
            frame.setSize(800, 600);
            frame.setVisible(true);
            log.info("Loaded " + model.getRowCount() + " tables");
        });
    }
}
