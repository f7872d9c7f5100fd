/*
 * Emits one text line per copy for each StockEntry. Each line holds the item name and quantity
 * plus, by flag, the amount either formatted or letter-coded, and the rate amount as the
 * adjustment.
 */
package com.as.financeprint;

import com.as.client.asui.common.AmountFormatter;
import com.as.common.StockEntry;
import java.util.Vector;

/** Prints one sticker line per record and copy: item, quantity and, when asked, amount (plain or coded) and adjustment. */
public class StickerPrinter {

    private PrintPreview document;

    public PrintPreview getDocument() {
        return document;
    }

    /**
     * Rounds the amount to a whole number and maps each digit 0 to 9 onto A to J, keeping the sign
     * and any other character; 1250 becomes BCFA and -305 becomes -DAF.
     */
    static String encode(Object amount) {
        StringBuilder code = new StringBuilder();
        for (char c : AmountFormatter.round(0, AmountFormatter.toDecimal(amount)).toPlainString().toCharArray()) {
            code.append(Character.isDigit(c) ? (char) ('A' + c - '0') : c);
        }
        return code.toString();
    }

    public void print(Vector records, boolean amount, boolean adjustment, boolean amountEncoded, int copies) {
        document = new PrintPreview("Stickers");
        for (Object o : records) {
            if (o instanceof StockEntry e) {
                // A copies value of zero or less prints nothing for the record, unlike the
                // indicator and invoice printers, which force at least one.
                for (int i = 1; i <= copies; i++) {
                    document.add(e.getItemName() + " | Qty " + PrintPreview.text(e.getQty())
                            + (amountEncoded ? " | " + encode(e.getAmount()) : amount ? " | " + AmountFormatter.format(e.getAmount()) : "")
                            + (adjustment ? " | Adj. " + AmountFormatter.format(e.getRateAmount()) : "") + " | " + i + " / " + copies);
                }
            }
        }
        document.show();
    }
}
