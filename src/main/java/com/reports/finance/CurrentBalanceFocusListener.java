package com.reports.finance;

/**
 * Highlights the by-ledger balance field of the receipt while it has focus.
 */
final class CurrentBalanceFocusListener extends FocusRelay {

    CurrentBalanceFocusListener(ReceiptVoucherPanel panel) {
        super(panel::currentBalanceFocusGained, panel::currentBalanceFocusLost);
    }
}
