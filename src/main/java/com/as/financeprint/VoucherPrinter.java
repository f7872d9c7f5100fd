/*
 * Holds a receipt voucher's entries, along with the number, date and account set before print,
 * then renders them through PrintPreview.addVoucher.
 */
package com.as.financeprint;

import java.util.Date;
import java.util.Vector;

/** Prints a receipt voucher from its entries, number, date and cash/bank account. */
public class VoucherPrinter {

    private final Vector entries;
    /**
     * If never set, the number and account stay 0; the number is a primitive long, so it is never
     * null and the Voucher No line always appears.
     */
    private long voucherNo, accountId;
    private Date date;
    /**
     * True shows the preview dialog, and false goes straight to the print dialog.
     */
    private boolean preview = true;
    private PrintPreview document;

    public VoucherPrinter(Vector entries) {
        this.entries = entries;
    }

    public void setVoucherNo(long voucherNo) {
        this.voucherNo = voucherNo;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    public PrintPreview getDocument() {
        return document;
    }

    public void print() {
        document = new PrintPreview("Receipt Voucher").addVoucher(voucherNo, date, accountId, entries);
        document.show(preview);
    }
}
