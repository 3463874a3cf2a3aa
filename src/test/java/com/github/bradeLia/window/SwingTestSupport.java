/*
 * Test helpers for driving Swing from JUnit: edt runs code on the event thread and rethrows its
 * failure on the test thread, onNextDialog schedules an answer for a modal dialog before the call
 * that shows it blocks, popup and item open and search popup menus with synthetic presses, and
 * LogCapture records log4j output as "LEVEL message" strings.
 */
package com.github.bradeLia.window;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;

/**
 * What the tests share: running on the event thread, answering the next
 * dialog, opening popup menus and catching log4j events.
 */
public class SwingTestSupport {

    /**
     * Like Runnable, but may throw checked exceptions, so test bodies need no try blocks.
     */
    public interface SwingCode {
        void run() throws Exception;
    }

    /** Runs the code on the event dispatch thread and waits for it. */
    public static void edt(SwingCode code) throws Exception {
        // The lambda cannot assign a local, so the one-slot array carries the exception back;
        // runtime exceptions are caught here too.
        Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                code.run();
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        if (failure[0] != null) {
            throw failure[0];
        }
    }

    /** Shows the component in a frame, so that popups can be shown on it. */
    public static void show(Component component) throws Exception {
        edt(() -> {
            JFrame frame = new JFrame();
            frame.add(component);
            frame.setSize(400, 300);
            frame.setVisible(true);
        });
    }

    /** Hands the next dialog that shows to the action, on the event thread. */
    public static void onNextDialog(Consumer<JDialog> action) {
        // Polls every 50 ms on the event thread, which Swing's Timer keeps doing while a modal
        // dialog runs its own event loop, so the answer can be set up before the blocking call.
        // The timer stops before the action, so it acts at most once, and the first showing dialog
        // wins.
        Timer timer = new Timer(50, null);
        timer.addActionListener(e -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()) {
                    timer.stop();
                    action.accept((JDialog) window);
                    return;
                }
            }
        });
        timer.start();
    }

    /** A right-button press at x, y; gives back the popup menu it showed, or null. */
    public static JPopupMenu popup(Component component, int x, int y) throws Exception {
        JPopupMenu[] menu = new JPopupMenu[1];
        edt(() -> {
            // Clearing first keeps a menu left open by an earlier call from being reported; a
            // popup shown during the press heads the selected path.
            MenuSelectionManager.defaultManager().clearSelectedPath();
            component.dispatchEvent(new MouseEvent(component, MouseEvent.MOUSE_PRESSED,
                    System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK, x, y, 1, true,
                    MouseEvent.BUTTON3));
            MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
            menu[0] = path.length > 0 ? (JPopupMenu) path[0] : null;
        });
        return menu[0];
    }

    /** The menu item with the text, searched through sub menus. */
    public static JMenuItem item(MenuElement menu, String text) {
        // Depth first in menu order: an element is checked before its children, and the first
        // match wins; null when nothing matches.
        for (MenuElement element : menu.getSubElements()) {
            if (element instanceof JMenuItem && text.equals(((JMenuItem) element).getText())) {
                return (JMenuItem) element;
            }
            JMenuItem found = item(element, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Catches "LEVEL message" of every event the root logger sees. */
    public static class LogCapture extends AppenderSkeleton {

        /**
         * Synchronized because log4j may call append from worker threads while the test thread
         * reads; only events logged after construction land here.
         */
        public final List<String> messages = Collections.synchronizedList(new ArrayList<>());

        public LogCapture() {
            Logger.getRootLogger().addAppender(this);
        }

        @Override
        protected void append(LoggingEvent event) {
            messages.add(event.getLevel() + " " + event.getRenderedMessage());
        }

        @Override
        public void close() {
        }

        @Override
        public boolean requiresLayout() {
            return false;
        }
    }
}
