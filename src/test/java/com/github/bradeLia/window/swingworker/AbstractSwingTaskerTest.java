/*
 * Exercises a background task with a progress monitor: the worker publishes one chunk and then
 * slowly raises its progress, a scheduled dialog handler reads the monitor's labels and clicks its
 * Cancel button, and the test then waits for the tasker's completion log line before checking
 * cancellation, the logged progress and chunk, and that the monitor is gone.
 */
package com.github.bradeLia.window.swingworker;

import static com.github.bradeLia.window.SwingTestSupport.onNextDialog;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.github.bradeLia.window.SwingTestSupport.LogCapture;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

import org.junit.Test;

public class AbstractSwingTaskerTest {

    /**
     * Gathers every descendant depth first, so labels and buttons inside nested panels are found.
     */
    private static void collect(Container container, List<Component> found) {
        for (Component child : container.getComponents()) {
            found.add(child);
            if (child instanceof Container) {
                collect((Container) child, found);
            }
        }
    }

    @Test(timeout = 30000)
    public void progressMovesTheMonitorAndItsCancelCancelsTheWorker() throws Exception {
        LogCapture log = new LogCapture();
        AbstractSwingTasker<Void, String> tasker = new AbstractSwingTasker<Void, String>(null) {
            @Override
            protected Void doInBackground() throws Exception {
                publish("first chunk");
                // Progress runs from 1 to 99 with 100 ms pauses, about ten seconds, which leaves
                // time for the monitor to show and be cancelled.
                for (int i = 1; i < 100; i++) {
                    setProgress(i);
                    Thread.sleep(100);
                }
                return null;
            }
        };
        List<String> notes = new ArrayList<>();
        JDialog[] monitor = new JDialog[1];
        // Registered before execute, so the poll is already running when the monitor opens; the
        // labels are read before Cancel is clicked.
        onNextDialog(dialog -> {
            monitor[0] = dialog;
            List<Component> components = new ArrayList<>();
            collect(dialog.getContentPane(), components);
            for (Component component : components) {
                if (component instanceof JLabel && ((JLabel) component).getText() != null) {
                    notes.add(((JLabel) component).getText());
                }
            }
            for (Component component : components) {
                if (component instanceof AbstractButton
                        && "Cancel".equals(((AbstractButton) component).getText())) {
                    ((AbstractButton) component).doClick();
                }
            }
        });
        tasker.execute();
        // The 30 s timeout on the test bounds this wait for the tasker's final log line.
        while (!log.messages.contains("INFO Complete the job,finished!")) {
            Thread.sleep(50);
        }
        assertTrue(tasker.isCancelled());
        // At least one label carried progress text such as "Completed 3%." followed by its
        // newline.
        assertTrue(notes.toString(), notes.stream().anyMatch(n -> n.matches("Completed \\d+%.\n")));
        assertTrue(log.messages.contains("INFO Completed 1%.\n"));
        assertTrue(log.messages.contains("INFO first chunk"));
        assertTrue(log.messages.contains("INFO Task cancelled.\n"));
        assertFalse(monitor[0].isShowing());
    }
}
