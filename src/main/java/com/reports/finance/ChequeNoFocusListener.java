package com.reports.finance;

/**
 * Highlights the cheque number field of the receipt or payment while it has focus.
 */
final class ChequeNoFocusListener extends FocusRelay {

    ChequeNoFocusListener(ReceiptVoucherPanel panel) {
        super(panel::chequeNoFocusGained, panel::chequeNoFocusLost);
    }

    ChequeNoFocusListener(PaymentPanel panel) {
        super(panel::chequeNoFocusGained, panel::chequeNoFocusLost);
    }
}
