package com.reports.finance;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.function.Consumer;

/**
 * Shows the typed amount of the payment or receipt in words on every key release.
 */
final class AmountKeyListener2 extends KeyAdapter {

    private final Consumer<KeyEvent> target;

    AmountKeyListener2(PaymentPanel panel) {
        target = panel::amountKeyReleased;
    }

    AmountKeyListener2(ReceiptVoucherPanel panel) {
        target = panel::amountKeyReleased;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        target.accept(e);
    }
}
