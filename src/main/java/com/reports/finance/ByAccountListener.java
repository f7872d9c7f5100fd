package com.reports.finance;

/**
 * Loads the chosen payment mode and its cheque numbers.
 */
final class ByAccountListener extends ActionRelay {

    ByAccountListener(PaymentPanel panel) {
        super(panel::byAccountActionPerformed);
    }
}
