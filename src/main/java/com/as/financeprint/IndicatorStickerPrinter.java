/*
 * Builds one text line per copy for every StockEntry in the vector, optionally adding the resolved
 * account name and the date. It shows all lines in one preview, titled with the identifier when
 * one is given.
 */
package com.as.financeprint;

import com.as.client.asui.common.AmountFormatter;
import com.as.client.asui.common.ItemNameResolver;
import com.as.common.StockEntry;
import java.util.Vector;

/** Prints indicator stickers on A4: for each item the given number of copies, labelled "1 / n" to "n / n". */
public class IndicatorStickerPrinter {

    private PrintPreview document;

    public PrintPreview getDocument() {
        return document;
    }

    public void print(Vector items, boolean account, boolean date, String identifier, String copies) {
        // A copies value that converts to zero or less still gives one copy, so "0" prints a
        // single line ending in 1 / 1.
        int count = Math.max(1, AmountFormatter.toInt(copies));
        document = new PrintPreview("Indicator Stickers" + (identifier == null ? "" : " - " + identifier));
        for (Object o : items) {
            if (o instanceof StockEntry e) {
                for (int i = 1; i <= count; i++) {
                    // The copy counter ends each line, so three copies of an item read 1 / 3, 2 /
                    // 3 and 3 / 3.
                    document.add(e.getItemName() + (account ? " | " + ItemNameResolver.getAccountName(e.getAccountId(), e.getAccountName()) : "")
                            + (date ? " | " + PrintPreview.text(e.getDate()) : "") + " | " + i + " / " + count);
                }
            }
        }
        document.show();
    }
}
