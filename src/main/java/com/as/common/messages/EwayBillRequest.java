package com.as.common.messages;

/** Asks the GST e-way bill service about one e-way bill. */
public class EwayBillRequest extends com.as.common.BaseMessage {
    private String action, ewayNo;

    public void setAction(String action) { this.action = action; }
    public void setEwayNo(String ewayNo) { this.ewayNo = ewayNo; }
}
