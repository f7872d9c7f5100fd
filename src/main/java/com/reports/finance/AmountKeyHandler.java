package com.reports.finance;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.function.Consumer;

/**
 * Shows the typed amount of the payment, receipt or PDC voucher in words on every key release.
 */
final class AmountKeyHandler extends KeyAdapter {

    private final Consumer<KeyEvent> target;

    AmountKeyHandler(PDCVoucherPanel panel) {
        target = e -> PDCVoucherPanel.onAmountKey(panel, e);
    }

    AmountKeyHandler(PaymentPanel panel) {
        target = panel::amountKeyReleased;
    }

    AmountKeyHandler(ReceiptVoucherPanel panel) {
        target = panel::amountKeyReleased;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        target.accept(e);
    }
}
