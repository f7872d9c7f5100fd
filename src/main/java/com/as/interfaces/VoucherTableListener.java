package com.as.interfaces;

/** Voucher table owner that pastes entries and tells the expected paste format. */
public interface VoucherTableListener extends PasteSupport {

    String getPasteFormat();
}
