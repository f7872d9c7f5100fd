package com.reports.finance;

/**
 * Drops the PDC book list and cheques when the payment flag changes.
 */
final class PaymentCheckHandler extends ActionRelay {

    PaymentCheckHandler(PDCVoucherPanel panel) {
        super(e -> PDCVoucherPanel.onPaymentCheckAction(panel, e));
    }
}
