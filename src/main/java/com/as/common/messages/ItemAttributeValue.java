package com.as.common.messages;

/** Value of one attribute of an item. */
public class ItemAttributeValue {
    private long attributeId;
    private String value;

    public long getAttributeId() { return attributeId; }
    public String getValue() { return value; }
}
