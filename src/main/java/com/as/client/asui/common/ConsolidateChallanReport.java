/*
 * A non-modal dialog owned by the main frame. It sums the StockLedgerEntry records of an
 * AccountSummaryMessage per customer name and shows one read-only row per customer. Each
 * setMessage call replaces the whole table.
 */
package com.as.client.asui.common;

import com.as.common.StockLedgerEntry;
import com.as.common.messages.AccountSummaryMessage;
import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/** The consumption rows of a report consolidated per customer: entries, quantity, purchase and sale value. */
public class ConsolidateChallanReport extends JDialog {

    private final DefaultTableModel model = new DefaultTableModel(new Object[]{"S.No.", "Customer", "Entries", "Quantity", "Purchase Value", "Sale Value"}, 0) {
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };

    public ConsolidateChallanReport() {
        super(AppContext.getInstance().getMainFrame(), false);
        add(new JScrollPane(new JTable(model)));
        setSize(700, 450);
    }

    public void setReportName(String name) {
        setTitle(name);
        setName(name);
    }

    public void setMessage(AccountSummaryMessage message) {
        Map<String, BigDecimal[]> sums = new LinkedHashMap<>();
        // A null message gives an empty table, and records that are not StockLedgerEntry are
        // skipped.
        for (Object o : message == null ? java.util.List.of() : message.getRecords()) {
            if (o instanceof StockLedgerEntry e) {
                // The LinkedHashMap keeps customers in order of first appearance, and a null name
                // groups under "null". The four slots hold entry count, quantity, purchase value
                // and sale value.
                BigDecimal[] s = sums.computeIfAbsent(String.valueOf(e.getAccountName()), k -> new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO});
                s[0] = s[0].add(BigDecimal.ONE);
                s[1] = s[1].add(AmountFormatter.nullToZero(e.getQuantity()));
                // Values are summed per row as quantity times rate, with nulls as zero; 3 at 10
                // plus 2 at 12 gives a purchase value of 54.
                s[2] = s[2].add(AmountFormatter.nullToZero(e.getQuantity()).multiply(AmountFormatter.nullToZero(e.getPurchaseRate())));
                s[3] = s[3].add(AmountFormatter.nullToZero(e.getQuantity()).multiply(AmountFormatter.nullToZero(e.getSaleRate())));
            }
        }
        model.setRowCount(0);
        // S.No. is read before each add, so rows are numbered 1, 2, 3. Quantity stays unformatted,
        // while both values go through AmountFormatter.format.
        sums.forEach((name, s) -> model.addRow(new Object[]{model.getRowCount() + 1, name, s[0].intValue(), s[1], AmountFormatter.format(s[2]), AmountFormatter.format(s[3])}));
    }
}
