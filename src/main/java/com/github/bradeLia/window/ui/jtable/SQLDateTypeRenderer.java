/*
 * Renders SQL date cells through one SimpleDateFormat per renderer; subclasses pass their own
 * pattern.
 */
package com.github.bradeLia.window.ui.jtable;

import java.text.SimpleDateFormat;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a {@code java.sql.Date} cell as yyyy-MM-dd, null as empty.
 */
public class SQLDateTypeRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	private SimpleDateFormat format;

	public SQLDateTypeRenderer() {
		this("yyyy-MM-dd");
	}

	protected SQLDateTypeRenderer(String pattern) {
		this.format = new SimpleDateFormat(pattern);
	}

	@Override
	protected void setValue(Object value) {
		// SimpleDateFormat takes any java.util.Date, so Timestamp values work too; null gives an
		// empty cell.
		setText(value == null ? "" : format.format(value));
	}
}
