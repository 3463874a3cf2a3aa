package com.github.bradeLia.window.ui.jdialog;

import java.awt.Component;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/**
 * JOptionPane 工具类.
 */
public class JMessageDialogUtils {

    private static Logger log = Logger.getLogger(JMessageDialogUtils.class);

    /**
     * Warning Dialog
     * 
     * @param frame
     *            parent Component
     * @param title
     *            messagebox title
     * @param message
     *            messagebox text
     */
    public static void warning(Component frame, String title, Object message) {
        // Blocks until the user closes the dialog. The message is logged only afterwards, through
        // its toString.
        JOptionPane.showMessageDialog(frame, message, title,
                JOptionPane.WARNING_MESSAGE);
        log.warn(message);
    }

    /**
     * Error Dialog
     * 
     * @param frame
     *            parent Component
     * @param title
     *            messagebox title
     * @param message
     *            messagebox text
     */
    public static void error(Component frame, String title, Object message) {
        JOptionPane.showMessageDialog(frame, message, title,
                JOptionPane.ERROR_MESSAGE);
        log.error(message);
    }

    /**
     * Information Dialog
     * 
     * @param frame
     *            parent Component
     * @param title
     *            messagebox title
     * @param message
     *            messagebox text
     */
    public static void info(Component frame, String title, Object message) {
        JOptionPane.showMessageDialog(frame, message, title,
                JOptionPane.INFORMATION_MESSAGE);
        log.info(message);
    }

    /**
     * Question Dialog
     * 
     * @param frame
     *            parent Component
     * @param title
     *            messagebox title
     * @param message
     *            messagebox text
     */
    public static void question(Component frame, String title, Object message) {
        // Unlike the other helpers, the question dialog writes nothing to the log.
        JOptionPane.showMessageDialog(frame, message, title,
                JOptionPane.QUESTION_MESSAGE);
    }

    /**
     * Confirm Dialog
     * 
     * @param frame
     *            parent Component
     * @param title
     *            messagebox title
     * @param message
     *            messagebox text
     * @return int
     */
    public static int confirm(Component frame, String title, Object message) {
        // Returns JOptionPane.YES_OPTION or NO_OPTION, or CLOSED_OPTION when the dialog is closed
        // without a choice.
        return JOptionPane.showConfirmDialog(frame, message,
                title, JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE);
    }
}
