package com.reports.finance;

/**
 * Adds the form's entry to the payment.
 */
final class AddButtonListener extends ActionRelay {

    AddButtonListener(PaymentPanel panel) {
        super(panel::addButtonActionPerformed);
    }
}
