/*
 * Copies plain text to the system clipboard through AWT.
 */
package com.github.bradeLia.lang;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;

/**
 * System clipboard helpers.
 */
public class ClipboardUtils {

    /**
     * Puts the text on the system clipboard.
     * 
     * @param text
     *            text to copy
     */
    public static void setClipboardContents(String text) {
        StringSelection selection = new StringSelection(text);
        // The selection is passed as both contents and owner, since StringSelection also
        // implements ClipboardOwner.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection,
                selection);
    }
}
