package com.as.financeprint;

import java.util.List;

/** Prints the sales account from the rows of PrintDataBuilder.buildSaleData. */
public class SalesPrinter {

    private PrintPreview document;

    public PrintPreview getDocument() {
        return document;
    }

    public void print(List<Object[]> rows) {
        document = PrintDataBuilder.document("Sales Account", rows);
        document.show();
    }
}
