/*
 * Holds how an item's alternate unit relates to its base unit as two quantities, together with the
 * ids of the unit, item, inventory and location the relation applies to.
 */
package com.as.common.messages;

import java.math.BigDecimal;

/** Relation between the base and an alternate unit of an item. */
public class UnitRelation {
    private long unitId, itemId, inventoryId, locationId;
    private BigDecimal alternateQuantity, baseQuantity;

    public long getUnitId() { return unitId; }
    public long getItemId() { return itemId; }
    public long getInventoryId() { return inventoryId; }
    public long getLocationId() { return locationId; }
    public BigDecimal getAlternateQuantity() { return alternateQuantity; }
    public BigDecimal getBaseQuantity() { return baseQuantity; }
}
