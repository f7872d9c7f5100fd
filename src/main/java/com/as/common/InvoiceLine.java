/*
 * Collects the fields of one invoice line built from an order line. It holds item, type, style and
 * order-detail ids, the item name, code and unit, status and remarks, and the discount, quantity,
 * rate, amount, two tax figures and pieces. Values are assigned one by one through setters. No
 * method derives amount from quantity and rate or applies the discount or taxes, so a caller that
 * changes one figure must set the others to match.
 */
package com.as.common;

import java.math.BigDecimal;

/** One line of an invoice made from order lines. */
public class InvoiceLine {
    private long itemId, typeId, styleId, orderDetailId;
    private String itemName, itemCode, unit, status, remarks;
    /**
     * All figures start as null, so reading quantity, rate or amount before setting them returns
     * null.
     */
    private BigDecimal discount, quantity, rate, amount, tax1, tax2, pieces;

    public void setItemId(long itemId) { this.itemId = itemId; }
    public void setTypeId(long typeId) { this.typeId = typeId; }
    public void setStyleId(long styleId) { this.styleId = styleId; }
    public void setOrderDetailId(long orderDetailId) { this.orderDetailId = orderDetailId; }
    public void setItemName(String itemName) { this.itemName = itemName; }
    public String getItemName() { return itemName; }
    public String getItemCode() { return itemCode; }
    public String getUnit() { return unit; }
    public BigDecimal getQuantity() { return quantity; }
    public BigDecimal getRate() { return rate; }
    public BigDecimal getAmount() { return amount; }
    public void setItemCode(String itemCode) { this.itemCode = itemCode; }
    public void setUnit(String unit) { this.unit = unit; }
    public void setStatus(String status) { this.status = status; }
    public void setRemarks(String remarks) { this.remarks = remarks; }
    public void setDiscount(BigDecimal discount) { this.discount = discount; }
    public void setQuantity(BigDecimal quantity) { this.quantity = quantity; }
    public void setRate(BigDecimal rate) { this.rate = rate; }
    public void setAmount(BigDecimal amount) { this.amount = amount; }
    public void setTax1(BigDecimal tax1) { this.tax1 = tax1; }
    public void setTax2(BigDecimal tax2) { this.tax2 = tax2; }
    public void setPieces(BigDecimal pieces) { this.pieces = pieces; }
}
