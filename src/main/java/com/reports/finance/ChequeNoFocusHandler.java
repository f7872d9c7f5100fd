package com.reports.finance;

/**
 * Highlights the PDC cheque number field while it has focus.
 */
final class ChequeNoFocusHandler extends FocusRelay {

    ChequeNoFocusHandler(PDCVoucherPanel panel) {
        super(e -> PDCVoucherPanel.onChequeNoFocusGained(panel, e), e -> PDCVoucherPanel.onChequeNoFocusLost(panel, e));
    }
}
