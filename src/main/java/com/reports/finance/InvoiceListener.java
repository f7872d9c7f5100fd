package com.reports.finance;

/**
 * Fills the amount from the chosen bill of the payment.
 */
final class InvoiceListener extends ActionRelay {

    InvoiceListener(PaymentPanel panel) {
        super(panel::invoiceComboActionPerformed);
    }
}
