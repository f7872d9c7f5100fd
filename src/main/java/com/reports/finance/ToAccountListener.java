package com.reports.finance;

/**
 * Loads the chosen payment to-account, its balance and its bills.
 */
final class ToAccountListener extends ActionRelay {

    ToAccountListener(PaymentPanel panel) {
        super(panel::toAccountActionPerformed);
    }
}
