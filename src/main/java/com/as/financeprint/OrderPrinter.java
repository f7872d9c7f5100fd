/*
 * Lists each OrderLine as a numbered row with resolved account and item names, and adds the total
 * quantity and total balance below the table. Other objects in the vector are skipped.
 */
package com.as.financeprint;

import com.as.client.asui.common.AmountFormatter;
import com.as.client.asui.common.ItemNameResolver;
import com.as.common.OrderLine;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/** Prints the selected order lines with their quantities and the total. */
public class OrderPrinter {

    private PrintPreview document;

    public PrintPreview getDocument() {
        return document;
    }

    public void print(Vector lines, String title) {
        List<Object[]> rows = new ArrayList<>();
        BigDecimal qty = BigDecimal.ZERO, balance = BigDecimal.ZERO;
        for (Object o : lines) {
            if (o instanceof OrderLine l) {
                rows.add(new Object[]{rows.size() + 1, l.getOrderNo(), l.getOrderDate(), ItemNameResolver.getAccountName(l.getAccountId(), l.getAccountName()),
                    AmountFormatter.itemName(l.getItemId(), l.getTypeId(), l.getStyleId()), l.getQuantity(), l.getBalanceQuantity(), l.getRate()});
                // The totals treat null quantities as zero, while the row shows the raw value, so
                // a null appears as an empty cell and adds nothing.
                qty = qty.add(AmountFormatter.nullToZero(l.getQuantity()));
                balance = balance.add(AmountFormatter.nullToZero(l.getBalanceQuantity()));
            }
        }
        document = new PrintPreview(title).table(new String[]{"S.No.", "Order No", "Date", "Account", "Item", "Qty", "Balance", "Rate"}, rows)
                .field("Total Qty", qty).field("Total Balance", balance);
        document.show();
    }
}
