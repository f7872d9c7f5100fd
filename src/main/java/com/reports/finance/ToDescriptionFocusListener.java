package com.reports.finance;

import java.awt.event.FocusAdapter;

/**
 * Focus listener of the receipt's to-ledger description field; the panel has no handler for it.
 */
final class ToDescriptionFocusListener extends FocusAdapter {

    ToDescriptionFocusListener(ReceiptVoucherPanel panel) {
    }
}
