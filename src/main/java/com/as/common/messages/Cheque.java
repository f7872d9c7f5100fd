package com.as.common.messages;

/** A cheque number of a cheque book and the account it was issued to. */
public class Cheque extends com.as.common.BaseMessage {
    private String chequeNo;
    private long accountId, bookId;

    public String getChequeNo() { return chequeNo; }
    public long getAccountId() { return accountId; }
    public long getBookId() { return bookId; }
}
