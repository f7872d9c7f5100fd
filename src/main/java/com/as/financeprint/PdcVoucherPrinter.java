/*
 * Appends every voucher in the vector to one document, so they are previewed and printed as a
 * single job.
 */
package com.as.financeprint;

import com.as.common.messages.VoucherRequest;
import java.util.Vector;

/** Prints post-dated cheque vouchers, one after the other. */
public class PdcVoucherPrinter {

    /**
     * A single shared instance; its document is replaced on each print, so getDocument returns the
     * last batch.
     */
    private static final PdcVoucherPrinter INSTANCE = new PdcVoucherPrinter();
    private PrintPreview document;

    public static PdcVoucherPrinter getInstance() {
        return INSTANCE;
    }

    public PrintPreview getDocument() {
        return document;
    }

    public void print(Vector<VoucherRequest> vouchers) {
        document = new PrintPreview("PDC Voucher");
        for (VoucherRequest v : vouchers) {
            document.addVoucher(v.getVoucherNo(), v.getDate(), v.getAccountId(), v.getEntries());
        }
        document.show();
    }
}
