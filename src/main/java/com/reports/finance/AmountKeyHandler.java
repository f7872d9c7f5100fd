package com.reports.finance;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Shows the typed PDC amount in words on every key release.
 */
final class AmountKeyHandler extends KeyAdapter {

    private final PDCVoucherPanel panel;

    AmountKeyHandler(PDCVoucherPanel panel) {
        this.panel = panel;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        PDCVoucherPanel.onAmountKey(panel, e);
    }
}
