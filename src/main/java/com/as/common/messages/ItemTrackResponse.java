package com.as.common.messages;

import java.util.Vector;

/** Tracking record of an item: the request echoed with its transactions. */
public class ItemTrackResponse extends ItemTrackRequest {
    private Vector data = new Vector();
    private String flagMessage, userName;

    public Vector getData() { return data; }
    public String getFlagMessage() { return flagMessage; }
    public String getUserName() { return userName; }
}
