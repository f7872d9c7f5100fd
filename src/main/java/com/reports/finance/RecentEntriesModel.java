/*
 * Adapts a voucher window's recent AccountEntry rows to an OrderTable through the
 * SelectionListener callbacks. Rows are fetched from the supplier on every call, seven read-only
 * columns map to entry getters, and only the amount column is totalled. Edits, clicks, refresh and
 * add requests are ignored.
 */
package com.reports.finance;

import com.as.client.asui.common.OrderTable;
import com.as.common.AccountEntry;
import com.as.interfaces.UiFiles.SelectionListener;
import com.as.interfaces.cellRenderer.AmountRenderer;
import com.as.interfaces.cellRenderer.DateRenderer;

import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Vector;
import java.util.function.Supplier;

/**
 * Table model of a voucher window's recent-entries list (the last saved rows, AccountEntry).
 */
class RecentEntriesModel implements SelectionListener {

    private static final String[] NAMES = {"Vou. No.", "Date", "Account Name", "Cheque No.", "Invoice No.", "Amount", "Narration"};
    /**
     * A supplier rather than a vector, so the model always reads the panel's current list, even
     * after the panel replaces it.
     */
    private final Supplier<Vector> rows;
    private final OrderTable table;
    private final String title;

    RecentEntriesModel(Supplier<Vector> rows, OrderTable table, String title) {
        this.rows = rows;
        this.table = table;
        this.title = title;
    }

    @Override
    public boolean showTotalForColumn(int col) {
        return col == 5;
    }

    @Override
    public Vector getRows() {
        return rows.get();
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        return false;
    }

    @Override
    public int getVisibleColumnCount() {
        return NAMES.length;
    }

    @Override
    public Class getcolumnClass(int col) {
        // Types follow the NAMES indexes: voucher number as Long, Date, amount as BigDecimal, and
        // String for the rest. They must change together with getValueAt.
        return col == 0 ? Long.class : col == 1 ? Date.class : col == 5 ? BigDecimal.class : String.class;
    }

    @Override
    public String[] getColumnNames() {
        return NAMES;
    }

    @Override
    public Object getValueAt(int row, int col) {
        // Every row must be an AccountEntry. Any column index above 5 returns the narration.
        AccountEntry e = (AccountEntry) rows.get().elementAt(row);
        return switch (col) {
            case 0 -> e.getVoucherNo();
            case 1 -> e.getDate();
            case 2 -> e.getAccountName();
            case 3 -> e.getChequeNo();
            case 4 -> e.getInvoiceNo();
            case 5 -> e.getAmount();
            default -> e.getNarration();
        };
    }

    @Override
    public void tableMouseClickedAction(MouseEvent e) {
    }

    @Override
    public void setTableAttributes() {
        // Renderers are set by column index, so reordering NAMES means changing these indexes too.
        table.setColumnRenderer(1, new DateRenderer());
        table.setColumnRenderer(5, new AmountRenderer());
    }

    @Override
    public void refreshTable() {
    }

    @Override
    public String getReportTitle() {
        return title;
    }

    @Override
    public void setValueAt(Object value, int row, int col) {
    }

    @Override
    public String getParentName() {
        // Uses the runtime class name, so a subclass such as OrderTableListenerImpl reports its
        // own name.
        return getClass().getName();
    }

    @Override
    public void getAddBtnAction() {
    }
}
