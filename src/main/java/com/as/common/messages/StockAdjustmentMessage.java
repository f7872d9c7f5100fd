/*
 * Carries one consumption adjustment: the item with its type and style ids, the entry id, rate,
 * quantity and lot, the adjust type, the consumption date, and oldName and userName strings. It is
 * filled through setters only.
 */
package com.as.common.messages;

import java.math.BigDecimal;
import java.util.Date;

/** Request to adjust the consumption of an item. */
public class StockAdjustmentMessage extends com.as.common.BaseMessage {
    private long itemId, typeId, styleId, entryId;
    private BigDecimal rate;
    /**
     * quantity is a double while rate is a BigDecimal, so a quantity such as 0.1 is held only
     * approximately.
     */
    private double quantity;
    private String lot, oldName, userName, adjustType;
    private Date consumptionDate;

    public void setItemId(long itemId) { this.itemId = itemId; }
    public void setTypeId(long typeId) { this.typeId = typeId; }
    public void setStyleId(long styleId) { this.styleId = styleId; }
    public void setEntryId(long entryId) { this.entryId = entryId; }
    public void setRate(BigDecimal rate) { this.rate = rate; }
    public void setQuantity(double quantity) { this.quantity = quantity; }
    public void setLot(String lot) { this.lot = lot; }
    public void setOldName(String oldName) { this.oldName = oldName; }
    public void setUserName(String userName) { this.userName = userName; }
    public void setAdjustType(String adjustType) { this.adjustType = adjustType; }
    public void setConsumptionDate(Date consumptionDate) { this.consumptionDate = consumptionDate; }
}
