package com.reports.finance;

/**
 * Fills the amount from the chosen bill, or resets it for Advance and Auto Adjust.
 */
final class InvoiceNoListener extends ActionRelay {

    InvoiceNoListener(ReceiptVoucherPanel panel) {
        super(panel::invoiceNoActionPerformed);
    }
}
