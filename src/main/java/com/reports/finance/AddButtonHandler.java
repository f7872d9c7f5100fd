package com.reports.finance;

/**
 * Adds the form's entry to the PDC voucher.
 */
final class AddButtonHandler extends ActionRelay {

    AddButtonHandler(PDCVoucherPanel panel) {
        super(e -> PDCVoucherPanel.onAddAction(panel, e));
    }
}
