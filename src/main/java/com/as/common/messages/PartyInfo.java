package com.as.common.messages;

/** Party (worker) record with its account. */
public class PartyInfo {
    private long id, accountId;
    private String name;

    public long getId() { return id; }
    public long getAccountId() { return accountId; }
    public String getName() { return name; }
}
