package com.reports.finance;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Lets the next BarcodeStickerDialog.getInstance build a fresh dialog once this one is closed. */
final class DialogWindowListener extends WindowAdapter {

    private final BarcodeStickerDialog dialog;

    DialogWindowListener(BarcodeStickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosed(WindowEvent e) {
        if (BarcodeStickerDialog.instance == dialog) {
            BarcodeStickerDialog.instance = null;
        }
    }
}
