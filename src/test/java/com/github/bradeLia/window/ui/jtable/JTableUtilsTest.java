/*
 * These tests drive JTableUtils.createTable and RowDataModel through real, shown Swing tables and
 * through direct model calls. GUI tests show the table, open its popup with popup, and click items
 * on the event thread through edt. Where an item opens a dialog, a handler is registered with
 * onNextDialog before the click so it is in place when the dialog appears. Model tests call
 * RowDataModel directly and read values back in model order. Column 0 is always the Boolean check
 * column, so every row built here starts with false.
 */
package com.github.bradeLia.window.ui.jtable;

import static com.github.bradeLia.window.SwingTestSupport.edt;
import static com.github.bradeLia.window.SwingTestSupport.item;
import static com.github.bradeLia.window.SwingTestSupport.onNextDialog;
import static com.github.bradeLia.window.SwingTestSupport.popup;
import static com.github.bradeLia.window.SwingTestSupport.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.github.bradeLia.window.SwingTestSupport.LogCapture;

import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JTableUtilsTest {

    /**
     * Each test gets a fresh, empty directory, so the export test can count exactly the files it
     * wrote.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Builds a model with an unnamed check column and a "Name" column, one unchecked row per name.
     * A null name gives a null Name cell.
     */
    private static RowDataModel names(String... names) {
        RowDataModel model = new RowDataModel(new Object[] { "", "Name" }, 0);
        for (String name : names) {
            model.addRow(Arrays.asList(false, name));
        }
        return model;
    }

    /**
     * Reads by model index, so values come out in insertion order whatever sort the view applies.
     */
    private static List<Object> column(RowDataModel model, int column) {
        List<Object> values = new ArrayList<>();
        for (int r = 0; r < model.getRowCount(); r++) {
            values.add(model.getValueAt(r, column));
        }
        return values;
    }

    /**
     * Asks for the renderer component the way painting does, so the text includes the renderer's
     * formatting. It assumes the renderer is a JLabel.
     */
    private static String rendered(JTable table, int row, int column) {
        return ((JLabel) table.prepareRenderer(table.getCellRenderer(row, column), row, column))
                .getText();
    }

    /**
     * Paints the header, then sends one left click 5 pixels inside the header cell of view column
     * 0, all on the event thread.
     */
    private static void clickHeader(JTable table) throws Exception {
        edt(() -> {
            JTableHeader header = table.getTableHeader();
            header.paintImmediately(header.getVisibleRect());
            Rectangle cell = header.getHeaderRect(0);
            header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED,
                    System.currentTimeMillis(), 0, cell.x + 5, cell.y + 5, 1, false,
                    MouseEvent.BUTTON1));
        });
    }

    /**
     * Relies on the chooser being the first component of the dialog's content pane.
     */
    private static JFileChooser chooser(javax.swing.JDialog dialog) {
        return (JFileChooser) dialog.getContentPane().getComponent(0);
    }

    @Test
    public void createTableJoinsHeaderToggleRenderersAndSorting() throws Exception {
        // Row 0 has a Date and a Timestamp and row 1 has nulls, so the renderers are checked on
        // values and on blanks.
        RowDataModel model = new RowDataModel(new Object[] { "", "Day", "At" }, new Object[][] {
                { false, Date.valueOf("2024-03-05"), Timestamp.valueOf("2024-03-05 06:07:08") },
                { false, null, null } });
        JTable table = JTableUtils.createTable(model);
        // A second table in the same window shows that header clicks on one table leave the
        // other's selection alone.
        JTable other = JTableUtils.createTable(names("x", "y"));
        JPanel panel = new JPanel(new GridLayout(2, 1));
        panel.add(new JScrollPane(table));
        panel.add(new JScrollPane(other));
        show(panel);

        // A row taller than one line of the font shows that createTable adds vertical padding.
        assertTrue(table.getRowHeight() > table.getFontMetrics(table.getFont()).getHeight());
        assertEquals(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION,
                table.getSelectionModel().getSelectionMode());
        assertTrue(table.getAutoCreateRowSorter());
        // The expected texts show dates as yyyy-MM-dd, timestamps as yyyy-MM-dd HH:mm:ss, and null
        // as an empty string.
        assertEquals("2024-03-05", rendered(table, 0, 1));
        assertEquals("2024-03-05 06:07:08", rendered(table, 0, 2));
        assertEquals("", rendered(table, 1, 1));

        // The first click on the check header selects both rows and sets both check cells true.
        // The second click clears both.
        clickHeader(table);
        assertEquals(2, table.getSelectedRowCount());
        assertEquals(Arrays.asList(true, true), column(model, 0));
        assertEquals(0, other.getSelectedRowCount());
        // Row -1 asks for the header component. The same toggle reference is read again after the
        // second click, so its text reflects the current state.
        JToggleButton toggle = (JToggleButton) table.getColumnModel().getColumn(0)
                .getHeaderRenderer().getTableCellRendererComponent(table, null, false, false, -1, 0);
        assertEquals("✓ Select None", toggle.getText());
        clickHeader(table);
        assertEquals(0, table.getSelectedRowCount());
        assertEquals(Arrays.asList(false, false), column(model, 0));
        assertEquals("✓ Select All", toggle.getText());
    }

    @Test
    public void createTableFromDefaultTableModelKeepsColumnsAndRows() {
        // A plain DefaultTableModel is converted to a RowDataModel with its headers and rows kept.
        JTable table = JTableUtils.createTable(new DefaultTableModel(
                new Object[][] { { false, "a" } }, new Object[] { "", "Name" }));
        assertTrue(table.getModel() instanceof RowDataModel);
        assertEquals("Name", table.getColumnName(1));
        assertEquals("a", table.getValueAt(0, 1));
    }

    @Test
    public void popupMenuActsOnTheModelRowsOfASortedSelection() throws Exception {
        // Toggling column 1 twice sorts it descending, giving the view d, c, b, a. View row 0 is
        // therefore "d", which is model row 3.
        RowDataModel model = names("b", "a", "c", "d");
        JTable table = JTableUtils.createTable(model);
        show(new JScrollPane(table));
        edt(() -> {
            table.getRowSorter().toggleSortOrder(1);
            table.getRowSorter().toggleSortOrder(1);
            table.setRowSelectionInterval(0, 0);
        });
        JPopupMenu menu = popup(table, 5, 5);
        // Both copy items must put the row's list text on the clipboard. The clipboard is emptied
        // first so a value left by the earlier item cannot pass the check.
        for (String copy : new String[] { "Copy", "Clipborad" }) {
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(
                    new java.awt.datatransfer.StringSelection(""), null);
            edt(() -> item(menu, copy).doClick());
            assertEquals("[false, d]", Toolkit.getDefaultToolkit().getSystemClipboard()
                    .getData(DataFlavor.stringFlavor));
        }
        // Cut removes model row 3 ("d"), leaving b, a, c in the model.
        edt(() -> item(menu, "Cut").doClick());
        assertEquals(Arrays.asList("b", "a", "c"), column(model, 1));
        // The view is now c, b, a. Selecting view rows 0 and 2 picks "c" and "a", so Delete leaves
        // only "b".
        edt(() -> {
            table.setRowSelectionInterval(0, 0);
            table.addRowSelectionInterval(2, 2);
            item(menu, "Delete").doClick();
        });
        assertEquals(Arrays.asList("b"), column(model, 1));
    }

    /**
     * The timeout stops the test if a dialog is never answered and the click never returns.
     */
    @Test(timeout = 30000)
    public void viewDetailShowsTheSelectedRowAndNothingSelectedDoesNothing() throws Exception {
        RowDataModel model = names("b", "a");
        JTable table = JTableUtils.createTable(model);
        show(new JScrollPane(table));
        JPopupMenu menu = popup(table, 5, 5);
        // With no row selected, these items must leave the model unchanged.
        edt(() -> {
            item(menu, "View Detail").doClick();
            item(menu, "Cut").doClick();
            item(menu, "Copy").doClick();
        });
        assertEquals(2, model.getRowCount());

        // An array lets the dialog handler lambda record what the dialog showed.
        Object[] shown = new Object[2];
        onNextDialog(dialog -> {
            JOptionPane pane = (JOptionPane) dialog.getContentPane().getComponent(0);
            shown[0] = dialog.getTitle();
            shown[1] = pane.getMessage();
            // Setting a value on the option pane closes the dialog so the click can return.
            pane.setValue(JOptionPane.OK_OPTION);
        });
        edt(() -> {
            // One toggle sorts ascending, giving the view a, b. View row 0 is "a", model row 1.
            table.getRowSorter().toggleSortOrder(1);
            table.setRowSelectionInterval(0, 0);
            item(menu, "View Detail").doClick();
        });
        assertEquals("View Detail", shown[0]);
        // The detail text is one "column name: value" line per column. The unnamed check column
        // gives ": false".
        assertEquals(": false\nName: a\n", shown[1]);
    }

    @Test(timeout = 30000)
    public void exportWritesEveryRowToTxtAndExcelAndCancelWritesNothing() throws Exception {
        // The null name checks how exports write empty cells.
        RowDataModel model = names("a", null);
        JTable table = JTableUtils.createTable(model);
        show(new JScrollPane(table));
        JPopupMenu menu = popup(table, 5, 5);
        File txt = new File(folder.getRoot(), "rows.txt");
        File xls = new File(folder.getRoot(), "rows.xls");

        onNextDialog(dialog -> {
            chooser(dialog).setSelectedFile(txt);
            chooser(dialog).approveSelection();
        });
        edt(() -> item(menu, "Txt").doClick());
        // The header line starts with a tab because the check column's name is empty. The null
        // cell is written as nothing after the tab.
        assertEquals(Arrays.asList("\tName", "false\ta", "false\t"), Files.readAllLines(txt.toPath()));

        onNextDialog(dialog -> {
            chooser(dialog).setSelectedFile(xls);
            chooser(dialog).approveSelection();
        });
        edt(() -> item(menu, "Excel").doClick());
        try (HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream(xls))) {
            Sheet sheet = workbook.getSheetAt(0);
            assertEquals("Name", sheet.getRow(0).getCell(1).getStringCellValue());
            assertEquals("a", sheet.getRow(1).getCell(1).getStringCellValue());
            assertEquals("", sheet.getRow(2).getCell(1).getStringCellValue());
            // A last row index of 2 means three rows: the header and the two data rows, with the
            // null written as an empty string.
            assertEquals(2, sheet.getLastRowNum());
        }

        // Cancelling must create no file, so the folder still holds only the two earlier files.
        onNextDialog(dialog -> chooser(dialog).cancelSelection());
        edt(() -> item(menu, "Excel").doClick());
        assertEquals(2, folder.getRoot().list().length);
    }

    @Test
    public void modelFromResultSetPrependsCheckColumnAndClosesTheResultSet() throws Exception {
        // An in-memory H2 database. The column names are quoted so their case is kept.
        try (Connection connection = DriverManager.getConnection("jdbc:h2:mem:")) {
            connection.createStatement().execute(
                    "CREATE TABLE PERSON(\"userName\" VARCHAR, \"born_on\" DATE);"
                            + "INSERT INTO PERSON VALUES ('ann', DATE '2000-01-02')");
            ResultSet resultSet = connection.createStatement()
                    .executeQuery("SELECT \"userName\", \"born_on\" AS \"Born\" FROM PERSON");
            RowDataModel model = RowDataModel.createModelFromResultSet(resultSet);
            // "userName" is split at the case change. The alias "Born" is used in place of
            // "born_on".
            assertEquals("user Name", model.getColumnName(1));
            assertEquals("Born", model.getColumnName(2));
            assertEquals("", model.getColumnName(0));
            // The check column is prepended at index 0 with an empty name, Boolean class and false
            // values.
            assertEquals(Arrays.asList(false, "ann", Date.valueOf("2000-01-02")), model.getValueAt(0));
            assertEquals(Boolean.class, model.getColumnClass(0));
            assertTrue(resultSet.isClosed());
        }
    }

    @Test
    public void modelFromSqlPassesParametersAndAFailedQueryGivesAnEmptyModel() {
        // The trailing argument is bound to the ? placeholder, so only the TABLES row comes back.
        RowDataModel model = RowDataModel.createModelFromSQL(
                "SELECT TABLE_NAME FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_NAME = ?", "TABLES");
        assertEquals("TABLE NAME", model.getColumnName(1));
        assertEquals(Arrays.asList(Arrays.asList(false, "TABLES")), model.getDataVector());

        // The capture is created before the failing call so it records the error it logs.
        LogCapture log = new LogCapture();
        // A failed query gives an empty model and an ERROR log line, not an exception.
        assertEquals(0, RowDataModel.createModelFromSQL("SELECT * FROM NO_SUCH_TABLE").getRowCount());
        assertTrue(log.messages.get(0).startsWith("ERROR"));
    }

    @Test
    public void modelRowsAreAddedReplacedRemovedAndRead() {
        RowDataModel model = names();
        // Array rows, list rows and a single row all append, giving a, b, c, d, e.
        model.addRows(new Object[][] { { false, "a" }, { false, "b" } });
        model.addRows(Arrays.asList(Arrays.asList(false, "c"), Arrays.asList(false, "d")));
        model.addRow(Arrays.asList(false, "e"));
        // Rows 1 and 3 are removed as single rows, leaving a, c, e; a range 1 to 3 would have left
        // a, e.
        model.removeRow(1, 3);
        assertEquals(Arrays.asList("a", "c", "e"), column(model, 1));

        int[] updated = new int[1];
        model.addTableModelListener(e -> updated[0] = e.getFirstRow());
        // Replacing a whole row fires a change whose first row is the replaced index.
        model.setValueAt(1, Arrays.asList(true, "C"));
        assertEquals(Arrays.asList(true, "C"), model.getValueAt(1));
        assertEquals(1, updated[0]);
        // Rows 0 and 2 are fetched by index, skipping the replaced row 1.
        assertEquals(Arrays.asList(Arrays.asList(false, "a"), Arrays.asList(false, "e")),
                model.getRowsDataAsList(0, 2));

        model.Clear();
        assertEquals(0, model.getRowCount());
    }

    @Test
    public void columnClassAndColumnNameRules() {
        // A column holding only nulls reports String. Once it holds a value, its class comes from
        // that value.
        RowDataModel model = names(null, null);
        assertEquals(String.class, model.getColumnClass(1));
        model.setValueAt(7, 1, 1);
        assertEquals(Integer.class, model.getColumnClass(1));

        // Case changes become spaces with case kept, underscores become spaces, and single words
        // stay unchanged.
        assertEquals("user Name", RowDataModel.formatColumnName("userName"));
        assertEquals("TABLE NAME", RowDataModel.formatColumnName("TABLE_NAME"));
        assertEquals("user id", RowDataModel.formatColumnName("user_id"));
        assertEquals("id", RowDataModel.formatColumnName("id"));
    }
}
