/*
 * Identifies a product component by its component, sub-component and name strings. Instances
 * compare by value, so equal triples count as one entry in sets and as one map key.
 */
package com.as.common;

import java.util.Objects;

/** A component of the product, as listed by the bug tracker. */
public class BugComponent {
    private String component, subComponent, name;

    public BugComponent() { }
    public BugComponent(String component, String subComponent, String name) { this.component = component; this.subComponent = subComponent; this.name = name; }
    @Override
    public boolean equals(Object o) {
        // Null-safe: Objects.equals treats two null fields as equal, so two default-constructed
        // instances are equal. hashCode agrees because it hashes the same three fields.
        return o instanceof BugComponent b && Objects.equals(component, b.component) && Objects.equals(subComponent, b.subComponent) && Objects.equals(name, b.name);
    }
    @Override
    public int hashCode() { return Objects.hash(component, subComponent, name); }
    @Override
    public String toString() { return name; }
    public String getComponent() { return component; }
    public String getSubComponent() { return subComponent; }
    public String getName() { return name; }
}
