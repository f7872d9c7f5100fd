package com.as.common.messages;

/** Reply to a saved payment voucher: the saved request and the ids it was given. */
public class HistoryResponse extends com.as.common.BaseMessage {
    private Object payload;
    private long voucherId, ledgerId, voucherNo;

    public Object getPayload() { return payload; }
    public long getVoucherId() { return voucherId; }
    public long getLedgerId() { return ledgerId; }
    public long getVoucherNo() { return voucherNo; }
}
