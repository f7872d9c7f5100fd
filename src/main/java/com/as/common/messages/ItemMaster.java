/*
 * Carries an item's master data (name, code, unit, description, HSN code, group, unit and linked
 * ids, decimal places) together with its stock figures: closing quantity and amount, purchase
 * rate, and reorder and maximum levels. All fields are read-only.
 */
package com.as.common.messages;

import java.math.BigDecimal;

/** Item master record with its stock position. */
public class ItemMaster extends com.as.common.BaseMessage {
    private long id, groupId, unitId, linkedId;
    private String name, code, unit, description, itemKey, entryType, hsnCode;
    private int decimalPlaces;
    private BigDecimal closingQty, closingAmount, purchaseRate, reorderLevel, maximumLevel;

    public long getId() { return id; }
    public String getName() { return name; }
    public String getCode() { return code; }
    public String getUnit() { return unit; }
    public String getDescription() { return description; }
    public String getItemKey() { return itemKey; }
    public String getEntryType() { return entryType; }
    public String getHsnCode() { return hsnCode; }
    public long getGroupId() { return groupId; }
    public long getUnitId() { return unitId; }
    public long getLinkedId() { return linkedId; }
    public int getDecimalPlaces() { return decimalPlaces; }
    public BigDecimal getClosingQty() { return closingQty; }
    public BigDecimal getClosingAmount() { return closingAmount; }
    public BigDecimal getPurchaseRate() { return purchaseRate; }
    public BigDecimal getReorderLevel() { return reorderLevel; }
    public BigDecimal getMaximumLevel() { return maximumLevel; }
    /**
     * Returns 0 when closingQty is null, so callers need no null check. Otherwise
     * BigDecimal.doubleValue gives the nearest double, so a quantity with many digits, such as
     * 12.3456789012345678, can lose its last ones.
     */
    public double getStock() { return closingQty == null ? 0 : closingQty.doubleValue(); }
}
