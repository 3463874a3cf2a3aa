package com.github.bradeLia.window.ui.jtable;

import java.text.SimpleDateFormat;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a {@code java.sql.Date} cell as yyyy-MM-dd, null as empty.
 */
public class SQLDateTypeRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	private String pattern;

	public SQLDateTypeRenderer() {
		this("yyyy-MM-dd");
	}

	protected SQLDateTypeRenderer(String pattern) {
		this.pattern = pattern;
	}

	@Override
	protected void setValue(Object value) {
		setText(value == null ? "" : new SimpleDateFormat(pattern).format(value));
	}
}
