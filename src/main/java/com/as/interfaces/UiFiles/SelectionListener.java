/*
 * The table-data getters chain downward: getRows calls getEntries, which calls getTableData.
 * Overriding any level feeds the ones above it, and with none overridden getRows returns null.
 */
package com.as.interfaces.UiFiles;

import java.awt.event.MouseEvent;
import java.util.Vector;

/** Data source of a table: its columns, rows, cells and mouse clicks. */
public interface SelectionListener {

    boolean showTotalForColumn(int column);

    String[] getColumnNames();

    boolean isCellEditable(int row, int column);

    int getVisibleColumnCount();

    Class getcolumnClass(int column);

    Object getValueAt(int row, int column);

    void setValueAt(Object value, int row, int column);

    void tableMouseClickedAction(MouseEvent event);

    void setTableAttributes();

    void refreshTable();

    String getReportTitle();

    String getParentName();

    void getAddBtnAction();

    default Vector getRows() { return getEntries(); }

    default Vector getEntries() { return getTableData(); }

    default Vector getTableData() { return null; }
}
