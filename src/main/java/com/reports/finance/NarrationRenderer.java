package com.reports.finance;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the narration column of the receipt or payment entries, with the full text as tooltip.
 */
class NarrationRenderer extends DefaultTableCellRenderer {

    NarrationRenderer(ReceiptVoucherPanel panel) {
    }

    NarrationRenderer(PaymentPanel panel) {
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int col) {
        super.getTableCellRendererComponent(table, value, selected, focus, row, col);
        setToolTipText(value == null || value.toString().isEmpty() ? null : value.toString());
        return this;
    }
}
