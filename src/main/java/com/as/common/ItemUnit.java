package com.as.common;

/** A unit of measure of an item. */
public class ItemUnit {
    private long id;
    private String name;
    private int decimalPlaces;

    public long getId() { return id; }
    public String getName() { return name; }
    public int getDecimalPlaces() { return decimalPlaces; }
}
