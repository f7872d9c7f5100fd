package com.as.financeprint;

import com.as.client.asui.common.AmountFormatter;
import com.as.client.asui.common.ItemNameResolver;
import com.as.common.BarcodeLine;
import java.util.Vector;

/** Prints order lines summed by item and type (summary) or by item, type and style, optionally per account. */
public class OrderDetailPrinter extends OrderListPrinter {

    public OrderDetailPrinter(Vector<BarcodeLine> lines, String type) {
        super(lines, type);
    }

    public void print(boolean summaryOnly, boolean byAccount) {
        print(l -> (byAccount ? ItemNameResolver.getAccountName(l.getAccountId(), "") + " : " : "")
                + AmountFormatter.itemName(l.getItemId(), l.getTypeId(), summaryOnly ? 0 : l.getStyleId()));
    }
}
