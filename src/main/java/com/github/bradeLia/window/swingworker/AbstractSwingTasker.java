/*
 * Runs a SwingWorker task while a ProgressMonitor shows its percentage, logging each step through
 * log4j. The constructor builds a 0 to 100 monitor and registers the worker as a listener to its
 * own property changes. Each setProgress call in the background work therefore reaches
 * propertyChange on the event thread, which updates the monitor and checks for Cancel. Published
 * chunks are logged in process, and done pushes the monitor to its maximum.
 */
package com.github.bradeLia.window.swingworker;

import java.awt.Component;
import java.awt.Toolkit;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.ProgressMonitor;
import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

/**
 * 
 * 耗时任务抽象实现
 * 
 */
public class AbstractSwingTasker<T, V> extends SwingWorker<T, V>
        implements PropertyChangeListener {

    private static final Logger log = Logger
            .getLogger(AbstractSwingTasker.class);
    // progress
    private ProgressMonitor progressMonitor;

    public AbstractSwingTasker(Component component) {
        // The range 0 to 100 matches the range SwingWorker allows for setProgress, so progress
        // values pass straight through.
        progressMonitor = new ProgressMonitor(component, "", "", 0, 100);
        progressMonitor.setProgress(0);
        addPropertyChangeListener(this);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if ("progress" == evt.getPropertyName()) {
            int progress = (int) evt.getNewValue();
            progressMonitor.setProgress(progress);
            String message = String.format("Completed %d%%.\n", progress);
            progressMonitor.setNote(message);
            log.info(message);
            // Cancel is only noticed here, when a progress event arrives; cancel(true) also
            // interrupts the worker thread if it is running.
            if (progressMonitor.isCanceled() || isDone()) {
                Toolkit.getDefaultToolkit().beep();
                if (progressMonitor.isCanceled()) {
                    cancel(true);
                    log.info("Task cancelled.\n");
                } else {
                    log.info("Task completed.\n");
                }
            }
        }
    }

    @Override
    protected T doInBackground() throws Exception {
        return null;
    }

    /**
     * when tasker done
     */
    @Override
    protected void done() {
        // Setting the monitor to its maximum of 100 closes it, whether the task finished or was
        // cancelled.
        progressMonitor.setProgress(100);
        log.info("Complete the job,finished!");
    }

    @Override
    protected void process(List<V> chunks) {
        for (V message : chunks) {
            log.info(message.toString());
        }
    }

}
