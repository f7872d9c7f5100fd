package com.as.common.messages;

import java.util.Vector;

/** Request to turn order lines of one account into an invoice. */
public class InvoiceRequest extends com.as.common.BaseMessage {
    private long accountId;
    private String action;
    private Vector lines;

    public long getAccountId() { return accountId; }
    public void setAccountId(long accountId) { this.accountId = accountId; }
    public void setAction(String action) { this.action = action; }
    public void setLines(Vector lines) { this.lines = lines; }
    public Vector getLines() { return lines; }
}
