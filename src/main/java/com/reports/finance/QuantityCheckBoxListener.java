/*
 * Passes the Quantity check box's action event unchanged to quantityCheckBoxActionPerformed of the
 * dialog given at construction.
 */
package com.reports.finance;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Remembers the Quantity option of BarcodeStickerDialog. */
final class QuantityCheckBoxListener implements ActionListener {

    private final BarcodeStickerDialog dialog;

    QuantityCheckBoxListener(BarcodeStickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.quantityCheckBoxActionPerformed(e);
    }
}
