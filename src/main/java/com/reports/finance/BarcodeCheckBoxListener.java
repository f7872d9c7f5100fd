/*
 * Forwards every action event it receives, unchanged, to barcodeCheckBoxActionPerformed of the
 * dialog given at construction; it keeps no other state.
 */
package com.reports.finance;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Remembers the Barcode option of BarcodeStickerDialog. */
final class BarcodeCheckBoxListener implements ActionListener {

    private final BarcodeStickerDialog dialog;

    BarcodeCheckBoxListener(BarcodeStickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.barcodeCheckBoxActionPerformed(e);
    }
}
