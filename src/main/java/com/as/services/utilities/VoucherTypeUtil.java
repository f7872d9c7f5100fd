package com.as.services.utilities;

/** Voucher type codes: the base type is the leading letter ("P" payment, "R" receipt, ...), so "PA" and "P" share one. */
public final class VoucherTypeUtil {

    private static final VoucherTypeUtil INSTANCE = new VoucherTypeUtil();

    private VoucherTypeUtil() { }

    public static VoucherTypeUtil getInstance() { return INSTANCE; }

    public String baseType(String voucherType) {
        String t = voucherType == null ? "" : voucherType.trim();
        return t.isEmpty() ? "" : t.substring(0, 1).toUpperCase();
    }
}
