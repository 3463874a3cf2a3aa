/*
 * These tests check that JTextPaneUtils turns log4j events into coloured, formatted lines in a
 * text pane, and that the pane's popup clears selected text or everything. They also check the
 * read-only output area made by createOutputArea and loading stream text into a JTextArea. After
 * logging, an empty edt call lets queued event-thread work finish before the pane's text is read.
 */
package com.github.bradeLia.window.ui.jtextpane;

import static com.github.bradeLia.window.SwingTestSupport.edt;
import static com.github.bradeLia.window.SwingTestSupport.item;
import static com.github.bradeLia.window.SwingTestSupport.popup;
import static com.github.bradeLia.window.SwingTestSupport.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.text.StyleConstants;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.junit.Test;

public class JTextPaneUtilsTest {

    /**
     * Reads the foreground colour of the character element at the first occurrence of the given
     * text.
     */
    private static Color colourOf(JTextPane pane, String text) {
        int offset = pane.getText().indexOf(text);
        return StyleConstants.getForeground(
                pane.getStyledDocument().getCharacterElement(offset).getAttributes());
    }

    @Test
    public void log4jEventsBecomeColouredLinesAndThePopupClearsThem() throws Exception {
        JTextPane pane = new JTextPane();
        JTextPaneUtils.createLog4jOutput(pane);
        show(new JScrollPane(pane));
        Logger log = Logger.getLogger("pane.test");
        log.setLevel(Level.ALL);
        // The logger accepts every level, so the missing trace line shows that the pane's output
        // drops trace events itself.
        log.trace("hidden");
        log.debug("debugging");
        log.info("informing");
        log.warn("warning");
        log.error("failing");
        edt(() -> { });

        String text = pane.getText();
        assertFalse(text.contains("hidden"));
        // Each line is date and time, then the calling class with method and line number, then the
        // level, " - " and the message.
        assertTrue(text, text.matches("(?s).*\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d "
                + "JTextPaneUtilsTest\\(log4jEventsBecomeColouredLinesAndThePopupClearsThem:\\d+\\)"
                + " ERROR - failing\n.*"));
        // ERROR is red, WARN is blue, and INFO and DEBUG are black.
        assertEquals(Color.RED, colourOf(pane, "ERROR - failing"));
        assertEquals(Color.BLUE, colourOf(pane, "WARN - warning"));
        assertEquals(Color.BLACK, colourOf(pane, "INFO - informing"));
        assertEquals(Color.BLACK, colourOf(pane, "DEBUG - debugging"));

        JPopupMenu menu = popup(pane, 5, 5);
        edt(() -> {
            // With an empty selection, Clear Selected must leave the text unchanged.
            pane.select(0, 0);
            item(menu, "Clear Selected").doClick();
        });
        assertEquals(text, pane.getText());
        edt(() -> {
            int start = text.indexOf("WARN - warning");
            // Selecting exactly the warning text and clearing it must remove that text and keep
            // the other lines.
            pane.select(start, start + "WARN - warning".length());
            item(menu, "Clear Selected").doClick();
        });
        assertFalse(pane.getText().contains("WARN - warning"));
        assertTrue(pane.getText().contains("ERROR - failing"));
        edt(() -> item(menu, "Clear All").doClick());
        assertEquals("", pane.getText());
    }

    @Test
    public void outputAreaForSubclassesIsReadOnlyAndFedByLog4j() throws Exception {
        // An anonymous subclass is used to reach createOutputArea, which is an instance method.
        JScrollPane area = new JTextPaneUtils() {
        }.createOutputArea();
        // The text pane is the scroll pane's viewport view.
        JTextPane pane = (JTextPane) area.getViewport().getView();
        show(area);
        Logger.getLogger("pane.test").info("into the area");
        edt(() -> { });
        assertFalse(pane.isEditable());
        assertTrue(pane.getText().contains("INFO - into the area"));
        JPopupMenu menu = popup(pane, 5, 5);
        edt(() -> item(menu, "Clear All").doClick());
        assertEquals("", pane.getText());
    }

    @Test
    public void textAreaFromStreamHoldsTheStreamsText() {
        JTextArea area = new JTextArea("old");
        // The stream's text replaces the existing "old" text rather than being appended to it.
        JTextPaneUtils.textAreaFromStream(area,
                new ByteArrayInputStream("line one\nline two".getBytes(StandardCharsets.UTF_8)));
        assertEquals("line one\nline two", area.getText());
    }
}
