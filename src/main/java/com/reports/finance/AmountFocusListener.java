package com.reports.finance;

/**
 * Highlights the amount field of the receipt or payment and shows the amount in words on leaving.
 */
final class AmountFocusListener extends FocusRelay {

    AmountFocusListener(ReceiptVoucherPanel panel) {
        super(panel::amountFocusGained, panel::amountFocusLost);
    }

    AmountFocusListener(PaymentPanel panel) {
        super(panel::amountFocusGained, panel::amountFocusLost);
    }
}
