package com.reports.finance;

/**
 * Forwards the payment Submit button to the panel, the same path Ctrl+S uses.
 */
final class SubmitListener3 extends ActionRelay {

    SubmitListener3(PaymentPanel panel) {
        super(panel::submitButtonActionPerformed);
    }
}
