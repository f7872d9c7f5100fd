package com.as.common.messages;

/** Party of an issue slip with the account it belongs to. */
public class IssueParty {
    private String name;
    private long id, accountId;

    public long getId() { return id; }
    public String getName() { return name; }
    public long getAccountId() { return accountId; }
}
