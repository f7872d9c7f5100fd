/*
 * Renders a cheque slip: the cheque book id as a field, then the voucher date, the account and the
 * entry table through addVoucher, with no voucher number.
 */
package com.as.financeprint;

import java.util.Date;
import java.util.Vector;

/** Prints the slip of a post-dated cheque voucher: bank, cheque book and the cheques' entries. */
public class VoucherSlipPrinter {

    private final Vector entries;
    /**
     * If never set, these ids stay 0, and a 0 cheque book prints as its number.
     */
    private long chequeBookId, accountId;
    private Date voucherDate;
    private PrintPreview document;

    public VoucherSlipPrinter(Vector entries) {
        this.entries = entries;
    }

    public void setChequeBookId(long chequeBookId) {
        this.chequeBookId = chequeBookId;
    }

    public void setVoucherDate(Date voucherDate) {
        this.voucherDate = voucherDate;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public PrintPreview getDocument() {
        return document;
    }

    public void print() {
        // Passing null as the voucher number drops the Voucher No line, so the slip's first field
        // is the cheque book.
        document = new PrintPreview("PDC Voucher Slip").field("Cheque Book", chequeBookId).addVoucher(null, voucherDate, accountId, entries);
        document.show();
    }
}
