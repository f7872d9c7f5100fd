/*
 * Gives ActionRelay the receipt panel's narrationActionPerformed as the handler for its actions.
 */
package com.reports.finance;

final class NarrationActionListener extends ActionRelay {

    NarrationActionListener(ReceiptVoucherPanel panel) {
        super(panel::narrationActionPerformed);
    }
}
