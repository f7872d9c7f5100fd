package com.as.financeprint;

import com.as.common.messages.ItemMaster;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/** Prints the item list (code, name, unit, closing quantity, purchase rate) as soon as it is made. */
public class ItemListPrinter {

    private final PrintPreview document = new PrintPreview("Item List");

    public ItemListPrinter(Vector items) {
        List<Object[]> rows = new ArrayList<>();
        for (Object o : items) {
            if (o instanceof ItemMaster i) {
                rows.add(new Object[]{rows.size() + 1, i.getCode(), i.getName(), i.getUnit(), i.getClosingQty(), i.getPurchaseRate()});
            }
        }
        document.table(new String[]{"S.No.", "Code", "Item", "Unit", "Closing Qty", "Purchase Rate"}, rows);
        document.show();
    }

    public PrintPreview getDocument() {
        return document;
    }
}
