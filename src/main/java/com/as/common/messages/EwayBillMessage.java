package com.as.common.messages;

/** Asks the GST e-way bill service for the bills of a date. */
public class EwayBillMessage extends com.as.common.BaseMessage {
    private String action;

    public void setAction(String action) { this.action = action; }
}
