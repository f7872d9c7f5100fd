/*
 * Forwards every action event it receives, unchanged, to barcodeValueCheckBoxActionPerformed of
 * the dialog given at construction; it keeps no other state.
 */
package com.reports.finance;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Remembers the Barcode Value option of BarcodeStickerDialog. */
final class BarcodeValueCheckBoxListener implements ActionListener {

    private final BarcodeStickerDialog dialog;

    BarcodeValueCheckBoxListener(BarcodeStickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.barcodeValueCheckBoxActionPerformed(e);
    }
}
