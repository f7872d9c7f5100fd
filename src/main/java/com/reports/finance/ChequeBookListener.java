package com.reports.finance;

/**
 * Reloads the free cheque numbers of the chosen book.
 */
final class ChequeBookListener extends ActionRelay {

    ChequeBookListener(ReceiptVoucherPanel panel) {
        super(panel::chequeBookActionPerformed);
    }
}
