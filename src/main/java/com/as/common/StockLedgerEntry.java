/*
 * Holds one sale line of the consumption track report together with its purchase, as a plain
 * mutable bean with no logic of its own. The ids, dates, invoice and challan numbers, quantity and
 * rates have getters only. The display codes, the reference, the account name and the computed
 * report values (prices, running balance, profit percent and report quantity) have setters, so
 * they can be filled in after the line is built.
 */
package com.as.common;

import java.math.BigDecimal;
import java.sql.Date;

/** One sale line of the consumption track report with its purchase. */
public class StockLedgerEntry {
    /**
     * All four start as null; only referenceNo and accountName can be changed through this class.
     */
    private String invoiceNo, referenceNo, accountName, challanNo;
    /**
     * These are java.sql.Date, which extends java.util.Date and so can be passed where a
     * java.util.Date is expected; only referenceDate has a setter.
     */
    private Date invoiceDate, purchaseDate, referenceDate;
    /**
     * Primitive longs, so an unset id or code reads as 0 rather than null; the five code fields
     * have setters, while every id can only be read.
     */
    private long accountId, itemId, typeId, styleId, categoryId, saleBookId, saleShelfId, purchaseShelfId, itemCode, typeCode, styleCode, categoryCode, bookCode;
    /**
     * All eight start as null, so a sum or ratio built from them must check for null first;
     * quantity, purchaseRate and saleRate are only read, and the other five have setters.
     */
    private BigDecimal quantity, reportQuantity, purchaseRate, saleRate, purchasePrice, salePrice, runningBalance, profitPercent;

    public String getInvoiceNo() { return invoiceNo; }
    public String getReferenceNo() { return referenceNo; }
    public void setReferenceNo(String referenceNo) { this.referenceNo = referenceNo; }
    public String getAccountName() { return accountName; }
    public void setAccountName(String accountName) { this.accountName = accountName; }
    public String getChallanNo() { return challanNo; }
    public Date getInvoiceDate() { return invoiceDate; }
    public Date getPurchaseDate() { return purchaseDate; }
    public void setReferenceDate(Date referenceDate) { this.referenceDate = referenceDate; }
    public long getAccountId() { return accountId; }
    public long getItemId() { return itemId; }
    public long getTypeId() { return typeId; }
    public long getStyleId() { return styleId; }
    public long getCategoryId() { return categoryId; }
    public long getSaleBookId() { return saleBookId; }
    public long getSaleShelfId() { return saleShelfId; }
    public long getPurchaseShelfId() { return purchaseShelfId; }
    public long getItemCode() { return itemCode; }
    public void setItemCode(long itemCode) { this.itemCode = itemCode; }
    public long getTypeCode() { return typeCode; }
    public void setTypeCode(long typeCode) { this.typeCode = typeCode; }
    public long getStyleCode() { return styleCode; }
    public void setStyleCode(long styleCode) { this.styleCode = styleCode; }
    public void setCategoryCode(long categoryCode) { this.categoryCode = categoryCode; }
    public void setBookCode(long bookCode) { this.bookCode = bookCode; }
    public BigDecimal getQuantity() { return quantity; }
    public void setReportQuantity(BigDecimal reportQuantity) { this.reportQuantity = reportQuantity; }
    public BigDecimal getPurchaseRate() { return purchaseRate; }
    public BigDecimal getSaleRate() { return saleRate; }
    public BigDecimal getPurchasePrice() { return purchasePrice; }
    public void setPurchasePrice(BigDecimal purchasePrice) { this.purchasePrice = purchasePrice; }
    public BigDecimal getSalePrice() { return salePrice; }
    public void setSalePrice(BigDecimal salePrice) { this.salePrice = salePrice; }
    public void setRunningBalance(BigDecimal runningBalance) { this.runningBalance = runningBalance; }
    public BigDecimal getProfitPercent() { return profitPercent; }
    public void setProfitPercent(BigDecimal profitPercent) { this.profitPercent = profitPercent; }
}
