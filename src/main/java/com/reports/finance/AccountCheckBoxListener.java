/*
 * Passes each action event unchanged to the dialog's accountCheckBoxActionPerformed; all the
 * handling lives there, and this listener keeps no state.
 */
package com.reports.finance;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Remembers the Account option of BarcodeStickerDialog. */
final class AccountCheckBoxListener implements ActionListener {

    private final BarcodeStickerDialog dialog;

    AccountCheckBoxListener(BarcodeStickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.accountCheckBoxActionPerformed(e);
    }
}
