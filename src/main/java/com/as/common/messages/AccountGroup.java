/*
 * Holds a ledger account group's id, name and carryForward flag, all read-only here.
 */
package com.as.common.messages;

/** A group of ledger accounts. */
public class AccountGroup extends com.as.common.BaseMessage {
    private long id;
    private String name;
    private boolean carryForward;

    public long getId() { return id; }
    public String getName() { return name; }
    public boolean isCarryForward() { return carryForward; }
}
