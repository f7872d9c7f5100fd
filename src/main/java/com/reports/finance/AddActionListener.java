package com.reports.finance;

/**
 * Adds the form's entry to the receipt, or writes back the row being modified.
 */
final class AddActionListener extends ActionRelay {

    AddActionListener(ReceiptVoucherPanel panel) {
        super(e -> panel.addEntry());
    }
}
