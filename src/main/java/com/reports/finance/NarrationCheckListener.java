package com.reports.finance;

/**
 * Stores the keep-narration choice of the receipt or payment panel.
 */
final class NarrationCheckListener extends ActionRelay {

    NarrationCheckListener(ReceiptVoucherPanel panel) {
        super(panel::narrationCheckActionPerformed);
    }

    NarrationCheckListener(PaymentPanel panel) {
        super(panel::narrationCheckActionPerformed);
    }
}
