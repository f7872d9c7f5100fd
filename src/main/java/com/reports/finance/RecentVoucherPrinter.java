/*
 * Prints each voucher of a reply in turn and picks the printer by voucher type. Type "P" builds a
 * PaymentPrint from the whole voucher. Any other type builds a VoucherPrinter from its entries,
 * with the number, date and account set one by one. Both printers are put in preview before print.
 */
package com.reports.finance;

import com.as.common.messages.VoucherRequest;
import com.as.financeprint.PaymentPrint;
import com.as.financeprint.VoucherPrinter;

import java.util.Vector;

/**
 * Prints the vouchers of a "VOUCHER_FOR_PRINT" reply (Print of the receipt and payment recent entries).
 */
public final class RecentVoucherPrinter {

    private RecentVoucherPrinter() {
    }

    public static void print(Vector vouchers) {
        for (Object o : vouchers) {
            // Every element must be a VoucherRequest, or this cast throws and the remaining
            // vouchers are not printed.
            VoucherRequest voucher = (VoucherRequest) o;
            if ("P".equals(voucher.getVoucherType())) {
                PaymentPrint print = new PaymentPrint(voucher);
                print.setPreview(true);
                print.print();
            } else {
                VoucherPrinter printer = new VoucherPrinter(voucher.getEntries());
                printer.setVoucherNo(voucher.getVoucherNo());
                printer.setDate(voucher.getDate());
                printer.setAccountId(voucher.getAccountId());
                printer.setPreview(true);
                printer.print();
            }
        }
    }
}
