package com.reports.finance;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/** Selects the copies of BarcodeStickerDialog on entry, so typing replaces them. */
final class CopiesFocusListener extends FocusAdapter {

    private final BarcodeStickerDialog dialog;

    CopiesFocusListener(BarcodeStickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void focusGained(FocusEvent e) {
        dialog.copiesField.selectAll();
    }
}
