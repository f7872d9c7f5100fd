/*
 * Prints two account entries as one receipt voucher and as a batch of two vouchers, then searches
 * the text lines for header, row and total values.
 */
package com.as.financeprint;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.as.common.VoucherEntry;
import com.as.common.messages.VoucherRequest;
import java.math.BigDecimal;
import java.sql.Date;
import java.util.List;
import java.util.Vector;
import org.junit.jupiter.api.Test;

class VoucherPrintersTest {


    static Vector<VoucherEntry> entries() {
        Vector<VoucherEntry> entries = new Vector<>();
        // Each row is account name, amount and cheque number; the amounts sum to 250.50 + 100 =
        // 350.50, and cheque numbers stay text so leading zeros are kept.
        for (String[] e : new String[][]{{"Ravi Traders", "250.50", "000123"}, {"Mohan Stores", "100", "000124"}}) {
            VoucherEntry v = new VoucherEntry();
            v.setAccountName(e[0]);
            v.setAmount(new BigDecimal(e[1]));
            v.setChequeNo(e[2]);
            entries.add(v);
        }
        return entries;
    }

    static void assertHas(List<String> lines, String... texts) {
        for (String t : texts) {
            // A text passes if it appears inside any line; the message lists all lines when it
            // doesn't.
            assertTrue(lines.stream().anyMatch(l -> l.contains(t)), t + " not in " + lines);
        }
    }

    @Test
    void receiptVoucherHoldsNumberRowsAndTotal() {
        VoucherPrinter p = new VoucherPrinter(entries());
        p.setVoucherNo(17);
        p.setDate(Date.valueOf("2024-04-05"));
        p.print();
        // Expects the date printed day first with slashes and the 350.50 total spelled out in
        // rupees and paise.
        assertHas(p.getDocument().getLines(), "Receipt Voucher", "Voucher No: 17", "Date: 05/04/2024", "Ravi Traders", "000124", "250.50",
                "Total: 350.50", "Rupees Three Hundred Fifty and Fifty Paise Only");
    }

    @Test
    void pdcVouchersArePrintedOneAfterTheOther() {
        Vector<VoucherRequest> vouchers = new Vector<>();
        for (long no : new long[]{8, 9}) {
            VoucherRequest r = new VoucherRequest();
            r.setVoucherNo(no);
            r.setEntries(entries());
            vouchers.add(r);
        }
        PdcVoucherPrinter.getInstance().print(vouchers);
        List<String> lines = PdcVoucherPrinter.getInstance().getDocument().getLines();
        assertHas(lines, "Voucher No: 8", "Voucher No: 9", "Mohan Stores");
        // Exactly two lines equal the single-voucher total, so each voucher is totalled alone
        // rather than once as 701.00.
        assertTrue(lines.stream().filter(l -> l.equals("Total: 350.50")).count() == 2);
    }
}
