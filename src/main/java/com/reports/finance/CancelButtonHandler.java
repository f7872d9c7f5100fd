package com.reports.finance;

/**
 * Closes the PDC window after asking.
 */
final class CancelButtonHandler extends ActionRelay {

    CancelButtonHandler(PDCVoucherPanel panel) {
        super(e -> PDCVoucherPanel.onCancelAction(panel, e));
    }
}
