/*
 * Turns an item's transactions into a print preview in one of two layouts. The first is a numbered
 * ledger followed by the Account's closing and average figures. The second is a plain table read
 * from each transaction's local data by column key. Both print methods skip objects that are not
 * ItemTransaction, replace the document field with a new PrintPreview and then show it, so
 * getDocument returns the last document built, or null before any print.
 */
package com.as.financeprint;

import com.as.common.ItemTransaction;
import com.as.common.messages.Account;
import com.as.report.ReportRecordSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Prints an item's tracking record: the transactions and the summary figures the Account carries. */
public class FinancePrinter {

    private PrintPreview document;

    public PrintPreview getDocument() {
        return document;
    }

    public void print(Account summary, ReportRecordSet records) {
        List<Object[]> rows = new ArrayList<>();
        for (Object o : records.getRows()) {
            if (o instanceof ItemTransaction t) {
                // The serial number is the row count before this add, so numbering runs 1, 2, 3
                // over the kept transactions only, not over skipped objects.
                rows.add(new Object[]{rows.size() + 1, t.getDate(), t.getParticulars(), t.getInvoice(), t.getQtyIn(), t.getQtyOut(), t.getBalanceQty()});
            }
        }
        document = new PrintPreview(summary.getTitle()).field("Item", summary.getItemName())
                .table(new String[]{"S.No.", "Date", "Particulars", "Invoice", "Qty In", "Qty Out", "Balance"}, rows)
                .field("Closing Amount", summary.getClosingAmount()).field("Actual Value", summary.getActualValue())
                .field("Unit Average", summary.getUnitAverage()).field("Average Rate", summary.getAverageRate())
                .field("Difference", summary.getSummary().getDiff());
        document.show();
    }

    public void printTabular(Account summary, ReportRecordSet records) {
        // The keys are read in this order and match the eight header captions one to one; a key
        // absent from the map gives null, which prints as an empty cell.
        String[] keys = {"DATE", "ACC_NAME", "ITEM_NAME", "TYPE_STYLE", "PERTICULAR", "PUR_QTY", "SALE_QTY", "BAL_QTY"};
        List<Object[]> rows = new ArrayList<>();
        for (Object o : records.getRows()) {
            if (o instanceof ItemTransaction t) {
                Map<String, Object> data = t.getLocalData();
                Object[] row = new Object[keys.length];
                for (int i = 0; i < keys.length; i++) {
                    row[i] = data.get(keys[i]);
                }
                rows.add(row);
            }
        }
        document = new PrintPreview(summary.getTitle())
                .table(new String[]{"Date", "Account", "Item", "Type [Style]", "Particulars", "Pur. Qty", "Sale Qty", "Balance"}, rows);
        document.show();
    }
}
