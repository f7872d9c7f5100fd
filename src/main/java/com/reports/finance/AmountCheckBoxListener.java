package com.reports.finance;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Remembers the Amount option of BarcodeStickerDialog (it clears Encoded Amount). */
final class AmountCheckBoxListener implements ActionListener {

    private final BarcodeStickerDialog dialog;

    AmountCheckBoxListener(BarcodeStickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.amountCheckBoxActionPerformed(e);
    }
}
