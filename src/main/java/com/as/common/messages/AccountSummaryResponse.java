package com.as.common.messages;

import java.util.Date;
import java.util.Vector;

/** Answer to an opening/closing balance request: the transactions of the accounts in the period. */
public class AccountSummaryResponse extends com.as.common.BaseMessage {
    private boolean duplicateRequest;
    private Date fromDate, toDate;
    private Vector transactions = new Vector();

    public boolean isDuplicateRequest() { return duplicateRequest; }
    public Date getFromDate() { return fromDate; }
    public Date getToDate() { return toDate; }
    public Vector getTransactions() { return transactions; }
}
