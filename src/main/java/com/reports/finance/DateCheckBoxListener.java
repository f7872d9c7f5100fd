/*
 * Forwards each action event of the Date check box to
 * BarcodeStickerDialog.dateCheckBoxActionPerformed, so the handling itself stays in the dialog.
 */
package com.reports.finance;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Remembers the Date option of BarcodeStickerDialog. */
final class DateCheckBoxListener implements ActionListener {

    private final BarcodeStickerDialog dialog;

    DateCheckBoxListener(BarcodeStickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.dateCheckBoxActionPerformed(e);
    }
}
