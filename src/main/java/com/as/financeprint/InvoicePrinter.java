/*
 * Builds a heading line and a table of the StockEntry records for each requested copy, then shows
 * the whole multi-copy document once. Every copy repeats the same rows, rebuilt per copy, with the
 * party looked up by account id for the address column.
 */
package com.as.financeprint;

import com.as.client.asui.common.AmountFormatter;
import com.as.client.asui.common.ItemNameResolver;
import com.as.common.StockEntry;
import com.as.common.messages.Account;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/** Prints the selected invoice records the given number of copies, with party name and address when asked. */
public class InvoicePrinter {

    private PrintPreview document;

    public PrintPreview getDocument() {
        return document;
    }

    public void print(Vector records, boolean ledger, boolean address, String identifier, String copies) {
        int count = Math.max(1, AmountFormatter.toInt(copies));
        // A null or blank identifier leaves the title as just Invoice.
        document = new PrintPreview("Invoice" + (identifier == null || identifier.isBlank() ? "" : " - " + identifier));
        for (int copy = 1; copy <= count; copy++) {
            List<Object[]> rows = new ArrayList<>();
            for (Object o : records) {
                if (o instanceof StockEntry e) {
                    // The party is used only for the address; an account that is not found leaves
                    // the address empty rather than failing.
                    Account party = com.as.client.asui.common.AccountNames.getAccount(e.getAccountId());
                    // Party and address become empty strings when their flags are off, so all
                    // eight columns keep their places.
                    rows.add(new Object[]{e.getInvoiceNo(), e.getDate(), ledger ? ItemNameResolver.getAccountName(e.getAccountId(), e.getAccountName()) : "",
                        address && party != null ? (party.getCity() == null ? "" : party.getCity()) + " " + (party.getContact() == null ? "" : party.getContact()) : "",
                        e.getItemName(), e.getQty(), e.getRate(), e.getAmount()});
                }
            }
            // Each copy opens with its own heading and ends with a blank line; with copies "3" the
            // headings read Copy 1 of 3 to Copy 3 of 3.
            document.add("Copy " + copy + " of " + count)
                    .table(new String[]{"Invoice", "Date", "Party", "Address", "Item", "Qty", "Rate", "Amount"}, rows).add("");
        }
        document.show();
    }
}
