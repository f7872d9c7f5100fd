package com.reports.finance;

/**
 * Stores the voucher-number choice of the receipt or payment panel.
 */
final class VoucherNoCheckListener extends ActionRelay {

    VoucherNoCheckListener(ReceiptVoucherPanel panel) {
        super(panel::voucherNoCheckActionPerformed);
    }

    VoucherNoCheckListener(PaymentPanel panel) {
        super(panel::voucherNoCheckActionPerformed);
    }
}
