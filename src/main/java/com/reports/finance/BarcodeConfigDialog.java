package com.reports.finance;

/** The barcode printing configuration dialog. */
public final class BarcodeConfigDialog extends SimpleDialog {

    public BarcodeConfigDialog() {
        super("Barcode Printing Configuration");
    }
}
