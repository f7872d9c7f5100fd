package com.as.common.messages;

/** A cheque or receipt book of a bank or cash account. */
public class ChequeBook extends com.as.common.BaseMessage {
    private long id, accountId;
    private String name;
    private boolean payment;

    public long getId() { return id; }
    public long getAccountId() { return accountId; }
    public String getName() { return name; }
    public boolean isPayment() { return payment; }
}
