package com.as.common.messages;

/** Value of one attribute of an item. */
public class ItemAttributeValue {
    private long itemId, attributeId;
    private String value;

    public long getItemId() { return itemId; }
    public long getAttributeId() { return attributeId; }
    public String getValue() { return value; }
}
