package com.reports.finance;

/**
 * Forwards the Cancel button of the receipt or payment to the panel, which asks before closing.
 */
final class CancelListener extends ActionRelay {

    CancelListener(ReceiptVoucherPanel panel) {
        super(panel::cancelActionPerformed);
    }

    CancelListener(PaymentPanel panel) {
        super(panel::cancelButtonActionPerformed);
    }
}
