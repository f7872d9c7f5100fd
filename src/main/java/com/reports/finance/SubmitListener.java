package com.reports.finance;

/**
 * Forwards the Submit button of the receipt or payment to the panel, the same path Ctrl+S uses.
 */
final class SubmitListener extends ActionRelay {

    SubmitListener(ReceiptVoucherPanel panel) {
        super(panel::submitActionPerformed);
    }

    SubmitListener(PaymentPanel panel) {
        super(panel::submitButtonActionPerformed);
    }
}
