/*
 * Drives modal dialogs from a test: each helper call runs on the event thread and blocks while its
 * dialog is open, so answer schedules the reply beforehand and records the pane's message type. It
 * covers the escape-closing dialog, the message helpers' icons, log levels and confirm results,
 * including closing the window, and the library file chooser's single filter.
 */
package com.github.bradeLia.window.ui.jdialog;

import static com.github.bradeLia.window.SwingTestSupport.edt;
import static com.github.bradeLia.window.SwingTestSupport.onNextDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.github.bradeLia.window.SwingTestSupport.LogCapture;
import com.github.bradeLia.window.ui.jdialog.jfilechooser.FileChooserFactory;
import com.github.bradeLia.window.ui.jdialog.jfilechooser.FileExtFilter;
import com.github.bradeLia.window.ui.jdialog.jfilechooser.JavaFXFileChooser;

import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

import org.junit.Test;

public class DialogsTest {

    /**
     * Holds the message type of each answered pane in the order shown; the final assertion expects
     * exactly seven.
     */
    private final List<Integer> shownTypes = new ArrayList<>();

    /** Answers the next option pane with the value, or closes its window when null. */
    private void answer(Object value) {
        onNextDialog(dialog -> {
            // Assumes the option pane is the dialog's first content component, as JOptionPane's
            // own dialogs are built.
            JOptionPane pane = (JOptionPane) dialog.getContentPane().getComponent(0);
            shownTypes.add(pane.getMessageType());
            if (value == null) {
                // A closing event with no chosen value makes the pane report CLOSED_OPTION, which
                // confirm returns.
                dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
            } else {
                pane.setValue(value);
            }
        });
    }

    @Test
    public void escapeInAChildOrCloseDialogHidesAndDisposes() throws Exception {
        // The cast picks the Frame-owner constructor; the escape goes to a child field, so the key
        // handling has to cover the dialog's children.
        JESCDialog dialog = new JESCDialog((Frame) null, "Escape");
        JTextField field = new JTextField(10);
        edt(() -> {
            dialog.add(field);
            dialog.pack();
            dialog.setVisible(true);
            field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
                    0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED));
        });
        // edt waited for the event to be handled, so the dialog is expected hidden and disposed,
        // which isDisplayable false shows.
        assertFalse(dialog.isVisible());
        assertFalse(dialog.isDisplayable());

        JESCDialog other = new JESCDialog();
        edt(() -> {
            other.setVisible(true);
            other.closeDialog();
        });
        assertFalse(other.isVisible());
        assertFalse(other.isDisplayable());
    }

    @Test(timeout = 30000)
    public void messageDialogsShowTheirIconLogAndConfirmAnswers() throws Exception {
        LogCapture log = new LogCapture();
        int[] confirmed = new int[3];
        // Each answer is queued just before its call: the poll takes the first showing dialog, so
        // two pending answers would both grab the same one.
        answer(JOptionPane.OK_OPTION);
        edt(() -> JMessageDialogUtils.warning(null, "Title", "careful"));
        answer(JOptionPane.OK_OPTION);
        edt(() -> JMessageDialogUtils.error(null, "Title", "broken"));
        answer(JOptionPane.OK_OPTION);
        edt(() -> JMessageDialogUtils.info(null, "Title", "note"));
        answer(JOptionPane.OK_OPTION);
        edt(() -> JMessageDialogUtils.question(null, "Title", "why"));
        answer(JOptionPane.YES_OPTION);
        edt(() -> confirmed[0] = JMessageDialogUtils.confirm(null, "Title", "sure?"));
        answer(JOptionPane.NO_OPTION);
        edt(() -> confirmed[1] = JMessageDialogUtils.confirm(null, "Title", "sure?"));
        answer(null);
        edt(() -> confirmed[2] = JMessageDialogUtils.confirm(null, "Title", "sure?"));

        assertEquals(Arrays.asList(JOptionPane.WARNING_MESSAGE, JOptionPane.ERROR_MESSAGE,
                JOptionPane.INFORMATION_MESSAGE, JOptionPane.QUESTION_MESSAGE,
                JOptionPane.QUESTION_MESSAGE, JOptionPane.QUESTION_MESSAGE,
                JOptionPane.QUESTION_MESSAGE), shownTypes);
        // Exact equality also means question and confirm log nothing, and each level matches its
        // dialog.
        assertEquals(Arrays.asList("WARN careful", "ERROR broken", "INFO note"), log.messages);
        assertEquals(JOptionPane.YES_OPTION, confirmed[0]);
        assertEquals(JOptionPane.NO_OPTION, confirmed[1]);
        assertEquals(JOptionPane.CLOSED_OPTION, confirmed[2]);
    }

    @Test
    public void libFileChooserIsJavaFXsWithOneFilterForThisSystemsLibraries() {
        JFileChooser chooser = FileChooserFactory.getLibFileChooser();
        assertTrue(chooser instanceof JavaFXFileChooser);
        List<FileFilter> filters = new ArrayList<>(Arrays.asList(chooser.getChoosableFileFilters()));
        // Dropping the accept-all filter leaves only the filters the factory added.
        filters.remove(chooser.getAcceptAllFileFilter());
        assertEquals(1, filters.size());
        FileExtFilter filter = (FileExtFilter) filters.get(0);
        assertEquals("Shared libraries (*.so)", filter.getDescription());
        assertTrue(filter.accept(new File("libz.so")));
        assertTrue(filter.accept(new File("LIBZ.SO")));
        assertTrue(filter.accept(new File(System.getProperty("java.io.tmpdir"))));
        // The name must end in the extension: "libz.so.txt" fails, as does "libso", which has no
        // dot.
        assertFalse(filter.accept(new File("libz.so.txt")));
        assertFalse(filter.accept(new File("libso")));
    }
}
