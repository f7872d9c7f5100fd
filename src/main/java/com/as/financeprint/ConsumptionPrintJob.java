package com.as.financeprint;

import com.as.client.asui.common.AmountFormatter;
import com.as.common.StockEntry;
import com.as.common.messages.AccountSummaryMessage;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/** Prints the consumption report rows (date, invoice, item, lot, quantity, balance) with the total quantity. */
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
            if (o instanceof StockEntry e) {
                lines.add(new Object[]{lines.size() + 1, e.getDate(), e.getInvoiceNo(), AmountFormatter.itemName(e.getItemId(), e.getTypeId(), e.getStyleId()),
                    e.getLotNumber(), e.getQty(), e.getBalance()});
                qty = qty.add(AmountFormatter.nullToZero(e.getQty()));
            }
        }
        document = new PrintPreview("Consumption Report").field("From", report.getFromDate()).field("To", report.getToDate())
                .table(new String[]{"S.No.", "Date", "Invoice", "Item", "Lot", "Qty", "Balance"}, lines).field("Total Qty", qty);
        document.show();
    }
}
