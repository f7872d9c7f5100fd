package com.reports.finance;

/**
 * Deletes the selected row of the receipt or payment entries.
 */
final class DeleteListener extends ActionRelay {

    DeleteListener(ReceiptVoucherPanel panel) {
        super(panel::deleteActionPerformed);
    }

    DeleteListener(PaymentPanel panel) {
        super(panel::deleteButtonActionPerformed);
    }
}
