/*
 * Hands each click of the Bundle Qty check box to the BarcodeStickerDialog given at construction,
 * so the option's state lives in that dialog rather than here.
 */
package com.reports.finance;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Remembers the Bundle Qty option of BarcodeStickerDialog. */
final class BundleQtyCheckBoxListener implements ActionListener {

    private final BarcodeStickerDialog dialog;

    BundleQtyCheckBoxListener(BarcodeStickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.bundleQtyCheckBoxActionPerformed(e);
    }
}
