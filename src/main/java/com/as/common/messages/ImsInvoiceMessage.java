package com.as.common.messages;

/** Request for the GST IMS invoice data named by its action. */
public class ImsInvoiceMessage extends com.as.common.BaseMessage {
    private String action;

    public void setAction(String action) { this.action = action; }
}
