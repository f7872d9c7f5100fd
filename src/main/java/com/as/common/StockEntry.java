/*
 * Carries one stock movement row used for sticker sources, consumption, discrepancies, the item
 * register and bill rows. It holds item, type, style and lot ids, user, account, branch,
 * head-office, series and bill ids, item and lot text, and purchase and bill references. It also
 * holds quantities, balance, returns, rates, amounts and dates. Most values are read-only, and the
 * few setters store single figures without recomputing any other.
 */
package com.as.common;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** A stock movement line: sticker source, consumption, discrepancy, item register and bill rows. */
public class StockEntry {
    /**
     * invoiceNo is a long while billNo and purchaseNo are strings, so an invoice number held here
     * must be purely numeric.
     */
    private long itemId, typeId, styleId, lotTypeId, lotStyleId, sis_id, userId, accountId, invoiceNo, branchId, ho_id, seriesId, billId, returnFlag, bundleQuantity, location;
    /**
     * orderQty, noOfPrints and dateText are held as text rather than numbers or dates. They are
     * read back exactly as stored and need parsing before any arithmetic or date comparison.
     */
    private String itemCode, itemName, label, batch, oldName, unit, voucherType, trackId, lotNumber, lotInfo, styleCode, purchaseNo, purchaseInfo, remarks, orderQty, billNo, noOfPrints, entryType, dateText, accountName;
    private BigDecimal total, price, value, qty, purchaseQty, balance, returnQty, rate, rateAmount, amount;
    /**
     * consumptionDate is a java.util.Date while date and fy_from_date are java.sql.Date, so the
     * two kinds of date differ in type.
     */
    private Date consumptionDate;
    private java.sql.Date date, fy_from_date;
    /**
     * Each entry gets its own empty HashMap, which getLocalData returns live.
     */
    private Map<String, Object> localData = new HashMap<>();

    /**
     * There is no separate in-quantity field: setInQty writes qty, so getQty returns what setInQty
     * stored. For example, setInQty(5) makes getQty() return 5.
     */
    public void setInQty(BigDecimal inQty) { this.qty = inQty; }
    public long getItemId() { return itemId; }
    public long getTypeId() { return typeId; }
    public long getStyleId() { return styleId; }
    public long getLotTypeId() { return lotTypeId; }
    public long getLotStyleId() { return lotStyleId; }
    public long getSis_id() { return sis_id; }
    public long getUserId() { return userId; }
    public long getAccountId() { return accountId; }
    public long getInvoiceNo() { return invoiceNo; }
    public long getBranchId() { return branchId; }
    public long getHo_id() { return ho_id; }
    public long getSeriesId() { return seriesId; }
    public long getBillId() { return billId; }
    public long getReturnFlag() { return returnFlag; }
    public long getBundleQuantity() { return bundleQuantity; }
    public void setLocation(long location) { this.location = location; }
    public String getItemCode() { return itemCode; }
    public String getItemName() { return itemName; }
    public String getLabel() { return label; }
    public String getBatch() { return batch; }
    public String getOldName() { return oldName; }
    public String getUnit() { return unit; }
    public String getVoucherType() { return voucherType; }
    public String getTrackId() { return trackId; }
    public String getLotNumber() { return lotNumber; }
    public String getLotInfo() { return lotInfo; }
    public String getStyleCode() { return styleCode; }
    public String getPurchaseNo() { return purchaseNo; }
    public void setPurchaseInfo(String purchaseInfo) { this.purchaseInfo = purchaseInfo; }
    public String getPurchaseInfo() { return purchaseInfo; }
    public String getRemarks() { return remarks; }
    public String getOrderQty() { return orderQty; }
    public String getBillNo() { return billNo; }
    public String getNoOfPrints() { return noOfPrints; }
    public String getEntryType() { return entryType; }
    public void setEntryType(String entryType) { this.entryType = entryType; }
    public String getDateText() { return dateText; }
    public BigDecimal getTotal() { return total; }
    public String getAccountName() { return accountName; }
    public void setAccountName(String accountName) { this.accountName = accountName; }
    public BigDecimal getPrice() { return price; }
    public BigDecimal getValue() { return value; }
    public BigDecimal getQty() { return qty; }
    public BigDecimal getPurchaseQty() { return purchaseQty; }
    public void setPurchaseQty(BigDecimal purchaseQty) { this.purchaseQty = purchaseQty; }
    public BigDecimal getBalance() { return balance; }
    public void setBalance(BigDecimal balance) { this.balance = balance; }
    public BigDecimal getReturnQty() { return returnQty; }
    public void setReturnQty(BigDecimal returnQty) { this.returnQty = returnQty; }
    public BigDecimal getRate() { return rate; }
    public BigDecimal getRateAmount() { return rateAmount; }
    public void setRateAmount(BigDecimal rateAmount) { this.rateAmount = rateAmount; }
    public BigDecimal getAmount() { return amount; }
    public Date getConsumptionDate() { return consumptionDate; }
    public java.sql.Date getDate() { return date; }
    public java.sql.Date getFy_from_date() { return fy_from_date; }
    public Map<String, Object> getLocalData() { return localData; }
}
