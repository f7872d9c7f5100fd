/*
 * Shows a pivot-style table whose columns are defined by each incoming message: key columns, a
 * sorted set of amount columns and an optional row total. onMessage unpacks four parts from the
 * message data and makes one row per key of the value map. getValueAt splits a row's key into the
 * key-column texts and looks up amounts in the map by column name. The column, type and renderer
 * methods read the lists that onMessage fills, so they depend on a message having arrived first.
 */
package com.reports.finance;

import adcnumberformatter.AdcNumberFormatter;

import com.as.client.asui.common.AmountFormatter;
import com.as.client.asui.common.AppContext;
import com.as.client.asui.common.OrderPanel;
import com.as.common.BaseMessage;
import com.as.common.messages.AltUnitReportMessage;
import com.as.common.messages.FlagSelection;
import com.as.common.utils.AppPreferences;
import com.as.interfaces.cellRenderer.DateRenderer;
import com.as.interfaces.cellRenderer.IndexRenderer;
import com.as.interfaces.cellRenderer.SignedRenderer;

import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.Vector;

import javax.swing.ComboBoxModel;

public final class FlexibleReportPanel implements com.as.interfaces.UiFiles.OrderTableListener {

    private DataService controller;
    private OrderPanel panel;
    private Vector rows;
    private ArrayList<String> secondaryColumns;
    private ArrayList<String> firstColumns;
    private ArrayList<Class> columnTypes;
    /**
     * Maps each row key to its amounts, keyed by amount column name.
     */
    private Map<String, Map<String, BigDecimal>> valueMap = null;
    private String title = "Flexible Report";
    private final AmountFormatter formatter;
    /**
     * When true, a Total column follows the amount columns; every column count below adds 2
     * instead of 1 for it.
     */
    private boolean showTotal;

    public FlexibleReportPanel(DataService controller, OrderPanel panel) {
        this.controller = controller;
        this.panel = panel;
        this.formatter = AppContext.getInstance().getAmountFormatter();

        this.panel.getTable().setTableListener(this);
        this.panel.getButtonPanel().setVisible(false);
        this.showTotal = true;
    }


    @Override
    public void runAction(int actionId) {
    }

    @Override
    public void onFlag(Boolean selected) {
    }


    @Override
    public void onActivate() {
    }

    @Override
    public ComboBoxModel getFilterModel() {
        return null;
    }


    @Override
    public void onMessage(BaseMessage message) {
        if (message instanceof AltUnitReportMessage) {

            AltUnitReportMessage incoming = (AltUnitReportMessage) message;
            Vector data = incoming.getData();
            // The title changes only when the message carries a name; otherwise the previous one
            // stays.
            if (incoming.getOldName() != null) {
                this.title = incoming.getOldName();
            }

            this.showTotal = incoming.isShowTotal();

            // The data must hold, in order: the key column names, the amount column names, one
            // class per key column, and the value map.
            firstColumns = (ArrayList<String>) data.elementAt(0);
            secondaryColumns = (ArrayList<String>) data.elementAt(1);
            columnTypes = (ArrayList<Class>) data.elementAt(2);
            valueMap = (Map<String, Map<String, BigDecimal>>) data.elementAt(3);

            if (rows == null) {
                rows = new Vector<>();
            }
            rows.clear();

            // One FlagSelection per map key; row order follows the map's iteration order.
            for (Map.Entry<String, Map<String, BigDecimal>> entry : valueMap.entrySet()) {
                FlagSelection flag = new FlagSelection();
                flag.setKey(entry.getKey());
                rows.add(flag);
            }
            // Amount columns are sorted case-insensitively in the message's own list, so [b, A]
            // becomes [A, b].
            Collections.sort(this.secondaryColumns, (String s1, String s2) -> s1.toLowerCase().compareTo(s2.toLowerCase()));

            // Marked as a structure change because the number and names of columns can differ
            // between messages.
            panel.getTable().setStructureChanged(true);
            panel.getTable().setRows(rows);
            panel.setBorder(DataService.createTitledBorder(title));
        }
    }

    @Override
    public boolean showTotalForColumn(int column) {
        // Totals are shown for the serial column and for every amount and Total column, never for
        // key columns 1 to firstColumns.size().
        if (column != 0 && column <= this.firstColumns.size()) {
            return false;
        }
        return true;
    }

    @Override
    public String[] getColumnNames() {
        // Width is S.No + key columns + amount columns + Total. Example: keys [Party, Date],
        // amounts [A, b] and showTotal on give 1 + 2 + 2 + 1 = 6 names.
        String[] names = new String[this.firstColumns.size() + this.secondaryColumns.size() + (showTotal ? 2 : 1)];
        int i = 0;
        names[i++] = "S.No";
        for (String name : this.firstColumns) {
            names[i++] = name;
        }
        for (String name : this.secondaryColumns) {
            names[i++] = name;
        }
        if (showTotal) {
            names[i++] = "Total";
        }
        return names;
    }

    @Override
    public Vector getRows() {
        return rows;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    @Override
    public int getVisibleColumnCount() {
        return this.firstColumns.size() + this.secondaryColumns.size() + (showTotal ? 2 : 1);
    }

    @Override
    public Class getcolumnClass(int columnIndex) {
        // Sized from columnTypes, so it relies on columnTypes having one entry per key column.
        Class[] classes = new Class[this.columnTypes.size() + this.secondaryColumns.size() + (this.showTotal ? 2 : 1)];
        int i = 0;
        classes[i++] = IndexRenderer.class;
        for (Class type : this.columnTypes) {
            classes[i++] = type;
        }
        for (Object secondaryColumn : this.secondaryColumns) {
            classes[i++] = BigDecimal.class;
        }
        if (showTotal) {
            classes[i++] = BigDecimal.class;
        }
        return classes[columnIndex];
    }

    @Override
    public Object getValueAt(int row, int col) {
        if (row < 0 || row >= rows.size()) {
            return "";
        }

        if (col == 0) {
            return row + 1; // S.NO
        }
        String key = ((FlagSelection) rows.elementAt(row)).getKey();
        // Columns 1 to firstColumns.size() map to part col − 1 of the key.
        if (col - 1 < this.firstColumns.size()) {
            // Date columns turn their text part, in dd/MM/yyyy form, into a SQL date. Text that
            // does not parse is returned as it is, and the null marker gives null.
            if (this.columnTypes.get(col - 1).equals(Date.class)
                    || this.columnTypes.get(col - 1).equals(java.util.Date.class)
                    || this.columnTypes.get(col - 1).equals(DateRenderer.class)) {
                try {
                    String strDate = splitPart(key, col - 1);
                    SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
                    java.util.Date date = strDate == null ? null : format.parse(strDate);
                    return AppPreferences.toSqlDate(date);
                } catch (ParseException ex) {
                    return splitPart(key, col - 1);
                }
            }
            return splitPart(key, col - 1);
        }
        // With keys [Party, Date] and amounts [A, b], column 5 is 2 + 2 + 1 and returns the row
        // total.
        if (showTotal && this.secondaryColumns.size() + this.firstColumns.size() + 1 == col) {
            return sumRow(key);
        }
        // In the same example, column 4 gives index 4 − (2 + 1) = 1, the amount under "b".
        int index = col - (this.firstColumns.size() + 1);
        Map<String, BigDecimal> amounts = valueMap.get(key);
        return AdcNumberFormatter.getDefault().round(amounts.get(this.secondaryColumns.get(index)));
    }

    private static String splitPart(String key, int partNo) {
        // Parts are separated by "#_#"; the marker checks turn one placeholder into null and
        // another into an empty string.
        String[] parts = key.split("#_#");
        if (parts[partNo].equals("&678;")) {
            return null;
        }
        if (parts[partNo].equals("&987;")) {
            return "";
        }
        return parts[partNo];
    }

    private BigDecimal sumRow(String key) {
        Map<String, BigDecimal> amounts = valueMap.get(key);
        BigDecimal total = new BigDecimal(0);
        // Adds every amount in the row's map, whether or not its name is among the amount columns,
        // then rounds the total.
        for (Map.Entry<String, BigDecimal> entry : amounts.entrySet()) {
            total = total.add(entry.getValue());
        }
        return AdcNumberFormatter.getDefault().round(total);
    }

    @Override
    public void tableMouseClickedAction(MouseEvent e) {
    }

    @Override
    public void setTableAttributes() {
        panel.getTable().setColumnWidth(0, 45, 45);

        for (int i = 0; i < this.columnTypes.size(); i++) {
            if (this.columnTypes.get(i).equals(Date.class)
                    || this.columnTypes.get(i).equals(java.util.Date.class)
                    || this.columnTypes.get(i).equals(DateRenderer.class)) {
                // Key columns are shifted by one to allow for the serial column.
                this.panel.getTable().setColumnRenderer(i + 1, new DateRenderer());
            }
        }
        // Amount columns and the Total column, when shown, use SignedRenderer.
        for (int i = 0; i < this.secondaryColumns.size() + (showTotal ? 1 : 0); i++) {
            this.panel.getTable().setColumnRenderer(i + this.firstColumns.size() + 1, new SignedRenderer());
        }
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
    }

    @Override
    public void refreshTable() {
        // Only re-pushes the current rows; no new request is sent.
        this.panel.getTable().setRows(rows);
    }

    @Override
    public String getReportTitle() {
        return title;
    }

    @Override
    public void getAddBtnAction() {
    }

    @Override
    public String getParentName() {
        return "";
    }
}
