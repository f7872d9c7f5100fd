package com.as.financeprint;

import java.util.List;

/** Prints the purchase account from the rows of PrintDataBuilder.buildPurchaseData. */
public class PurchasePrinter {

    private PrintPreview document;

    public PrintPreview getDocument() {
        return document;
    }

    public void print(List<Object[]> rows) {
        document = PrintDataBuilder.document("Purchase Account", rows);
        document.show();
    }
}
