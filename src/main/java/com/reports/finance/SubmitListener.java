package com.reports.finance;

/**
 * Forwards the receipt Submit button to the panel, the same path Ctrl+S uses.
 */
final class SubmitListener extends ActionRelay {

    SubmitListener(ReceiptVoucherPanel panel) {
        super(panel::submitActionPerformed);
    }
}
