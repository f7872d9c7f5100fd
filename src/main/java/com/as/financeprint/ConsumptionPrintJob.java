/*
 * Turns the rows given to setRows into a numbered table with a total quantity and shows it as a
 * print preview headed by the report's From and To dates. Call setRows before print. getDocument
 * returns null until print has run and the built preview afterwards.
 */
package com.as.financeprint;

import com.as.client.asui.common.AmountFormatter;
import com.as.common.StockEntry;
import com.as.common.messages.AccountSummaryMessage;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/** Prints the consumption report rows (date, invoice, item, lot, quantity as the report shows it, balance) with the total quantity. */
public class ConsumptionPrintJob {

    private final AccountSummaryMessage report;
    private Vector rows = new Vector();
    private PrintPreview document;

    public ConsumptionPrintJob(AccountSummaryMessage report) {
        this.report = report;
    }

    public void setRows(Vector rows) {
        this.rows = rows;
    }

    public PrintPreview getDocument() {
        return document;
    }

    public void print() {
        List<Object[]> lines = new ArrayList<>();
        BigDecimal qty = BigDecimal.ZERO;
        for (Object o : rows) {
            // Rows that are not StockEntry are skipped and take no serial number, so the numbering
            // stays continuous.
            if (o instanceof StockEntry e) {
                // A "QTY" value in the entry's local data takes precedence over getQty, so the row
                // and the total both use the quantity the report shows.
                BigDecimal consumed = (BigDecimal) e.getLocalData().getOrDefault("QTY", e.getQty());
                lines.add(new Object[]{lines.size() + 1, e.getDate(), e.getInvoiceNo(), AmountFormatter.itemName(e.getItemId(), e.getTypeId(), e.getStyleId()),
                    e.getLotNumber(), consumed, e.getBalance()});
                // A null quantity adds zero to the total but still appears in its row.
                qty = qty.add(AmountFormatter.nullToZero(consumed));
            }
        }
        // The total is added as a field after the table, so it follows the rows in the preview.
        document = new PrintPreview("Consumption Report").field("From", report.getFromDate()).field("To", report.getToDate())
                .table(new String[]{"S.No.", "Date", "Invoice", "Item", "Lot", "Qty", "Balance"}, lines).field("Total Qty", qty);
        document.show();
    }
}
