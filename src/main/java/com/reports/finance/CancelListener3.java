package com.reports.finance;

/**
 * Forwards the payment Cancel button to the panel, which asks before closing.
 */
final class CancelListener3 extends ActionRelay {

    CancelListener3(PaymentPanel panel) {
        super(panel::cancelButtonActionPerformed);
    }
}
