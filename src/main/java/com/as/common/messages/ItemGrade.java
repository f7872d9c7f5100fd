package com.as.common.messages;

/** Grade assigned to an item. */
public class ItemGrade {
    private long itemId;

    public long getItemId() { return itemId; }
}
