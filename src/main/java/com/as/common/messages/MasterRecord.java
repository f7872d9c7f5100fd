package com.as.common.messages;

/** Record of a master list, such as a narration or a ledger. */
public class MasterRecord {
    private long id;
    private String name;

    public MasterRecord() {
    }

    public MasterRecord(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() { return id; }
    public String getName() { return name; }
}
