/*
 * Relays the PDC voucher's Submit action to the static onSubmitAction, passing the panel it was
 * built with.
 */
package com.reports.finance;

/**
 * Submits the PDC voucher.
 */
final class SubmitButtonHandler extends ActionRelay {

    SubmitButtonHandler(PDCVoucherPanel panel) {
        super(e -> PDCVoucherPanel.onSubmitAction(panel, e));
    }
}
