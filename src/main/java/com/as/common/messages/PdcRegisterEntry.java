package com.as.common.messages;

/** Entry of the PDC register. */
public class PdcRegisterEntry {
    private long id;

    public long getId() { return id; }
}
