/*
 * Reuses the date renderer's null handling and formatting, only adding the time of day to the
 * pattern.
 */
package com.github.bradeLia.window.ui.jtable;

/**
 * Shows a {@code java.sql.Timestamp} cell as yyyy-MM-dd HH:mm:ss, null as empty.
 */
public class SQLTimestampTypeRenderer extends SQLDateTypeRenderer {

	private static final long serialVersionUID = 1L;

	public SQLTimestampTypeRenderer() {
		super("yyyy-MM-dd HH:mm:ss");
	}
}
