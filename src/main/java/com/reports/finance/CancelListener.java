package com.reports.finance;

/**
 * Forwards the receipt Cancel button to the panel, which asks before closing.
 */
final class CancelListener extends ActionRelay {

    CancelListener(ReceiptVoucherPanel panel) {
        super(panel::cancelActionPerformed);
    }
}
