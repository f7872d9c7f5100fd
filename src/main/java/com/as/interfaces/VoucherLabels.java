package com.as.interfaces;

/** Column labels shared by the voucher tables. */
public final class VoucherLabels {

    private VoucherLabels() { }

    public static String getVoucherNoLabel() { return "Voucher No."; }
}
