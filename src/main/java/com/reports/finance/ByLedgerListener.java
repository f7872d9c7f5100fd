package com.reports.finance;

/**
 * Loads the chosen by-ledger and its pending bills.
 */
final class ByLedgerListener extends ActionRelay {

    ByLedgerListener(ReceiptVoucherPanel panel) {
        super(panel::byLedgerActionPerformed);
    }
}
