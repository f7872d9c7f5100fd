/*
 * Passes the Print button's action event unchanged to printButtonActionPerformed of the dialog
 * given at construction.
 */
package com.reports.finance;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Prints the stickers of BarcodeStickerDialog. */
final class PrintButtonListener implements ActionListener {

    private final BarcodeStickerDialog dialog;

    PrintButtonListener(BarcodeStickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.printButtonActionPerformed(e);
    }
}
