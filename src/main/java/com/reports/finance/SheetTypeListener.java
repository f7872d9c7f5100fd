package com.reports.finance;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Moves on to the copies of BarcodeStickerDialog once a sheet type is chosen. */
final class SheetTypeListener implements ActionListener {

    private final BarcodeStickerDialog dialog;

    SheetTypeListener(BarcodeStickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.copiesField.requestFocusInWindow();
    }
}
