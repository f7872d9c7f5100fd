/*
 * Carries one line of several reports in a single shape. Ids tie the line to an account, item,
 * type, style, inventory and location, and the line also holds voucher and cheque details, a date,
 * and quantity, rate, cost and profit figures. No getter derives a value, so profit and unitProfit
 * are whatever was stored, and nothing here keeps them consistent with rate or quantity. The
 * localData map gives each line a place for extra values that have no field.
 */
package com.as.common;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/** A generic report line: account totals by voucher type, stock lines, cost sheet lines and cheque lines. */
public class BarcodeLine {
    /**
     * Primitive ids default to 0 when never set, so a zero id cannot be told apart from one that
     * was never assigned.
     */
    private long id, refId, accountId, itemId, typeId, styleId, inventoryId, locationId, number;
    /**
     * A boxed Long, so a line may have no lot at all (null), which is distinct from lot 0.
     * Unboxing a null lot into a long throws NullPointerException.
     */
    private Long lotNo;
    private String voucherType, remarks, chequeNo, invoiceNo;
    private java.sql.Date date;
    private int printCount;
    private boolean reversed;
    /**
     * Every BigDecimal figure starts as null, not zero, so a caller summing them must handle a
     * line where a figure was never set.
     */
    private BigDecimal amount, quantity, balanceQuantity, rate, rawQuantity, materialCost, labourCost, discountPercent, profit, unitProfit;
    /**
     * Each instance gets its own HashMap. getLocalData returns that live map, so callers put and
     * read entries on it directly, and every holder of the line sees the changes.
     */
    private Map<String, Object> localData = new HashMap<>();

    public long getId() { return id; }
    public long getRefId() { return refId; }
    public void setRefId(long refId) { this.refId = refId; }
    public long getAccountId() { return accountId; }
    public void setAccountId(long accountId) { this.accountId = accountId; }
    public long getItemId() { return itemId; }
    public void setItemId(long itemId) { this.itemId = itemId; }
    public long getTypeId() { return typeId; }
    public void setTypeId(long typeId) { this.typeId = typeId; }
    public long getStyleId() { return styleId; }
    public void setStyleId(long styleId) { this.styleId = styleId; }
    public long getInventoryId() { return inventoryId; }
    public long getLocationId() { return locationId; }
    public long getNumber() { return number; }
    public Long getLotNo() { return lotNo; }
    public void setLotNo(Long lotNo) { this.lotNo = lotNo; }
    public String getVoucherType() { return voucherType; }
    public void setVoucherType(String voucherType) { this.voucherType = voucherType; }
    public String getRemarks() { return remarks; }
    public void setRemarks(String remarks) { this.remarks = remarks; }
    public String getChequeNo() { return chequeNo; }
    public String getInvoiceNo() { return invoiceNo; }
    public java.sql.Date getDate() { return date; }
    public void setDate(java.sql.Date date) { this.date = date; }
    public void setPrintCount(int printCount) { this.printCount = printCount; }
    public boolean isReversed() { return reversed; }
    public BigDecimal getAmount() { return amount; }
    public BigDecimal getQuantity() { return quantity; }
    public void setQuantity(BigDecimal quantity) { this.quantity = quantity; }
    public BigDecimal getBalanceQuantity() { return balanceQuantity; }
    public void setBalanceQuantity(BigDecimal balanceQuantity) { this.balanceQuantity = balanceQuantity; }
    public BigDecimal getRate() { return rate; }
    public void setRate(BigDecimal rate) { this.rate = rate; }
    public BigDecimal getRawQuantity() { return rawQuantity; }
    public void setRawQuantity(BigDecimal rawQuantity) { this.rawQuantity = rawQuantity; }
    public BigDecimal getMaterialCost() { return materialCost; }
    public void setMaterialCost(BigDecimal materialCost) { this.materialCost = materialCost; }
    public BigDecimal getLabourCost() { return labourCost; }
    public void setLabourCost(BigDecimal labourCost) { this.labourCost = labourCost; }
    public BigDecimal getDiscountPercent() { return discountPercent; }
    public void setDiscountPercent(BigDecimal discountPercent) { this.discountPercent = discountPercent; }
    public BigDecimal getProfit() { return profit; }
    public void setProfit(BigDecimal profit) { this.profit = profit; }
    public BigDecimal getUnitProfit() { return unitProfit; }
    public void setUnitProfit(BigDecimal unitProfit) { this.unitProfit = unitProfit; }
    public Map<String, Object> getLocalData() { return localData; }
}
