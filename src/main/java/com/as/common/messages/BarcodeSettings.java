package com.as.common.messages;

/** Print setting of a voucher type or barcode configuration: 0 ask, 1 none, 2 and 3 print directly. */
public class BarcodeSettings extends BarcodeSetting {
    private String voucherType;
    private int printMode;

    public String getVoucherType() { return voucherType; }
    public int getPrintMode() { return printMode; }
}
