package com.as.common.messages;

/** Payment window form of the voucher lookup request. */
public class VoucherActionRequest extends VoucherLookupRequest {
}
