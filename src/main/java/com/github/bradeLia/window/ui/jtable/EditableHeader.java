/*
 * Paints a toggle button as its column's header and forwards clicks on that header cell to the
 * button, so the painted image behaves like a live control.
 */
package com.github.bradeLia.window.ui.jtable;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * Header renderer that draws a toggle button as the header cell of its column.
 * A click on that header cell clicks the toggle.
 */
public class EditableHeader extends MouseAdapter implements TableCellRenderer {

	private JToggleButton button;

	private JTableHeader header;

	public EditableHeader(JToggleButton button) {
		this.button = button;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		// The header is only known once the table renders it: listen to it from then on.
		if (table != null && table.getTableHeader() != header) {
			header = table.getTableHeader();
			header.addMouseListener(this);
		}
		return button;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		// The listener hears the whole header: columnAtPoint is -1 outside any column, and the
		// renderer check keeps other columns from toggling.
		int column = header.columnAtPoint(e.getPoint());
		if (column >= 0 && header.getColumnModel().getColumn(column)
				.getHeaderRenderer() == this) {
			// Repaint, since the header shows only a painted image of the button.
			button.doClick(0);
			header.repaint();
		}
	}
}
