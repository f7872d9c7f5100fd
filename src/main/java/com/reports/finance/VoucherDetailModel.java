/*
 * Table model that expands each BarcodeLine of an AltUnitReportMessage into one row per voucher
 * type that has a nonzero BigDecimal amount in the line's local data. Each stored row is {refId,
 * type name, amount}. getValueAt computes a serial number for column 0 and resolves the account
 * name from the refId for column 1, so columns 2 and 3 read stored indices 1 and 2. Messages of
 * other types are ignored, and each accepted message replaces all the rows.
 */
package com.reports.finance;

import com.as.client.asui.common.ItemNameResolver;
import com.as.client.asui.common.OrderPanel;
import com.as.common.BarcodeLine;
import com.as.common.BaseMessage;
import com.as.common.messages.AltUnitReportMessage;
import com.as.interfaces.cellRenderer.AmountRenderer;
import com.as.interfaces.cellRenderer.IndexRenderer;

import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.Vector;

/**
 * "Vouchar Detail Report": the rows selected in the account transaction summary, broken into one
 * row per account and voucher type with its amount.
 */
public final class VoucherDetailModel implements com.as.interfaces.UiFiles.OrderTableListener {

    /** The voucher types the summary shows, in its column order, and their names. */
    private static final String[] TYPES = {"S", "I", "R", "P", "J"};
    /**
     * Must match TYPES in length and order. For example, an amount under key R becomes a row named
     * Receipt.
     */
    private static final String[] NAMES = {"Sale", "Purchase", "Receipt", "Payment", "Journal"};

    private final OrderPanel panel;
    private final Vector<Object[]> rows = new Vector<>();

    public VoucherDetailModel(OrderPanel panel) {
        this.panel = panel;
        this.panel.getTable().setTableListener(this);
    }

    @Override
    public void onMessage(BaseMessage m) {
        if (m instanceof AltUnitReportMessage) {
            rows.clear();
            for (Object o : ((AltUnitReportMessage) m).getData()) {
                // Every data element must be a BarcodeLine; any other element fails with a
                // ClassCastException.
                BarcodeLine line = (BarcodeLine) o;
                for (int i = 0; i < TYPES.length; i++) {
                    Object amount = line.getLocalData().get(TYPES[i]);
                    // Nulls, non-BigDecimal values and zeros (signum 0, so 0.00 as well) are
                    // skipped. A line with S = 100 and P = 0 gives only a Sale row.
                    if (amount instanceof BigDecimal && ((BigDecimal) amount).signum() != 0) {
                        rows.add(new Object[]{line.getRefId(), NAMES[i], amount});
                    }
                }
            }
            panel.getTable().setRows(rows);
        }
    }

    @Override
    public boolean showTotalForColumn(int column) {
        // Totals are requested for column 0, the serial number, and column 3, the amount.
        return column == 0 || column == 3;
    }

    @Override
    public Vector getRows() {
        return rows;
    }

    @Override
    public String[] getColumnNames() {
        return new String[]{"Sr. No.", "Account", "Voucher Type", "Amount"};
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    @Override
    public int getVisibleColumnCount() {
        return 4;
    }

    @Override
    public Class getcolumnClass(int column) {
        // Column 0 reports IndexRenderer.class instead of a value type; a column index above 3
        // throws ArrayIndexOutOfBoundsException.
        return new Class[]{IndexRenderer.class, String.class, String.class, BigDecimal.class}[column];
    }

    @Override
    public Object getValueAt(int row, int column) {
        Object[] r = rows.elementAt(row);
        switch (column) {
            case 0:
                // Serial numbers are the row index plus one, so row 0 shows 1.
                return row + 1;
            case 1:
                // The stored refId must be a Long, or the cast fails.
                return ItemNameResolver.getAccountName((Long) r[0], null);
            default:
                // Columns 2 and 3 map to stored indices 1 and 2, the type name and the amount.
                return r[column - 1];
        }
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
    }

    @Override
    public void tableMouseClickedAction(MouseEvent e) {
    }

    @Override
    public void setTableAttributes() {
        // Sets both width arguments of column 0 to 40 and formats the amount column with
        // AmountRenderer.
        panel.getTable().setColumnWidth(0, 40, 40);
        panel.getTable().setColumnRenderer(3, new AmountRenderer());
    }

    @Override
    public void refreshTable() {
    }

    @Override
    public String getReportTitle() {
        return "Vouchar Detail Report";
    }

    @Override
    public String getParentName() {
        return getClass().getName();
    }

    @Override
    public void getAddBtnAction() {
    }
}
