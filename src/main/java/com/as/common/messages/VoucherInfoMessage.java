package com.as.common.messages;

/** Request for voucher information named by its action. */
public class VoucherInfoMessage extends com.as.common.BaseMessage {
    private String action;

    public void setAction(String action) { this.action = action; }
}
