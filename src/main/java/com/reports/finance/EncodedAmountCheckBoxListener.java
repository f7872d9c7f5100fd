package com.reports.finance;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Remembers the Encoded Amount option of BarcodeStickerDialog (it clears Amount). */
final class EncodedAmountCheckBoxListener implements ActionListener {

    private final BarcodeStickerDialog dialog;

    EncodedAmountCheckBoxListener(BarcodeStickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.encodedAmountCheckBoxActionPerformed(e);
    }
}
