package com.reports.finance;

/**
 * Highlights the PDC amount field and shows the amount in words on leaving.
 */
final class AmountFocusHandler extends FocusRelay {

    AmountFocusHandler(PDCVoucherPanel panel) {
        super(e -> PDCVoucherPanel.onAmountFocusGained(panel, e), e -> PDCVoucherPanel.onAmountFocusLost(panel, e));
    }
}
