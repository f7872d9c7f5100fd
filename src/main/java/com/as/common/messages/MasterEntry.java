package com.as.common.messages;

/** Entry of a master list. */
public class MasterEntry {
    private long id;
    private String name;

    public long getId() { return id; }
    public String getName() { return name; }
}
