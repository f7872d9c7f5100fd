/*
 * Carries a work order's id and name, which this class lets callers read but not set.
 */
package com.as.common.messages;

/** Work order record. */
public class WorkOrderMessage extends com.as.common.BaseMessage {
    private long id;
    private String name;

    public long getId() { return id; }
    public String getName() { return name; }
}
