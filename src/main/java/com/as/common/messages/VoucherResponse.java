package com.as.common.messages;

import java.util.Vector;

/** Reply to a saved voucher: its number, accounts and request id, or why it failed. */
public class VoucherResponse extends EntryRecord {
    private String msg_key, failMessage;
    private long requestId;
    private boolean originalClient;
    private Vector accounts = new Vector();
    private Object transaction;

    public String getMsg_key() { return msg_key; }
    public String getFailMessage() { return failMessage; }
    public long getRequestId() { return requestId; }
    public boolean isOriginalClient() { return originalClient; }
    public Vector getAccounts() { return accounts; }
    public Object getTransaction() { return transaction; }
}
