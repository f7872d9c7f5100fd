package com.reports.finance;

/**
 * Highlights the to-ledger balance field of the receipt while it has focus.
 */
final class ToBalanceFocusListener extends FocusRelay {

    ToBalanceFocusListener(ReceiptVoucherPanel panel) {
        super(panel::toBalanceFocusGained, panel::toBalanceFocusLost);
    }
}
