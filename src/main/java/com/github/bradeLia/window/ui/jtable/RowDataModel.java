/*
 * Extends DefaultTableModel so that every cell is editable and each column reports the class of
 * its first non-null value, which lets JTable pick a renderer by type. Rows can be added, read,
 * replaced and removed as Lists, which are turned into Vectors on the way in. Two factories build
 * a model, one from a ResultSet and one from an SQL query run through JDBCUtils.query with a
 * DbUtils ResultSetHandler. Both add a leading column with an empty name that holds Boolean false
 * in each row, ahead of the result columns.
 */
package com.github.bradeLia.window.ui.jtable;

import com.github.bradeLia.jdbc.JDBCUtils;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

import org.apache.commons.dbutils.ResultSetHandler;
import org.apache.log4j.Logger;

public class RowDataModel extends DefaultTableModel {
	private static final long serialVersionUID = 4766011826162808583L;
	private static Logger log = Logger.getLogger(RowDataModel.class);

	public RowDataModel() {
		super();
	}

	/**
	 * Each element of data must be a List, and each one becomes one row Vector.
	 */
	public RowDataModel(List columns, List data) {
		super(convertToVectorData(data), convertToVector(columns));
	}

	public RowDataModel(int rowCount, int columnCount) {
		super(rowCount, columnCount);
	}

	public RowDataModel(Vector columnNames, int rowCount) {
		super(columnNames, rowCount);
	}

	public RowDataModel(Object[] columnNames, int rowCount) {
		super(columnNames, rowCount);
	}

	public RowDataModel(Vector columnNames, Vector data) {
		super(data, columnNames);
	}

	public RowDataModel(Object[] columnNames, Object[][] data) {
		super(data, columnNames);
	}

	/**
	 * Scans the rows from the top; an empty or all-null column reports String, and the reported
	 * class can change as the data changes.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public Class<?> getColumnClass(int columnIndex) {

		// Loop on the table's rows, and
		// return the class of the first non-null value in the column

		for (int rowIndex = 0; rowIndex < getRowCount(); rowIndex++) {
			Object value = getValueAt(rowIndex, columnIndex);
			if (value != null) {
				return value.getClass();
			}
		}
		return String.class;
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return true;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public List getRowsDataAsList(int... rows) {
		// Takes model indices and returns the model's own row Vectors, so editing them changes the
		// model without firing events.
		ArrayList rowData = new ArrayList(rows.length);
		Vector data = getDataVector();
		for (int i = 0; i < rows.length; i++) {
			rowData.add(data.elementAt(rows[i]));
		}

		return rowData;
	}

	public void addRows(Object[][] rowData) {
		for (Object[] eachRow : rowData) {
			addRow(eachRow);
		}
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void addRows(List rowData) {
		for (Object eachRow : rowData) {
			// Every element must be a List, or the cast throws ClassCastException.
			List eachData = (List) eachRow;
			addRow(eachData);
		}

	}

	public void addRow(List rowData) {
		this.addRow(convertToVector(rowData));
	}

	/**
	 * 
	 * Remove rows
	 *
	 */
	public void removeRow(int... rows) {
		// Works from the last given index back to the first, so ascending indices do not shift one
		// another; for example, {1, 3} removes row 3 and then row 1.
		for (int i = rows.length - 1; i >= 0; i--) {
			this.removeRow(rows[i]);
		}
	}

	/**
	 * 
	 * Clear Table Rows
	 * 
	 */
	public void Clear() {
		// new int[n] holds n zeros, so row 0 is removed n times; with 3 rows, index 0 goes three
		// times and the model ends empty.
		this.removeRow(new int[getRowCount()]);
	}

	@SuppressWarnings("rawtypes")
	public void setValueAt(int row, List data) {
		// Replaces the whole row Vector and notifies listeners for that one row only.
		getDataVector().setElementAt(convertToVector(data), row);
		fireTableRowsUpdated(row, row);
	}

	@SuppressWarnings("rawtypes")
	public List getValueAt(int row) {
		// Returns the row Vector stored in the inherited dataVector field and fires no event.
		return dataVector.elementAt(row);
	}

	public static RowDataModel createModelFromResultSet(ResultSet resultSet) {

		ArrayList<String> columnNames = new ArrayList<String>();
		ArrayList<List> data = new ArrayList<List>();

		try {

			try {

				ResultSetMetaData metaData = resultSet.getMetaData();
				int columns = metaData.getColumnCount();

				// Empty header for the Boolean check column that every row begins with.
				columnNames.add("");
				for (int k = 1; k <= columns; k++) {
					String columnName = metaData.getColumnName(k);
					String columnLabel = metaData.getColumnLabel(k);
					// When no alias is set, the label equals the name, so the raw name is
					// formatted; an alias is shown exactly as given.
					if (columnLabel.equals(columnName)) {
						columnNames.add(formatColumnName(columnName));
					} else {
						columnNames.add(columnLabel);
					}
				}

				while (resultSet.next()) {

					ArrayList<Object> row = new ArrayList<Object>(columns);
					// Every row starts unchecked in column 0, so it has columns + 1 entries in
					// all.
					row.add(new Boolean(false));
					for (int i = 1; i <= columns; i++) {
						row.add(resultSet.getObject(i));
					}
					data.add(row);
				}
				// On SQLException the error is logged and no rows are kept. The result set is
				// closed either way.
				log.debug("Load total records: " + data.size());
			} catch (SQLException e) {
				log.error("Loading the result set failed", e);
				// Rows read before the failure are dropped, but any column names already collected
				// stay.
				data.clear();
			}

		} finally {
			try {
				resultSet.close();
			} catch (SQLException e) {
				// A failure to close is printed and does not stop the model from being returned.
				e.printStackTrace();
			}
		}

		// If reading the metadata failed, columnNames is empty and the model has no columns.
		return new RowDataModel(columnNames, data);
	}

	public static RowDataModel createModelFromSQL(String sql, Object... params) {

		// The handler fills this list as a side effect, so it is complete only after query
		// returns.
		ArrayList<String> columnNames = new ArrayList<String>();

		ResultSetHandler<List<List>> resultSetHandler = new ResultSetHandler<List<List>>() {

			@Override
			public List<List> handle(ResultSet rs) throws SQLException {
				List<List> data = new ArrayList<>();

				try {

					ResultSetMetaData metaData = rs.getMetaData();
					int columns = metaData.getColumnCount();

					columnNames.add("");
					for (int k = 1; k <= columns; k++) {
						String columnName = metaData.getColumnName(k);
						String columnLabel = metaData.getColumnLabel(k);
						if (columnLabel.equals(columnName)) {
							columnNames.add(formatColumnName(columnName));
						} else {
							columnNames.add(columnLabel);
						}
					}

					while (rs.next()) {

						ArrayList<Object> row = new ArrayList<Object>(columns);
						row.add(new Boolean(false));
						for (int i = 1; i <= columns; i++) {
							row.add(rs.getObject(i));
						}
						data.add(row);
					}
				} catch (SQLException e) {
					// JDBCUtils.query logs the failure and returns no rows.
					throw e;
				} finally {
					// The handler closes the ResultSet itself, whether or not reading fails.
					rs.close();
				}
				return data;
			}

		};

		List<List> data = JDBCUtils.query(sql, resultSetHandler, params);

		return new RowDataModel(columnNames, data);
	}

	/**
	 * Separates CamelCase words with a space and replaces underscores with
	 * spaces, e.g. "userName" becomes "user Name"
	 * 
	 * @param columnName
	 * 
	 * @return formatedText
	 */
	public static String formatColumnName(String columnName) {
		// Names shorter than three characters come back unchanged, with any underscores kept.
		if (columnName.length() < 3)
			return columnName;

		StringBuffer buffer = new StringBuffer(columnName);
		boolean isPreviousLowerCase = false;

		// Index 0 is never checked and the flag starts false, so "xYz" gets no space.
		for (int i = 1; i < buffer.length(); i++) {
			boolean isCurrentUpperCase = Character.isUpperCase(buffer.charAt(i));

			// Tracing "userName": at 'N' (index 4) the previous 'r' is lower case, so a space is
			// inserted at 4 and i moves forward to stay on 'N', giving "user Name".
			if (isCurrentUpperCase && isPreviousLowerCase) {
				buffer.insert(i, " ");
				i++;
			}

			// An underscore clears the flag, so "a_B" gets no inserted space and then becomes "a
			// B" through the replace.
			isPreviousLowerCase = (!isCurrentUpperCase && buffer.charAt(i) != '_');
		}

		return buffer.toString().replaceAll("_", " ");

	}

	// ====================================================================
	// Protected Methods
	// ====================================================================

	@SuppressWarnings("rawtypes")
	protected static Vector convertToVector(List columnList) {
		// A null list stays null instead of becoming an empty Vector.
		if (columnList == null) {
			return null;
		}

		Vector v = new Vector<>(columnList.size());
		for (Object o : columnList) {
			v.addElement(o);
		}

		return v;
	}

	@SuppressWarnings("rawtypes")
	protected static Vector convertToVectorData(List dataList) {
		if (dataList == null) {
			return null;
		}

		Vector v = new Vector<>(dataList.size());
		for (Object o : dataList) {
			// Each row must be a List, and a null row becomes a null entry.
			v.addElement(convertToVector((List) o));
		}

		return v;
	}

}
