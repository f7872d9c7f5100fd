/*
 * Holds the text and figures printed on one barcode sticker: item code, name, label, batch, old
 * name, unit, group and flag message, with price, quantity and amount. clone lets a caller take a
 * copy and change it, for instance giving it a different batch, without touching the original.
 */
package com.as.common;

import java.math.BigDecimal;

/** One barcode sticker to print. */
public class StickerItem implements Cloneable {
    private String itemCode, itemName, label, batch, oldName, unit, flagMessage, groupName;
    private BigDecimal price, quantity, amount;

    /**
     * This overload takes a numeric id and stores its decimal text, so setItemCode(1234L) stores
     * "1234". The String overload stores the value as given.
     */
    public void setItemCode(long itemId) { this.itemCode = String.valueOf(itemId); }
    @Override
    public StickerItem clone() {
        // Makes a shallow copy via Object.clone. Every field is an immutable String or BigDecimal,
        // so setting a field on the copy never changes the original. The class implements
        // Cloneable, so CloneNotSupportedException cannot occur here and is wrapped in an
        // AssertionError.
        try { return (StickerItem) super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); }
    }
    public String getItemCode() { return itemCode; }
    public void setItemCode(String itemCode) { this.itemCode = itemCode; }
    public String getItemName() { return itemName; }
    public void setItemName(String itemName) { this.itemName = itemName; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public String getBatch() { return batch; }
    public void setBatch(String batch) { this.batch = batch; }
    public String getOldName() { return oldName; }
    public void setOldName(String oldName) { this.oldName = oldName; }
    public String getUnit() { return unit; }
    public void setUnit(String unit) { this.unit = unit; }
    public String getFlagMessage() { return flagMessage; }
    public void setFlagMessage(String flagMessage) { this.flagMessage = flagMessage; }
    public String getGroupName() { return groupName; }
    public void setGroupName(String groupName) { this.groupName = groupName; }
    public BigDecimal getPrice() { return price; }
    public void setPrice(BigDecimal price) { this.price = price; }
    public BigDecimal getQuantity() { return quantity; }
    public void setQuantity(BigDecimal quantity) { this.quantity = quantity; }
    public BigDecimal getAmount() { return amount; }
    public void setAmount(BigDecimal amount) { this.amount = amount; }
}
