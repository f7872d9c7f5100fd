package com.reports.finance;

/**
 * Loads the chosen receipt mode (to-ledger).
 */
final class AccountListener extends ActionRelay {

    AccountListener(ReceiptVoucherPanel panel) {
        super(panel::toLedgerActionPerformed);
    }
}
