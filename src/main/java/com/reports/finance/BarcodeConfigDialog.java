package com.reports.finance;

/** The barcode printing configuration dialog: showing it opens the label template designer (FinanceFrame). */
public final class BarcodeConfigDialog extends SimpleDialog {

    public BarcodeConfigDialog() {
        super("Barcode Printing Configuration");
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            FinanceFrame.open();
        } else {
            super.setVisible(false);
        }
    }
}
