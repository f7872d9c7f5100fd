package com.reports.finance;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Locks or unlocks the sheet type and copies of BarcodeStickerDialog when a sticker type is chosen. */
final class StickerTypeListener implements ActionListener {

    private final BarcodeStickerDialog dialog;

    StickerTypeListener(BarcodeStickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.stickerTypeActionPerformed(e);
    }
}
