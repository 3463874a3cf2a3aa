/*
 * Creates JTables set up for multi-row selection, sorting and SQL date rendering, with a
 * select-all toggle in the first column's header. A DefaultTableModel is first rebuilt as a
 * RowDataModel from its column names and data vector, and the RowDataModel overload does all the
 * setup. The toggle both selects or clears the rows and writes its Boolean state into column 0 of
 * every row, so column 0 is expected to hold check values.
 */
package com.github.bradeLia.window.ui.jtable;

import com.github.bradeLia.window.ui.jmenu.JPopupMenuUtils;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class JTableUtils {
	private static final String ALL = "✓ Select All";
	private static final String NONE = "✓ Select None";

	public static JTable createTable(DefaultTableModel rowTableModel) {
		Vector<String> columnNames = new Vector<>();
		for (int i = 0; i < rowTableModel.getColumnCount(); i++) {
			columnNames.add(rowTableModel.getColumnName(i));
		}
		// Both arguments are Vectors, so this calls the RowDataModel constructor that takes a
		// Vector of names and a Vector of data.
		return createTable(new RowDataModel(columnNames, rowTableModel.getDataVector()));

	}

	public static JTable createTable(RowDataModel rowTableModel) {
		final JTable table = new JTable(rowTableModel);
		int fontHeight = table.getFontMetrics(table.getFont()).getHeight();
		// Adds 20% of the font height, rounded; for example, a 15 px font gives 15 + (int)(3.0 +
		// 0.5) = 18.
		table.setRowHeight(fontHeight + (int) (0.2 * fontHeight + .5));

		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		table.setAutoCreateRowSorter(true);
		table.setFillsViewportHeight(true);

		table.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
		// getColumn(0) throws when the model has no columns.
		TableColumn tc = table.getColumnModel().getColumn(0);
		final JToggleButton selectAllToggle = new JToggleButton(ALL);
		selectAllToggle.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				boolean state = (e.getStateChange() == ItemEvent.SELECTED);
				selectAllToggle.setText(state ? NONE : ALL);
				int rowCount = table.getRowCount();
				if (state && rowCount > 0) {
					// Uses view indices, so every currently visible row is selected.
					table.setRowSelectionInterval(0, rowCount - 1);
				} else {
					table.clearSelection();
				}
				for (int r = 0; r < rowCount; r++) {
					// Writes the Boolean into view column 0 of each row, so the values still land
					// on the shown rows while a sort is active.
					table.setValueAt(state, r, 0);
				}
			}
		});
		tc.setHeaderRenderer(new EditableHeader(selectAllToggle));
		table.setDefaultRenderer(Date.class, new SQLDateTypeRenderer());
		table.setDefaultRenderer(Timestamp.class, new SQLTimestampTypeRenderer());
		JPopupMenuUtils.tablePopupMenu(table, rowTableModel);
		return table;
	}

}
