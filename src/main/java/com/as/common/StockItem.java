package com.as.common;

/** An item line of a GST invoice. */
public class StockItem {
    private long itemId, stateId;

    public long getItemId() { return itemId; }
    public long getStateId() { return stateId; }
}
