package com.as.client.asui.common;

import com.as.common.messages.AltUnitReportMessage;
import java.util.Vector;

/** Prints sticker items on A4 label sheets of 3 x 8 labels of 37 x 70 mm: name, MRP, barcode and its value. */
public class A4StickerPrinter extends BarcodePrinter {

    private Vector items;

    public void setItems(Vector items) { this.items = items; }

    public void print() {
        AltUnitReportMessage sheet = new AltUnitReportMessage();
        sheet.setItems(items);
        sheet.setSheetType("37x70x3x8");
        sheet.setDeletionRequest(true);
        sheet.setModifyRequest(true);
        sheet.setShowBarcodeValue(true);
        print(sheet);
    }
}
