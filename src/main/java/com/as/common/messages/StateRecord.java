/*
 * Holds only a state's name, which can be read and set.
 */
package com.as.common.messages;

/** State master record. */
public class StateRecord {
    private String name;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
