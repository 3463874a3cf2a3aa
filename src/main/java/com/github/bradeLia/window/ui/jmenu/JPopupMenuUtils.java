/*
 * Attaches context menus to a table and to a tabbed pane. tablePopupMenu builds one menu whose
 * items read the current selection, convert it to model indices and act on the RowDataModel. The
 * items show a row, remove rows, copy a row to the clipboard, or export every model row to a
 * tab-separated text file or an .xls workbook through chooseSaveFile and exportRows.
 * TabbedPanePopupMenu wraps five supplied actions in items whose long descriptions appear in the
 * status bar on hover, and opens only over a tab header. Both menus open from popup-trigger mouse
 * events.
 */
package com.github.bradeLia.window.ui.jmenu;

import com.github.bradeLia.lang.ClipboardUtils;
import com.github.bradeLia.window.ui.jdialog.JMessageDialogUtils;
import com.github.bradeLia.window.ui.jframe.JStatusBar;
import com.github.bradeLia.window.ui.jtable.RowDataModel;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.plaf.TabbedPaneUI;

import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

/**
 * <p>
 * JPopupMenuUtils
 * </p>
 */
public class JPopupMenuUtils {

    private static Logger log = Logger.getLogger(JPopupMenuUtils.class);

    /**
     * 
     * @param table
     *            JTable
     * @param rowTableModel
     *            RowDataModel
     */
    public static void tablePopupMenu(final JTable table,
            final RowDataModel rowTableModel) {
        // One menu instance serves every right click; each item's listener reads the table's
        // selection at the moment it is chosen, not when the menu opened.
        final JPopupMenu popupMenu = new JPopupMenu();

        JMenuItem mntmViewDetail = new JMenuItem("View Detail");
        mntmViewDetail.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // getSelectedRow returns -1 when nothing is selected, so the item then does
                // nothing.
                int selectedRow = table.getSelectedRow();
                if (selectedRow >= 0) {
                    // Selection indices are in view order; under sorting or filtering they differ
                    // from model rows, so each handler converts before touching the model.
                    int row = table.convertRowIndexToModel(selectedRow);
                    StringBuilder detail = new StringBuilder();
                    // One line per column as name, colon, value; for columns Id and Name holding 7
                    // and Ann the text is "Id: 7" then "Name: Ann", each ending in a newline.
                    for (int c = 0; c < rowTableModel.getColumnCount(); c++) {
                        detail.append(rowTableModel.getColumnName(c)).append(": ")
                                .append(rowTableModel.getValueAt(row, c)).append('\n');
                    }
                    // Besides the dialog, JMessageDialogUtils.info writes the same text to the
                    // log.
                    JMessageDialogUtils.info(table, "View Detail", detail.toString());
                }
            }
        });
        popupMenu.add(mntmViewDetail);

        JSeparator separatorCopy = new JSeparator();
        popupMenu.add(separatorCopy);

        JMenuItem mntmCut = new JMenuItem("Cut");
        mntmCut.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Only the first selected row is removed, and nothing is put on the clipboard.
                int row = table.getSelectedRow();
                if (row >= 0) {
                    rowTableModel.removeRow(table.convertRowIndexToModel(row));
                }
            }
        });
        popupMenu.add(mntmCut);
        // copy
        JMenuItem mntmCopy = new JMenuItem("Copy");
        mntmCopy.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                int selectedRow = table.getSelectedRow();
                if (selectedRow >= 0) {
                    // The selected row's values, as the row list's toString, become the clipboard
                    // text.
                    String rowdata = rowTableModel
                            .getRowsDataAsList(table.convertRowIndexToModel(selectedRow)).get(0).toString();
                    // Copy in Clipboard
                    ClipboardUtils.setClipboardContents(rowdata);
                    // The logged index is the view index, which under sorting can differ from the
                    // model row whose data was copied.
                    log.info("Copied row " + selectedRow + " data: " + rowdata
                            + " in the clipboard.");
                }
            }
        });
        popupMenu.add(mntmCopy);

        // Export
        JSeparator separatorExport = new JSeparator();
        popupMenu.add(separatorExport);
        // Export submenu: Txt and Excel write the whole model, while the clipboard item copies
        // only the selected row.
        JMenu mnExport = new JMenu("Export");
        popupMenu.add(mnExport);

        JMenuItem mntmTxt = new JMenuItem("Txt");
        mnExport.add(mntmTxt);
        mntmTxt.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // A cancelled save dialog yields null and nothing is written.
                File file = chooseSaveFile(table);
                if (file != null) {
                    List<String> lines = new ArrayList<>();
                    for (String[] values : exportRows(rowTableModel)) {
                        // Values are joined by tab characters with the header line first, so a row
                        // holding 7 and Ann becomes 7, a tab, Ann.
                        lines.add(String.join("\t", values));
                    }
                    try {
                        // With no open options, Files.write creates the file or truncates an
                        // existing one, and ends every line with the platform line separator.
                        Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
                    } catch (IOException ex) {
                        // A failed write is only logged; the user sees no message.
                        log.error("Export to " + file + " failed", ex);
                    }
                }
            }
        });

        JMenuItem mntmClipboard = new JMenuItem("Clipborad");
        mnExport.add(mntmClipboard);
        mntmClipboard.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                int selectedRow = table.getSelectedRow();
                if (selectedRow >= 0) {
                    // Same steps as the Copy item above.
                    String rowdata = rowTableModel
                            .getRowsDataAsList(table.convertRowIndexToModel(selectedRow)).get(0).toString();
                    // Copy in Clipboard
                    ClipboardUtils.setClipboardContents(rowdata);
                    log.info("Copied row " + selectedRow + " data: " + rowdata
                            + " in the clipboard.");
                }
            }
        });

        JMenuItem mntmExcel = new JMenuItem("Excel");
        mnExport.add(mntmExcel);
        mntmExcel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                File file = chooseSaveFile(table);
                if (file != null) {
                    // HSSFWorkbook writes the binary .xls format; try-with-resources closes the
                    // stream and then the workbook, even when writing fails. The chosen file name
                    // is used as it is, with no extension added.
                    try (HSSFWorkbook workbook = new HSSFWorkbook();
                            OutputStream out = new FileOutputStream(file)) {
                        Sheet sheet = workbook.createSheet();
                        List<String[]> rows = exportRows(rowTableModel);
                        for (int r = 0; r < rows.size(); r++) {
                            // List index r becomes sheet row r, so the header lands in row 0 and
                            // model row 0 in row 1; every cell is a string, including numbers.
                            Row row = sheet.createRow(r);
                            for (int c = 0; c < rows.get(r).length; c++) {
                                row.createCell(c).setCellValue(rows.get(r)[c]);
                            }
                        }
                        workbook.write(out);
                    } catch (IOException ex) {
                        log.error("Export to " + file + " failed", ex);
                    }
                }
            }
        });

        // Delete
        JSeparator separatorDelete = new JSeparator();
        popupMenu.add(separatorDelete);
        JMenuItem mntmDelete = new JMenuItem("Delete");
        mntmDelete.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Every selected row is removed; with no selection the array is empty and
                // removeRow receives an empty array.
                int[] selectedRow = table.getSelectedRows();
                for (int i = 0; i < selectedRow.length; i++) {
                    selectedRow[i] = table.convertRowIndexToModel(selectedRow[i]);
                }
                // Converted indices can come out unordered when the view is sorted, for example
                // view rows 0 and 1 mapping to model rows 5 and 2; sorting hands removeRow 2 then
                // 5.
                Arrays.sort(selectedRow);
                rowTableModel.removeRow(selectedRow);
            }
        });
        popupMenu.add(mntmDelete);

        // Set a Mouse Listener
        table.addMouseListener(new MouseAdapter() {

            @Override
            public void mousePressed(final MouseEvent e) {
                // The popup trigger is checked on both press and release because platforms differ
                // on which of the two events carries it.
                if (e.isPopupTrigger()) {
                    showMenu(e);
                }
            }

            @Override
            public void mouseReleased(final MouseEvent e) {
                if (e.isPopupTrigger()) {
                    showMenu(e);
                }
            }

            private void showMenu(final MouseEvent e) {
                popupMenu.show(e.getComponent(), e.getX(), e.getY());
            }
        });
    }

    /**
     * Asks for a file to save to.
     * 
     * @return the file picked, or null when cancelled
     */
    private static File chooseSaveFile(JTable table) {
        // A new chooser is made on each call, so it opens in its default directory rather than the
        // last one used.
        JFileChooser chooser = new JFileChooser();
        if (chooser.showSaveDialog(table) == JFileChooser.APPROVE_OPTION) {
            return chooser.getSelectedFile();
        }
        return null;
    }

    /**
     * The column names, then every row of the model, each value as text and
     * null as empty.
     */
    private static List<String[]> exportRows(RowDataModel rowTableModel) {
        // Exports all model rows in model order, whatever the selection, sorting or filtering;
        // with no rows the result holds only the header.
        List<String[]> rows = new ArrayList<>();
        int columns = rowTableModel.getColumnCount();
        String[] header = new String[columns];
        for (int c = 0; c < columns; c++) {
            header[c] = rowTableModel.getColumnName(c);
        }
        rows.add(header);
        for (int r = 0; r < rowTableModel.getRowCount(); r++) {
            String[] values = new String[columns];
            for (int c = 0; c < columns; c++) {
                Object value = rowTableModel.getValueAt(r, c);
                // Null values become empty strings so the text join and the sheet cells never
                // receive null.
                values[c] = value == null ? "" : value.toString();
            }
            rows.add(values);
        }
        return rows;
    }

    /**
     *
     * @param tabbedPane
     *            tabbedPane
     * @param statusBar
     *            statusBar instanceof StatusBar
     * @param saveAction
     *            saveAction
     * @param saveAllAction
     *            saveAllAction
     * @param pasteAction
     *            pasteAction
     * @param closeAction
     *            closeAction
     * @param closeAllAction
     *            closeAllAction
     * @return JPopupMenu
     */
    public static JPopupMenu TabbedPanePopupMenu(final JTabbedPane tabbedPane,
            final JStatusBar statusBar, final AbstractAction saveAction,
            final AbstractAction saveAllAction,
            final AbstractAction pasteAction, final AbstractAction closeAction,
            final AbstractAction closeAllAction) {

        // The returned menu is also the one the mouse listener below shows, so the caller needs no
        // further setup to display it.
        final JPopupMenu tabMenu = new JPopupMenu();

        JMenuItem saveMenuItem = new JMenuItem(saveAction);
        // A JMenuItem built from an Action takes its tooltip from the action's short description;
        // clearing it leaves the status bar text as the item's only hint.
        saveMenuItem.setToolTipText(null);
        // The handler attaches itself to the item in its constructor, so the new object needs no
        // variable. The cast requires the long description to be a String or null.
        new JMenuItemStatusBarChangeHandler(saveMenuItem,
                (String) saveAction.getValue(AbstractAction.LONG_DESCRIPTION),
                statusBar);
        tabMenu.add(saveMenuItem);

        JMenuItem saveAllMenuItem = new JMenuItem(saveAllAction);
        saveAllMenuItem.setToolTipText(null);
        new JMenuItemStatusBarChangeHandler(saveAllMenuItem,
                (String) saveAllAction
                        .getValue(AbstractAction.LONG_DESCRIPTION),
                statusBar);
        tabMenu.add(saveAllMenuItem);

        tabMenu.addSeparator();

        JMenuItem pasteMenuItem = new JMenuItem(pasteAction);
        pasteMenuItem.setToolTipText(null);
        new JMenuItemStatusBarChangeHandler(pasteMenuItem,
                (String) pasteAction
                        .getValue(AbstractAction.LONG_DESCRIPTION),
                statusBar);
        tabMenu.add(pasteMenuItem);

        tabMenu.addSeparator();

        JMenuItem closeMenuItem = new JMenuItem(closeAction);
        closeMenuItem.setToolTipText(null);
        new JMenuItemStatusBarChangeHandler(closeMenuItem,
                (String) closeAction
                        .getValue(AbstractAction.LONG_DESCRIPTION),
                statusBar);
        tabMenu.add(closeMenuItem);

        JMenuItem closeAllMenuItem = new JMenuItem(closeAllAction);
        closeAllMenuItem.setToolTipText(null);
        new JMenuItemStatusBarChangeHandler(closeAllMenuItem,
                (String) closeAllAction
                        .getValue(AbstractAction.LONG_DESCRIPTION),
                statusBar);
        tabMenu.add(closeAllMenuItem);

        tabbedPane.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                if (e.isPopupTrigger()) {
                    showPopupMenu(e);
                }
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                if (e.isPopupTrigger()) {
                    showPopupMenu(e);
                }
            }

            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getButton() == MouseEvent.BUTTON2) {
                }
            }

            // Shows the menu only when the click lies on a tab header.
            public void showPopupMenu(MouseEvent e) {
                // Walks the tabs in index order and opens the menu at the first tab whose bounds
                // contain the click, edges included; for a tab at x 10 with width 80, clicks at x
                // 10 through 90 match. A click on empty tab-strip space or on the content area
                // opens nothing.
                int tabCount = tabbedPane.getTabCount();
                TabbedPaneUI tpu = tabbedPane.getUI();
                for (int i = 0; i < tabCount; i++) {
                    Rectangle rect = tpu.getTabBounds(tabbedPane, i);
                    int x = e.getX();
                    int y = e.getY();
                    if (x >= rect.x && x <= (rect.x + rect.width)
                            && (y >= rect.y && y <= (rect.y + rect.height))) {
                        // e.getComponent() is the tabbed pane the listener is attached to, so the
                        // click and the tab bounds share one coordinate space.
                        tabMenu.show(e.getComponent(), e.getX(),
                                e.getY());
                        break;
                    }
                }
            }
        });
        return tabMenu;
    }
}
