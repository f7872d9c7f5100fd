/*
 * Passes the Invoice check box's action event unchanged to invoiceCheckBoxActionPerformed of the
 * dialog given at construction.
 */
package com.reports.finance;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Remembers the Invoice option of BarcodeStickerDialog. */
final class InvoiceCheckBoxListener implements ActionListener {

    private final BarcodeStickerDialog dialog;

    InvoiceCheckBoxListener(BarcodeStickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.invoiceCheckBoxActionPerformed(e);
    }
}
