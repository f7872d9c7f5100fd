/*
 * Wraps one VoucherRequest and renders it through PrintPreview.addVoucher under a payment voucher
 * title.
 */
package com.as.financeprint;

import com.as.common.messages.VoucherRequest;

/** Prints a payment voucher: number, date, cash/bank account, entries and total. */
public class PaymentPrint {

    private final VoucherRequest voucher;
    /**
     * True opens the preview dialog; false skips it and goes straight to the print dialog through
     * printNow.
     */
    private boolean preview = true;
    private PrintPreview document;

    public PaymentPrint(VoucherRequest voucher) {
        this.voucher = voucher;
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    public PrintPreview getDocument() {
        return document;
    }

    public void print() {
        document = new PrintPreview("Payment Voucher").addVoucher(voucher.getVoucherNo(), voucher.getDate(), voucher.getAccountId(), voucher.getEntries());
        document.show(preview);
    }
}
