/*
 * Carries one item's row of an ABC analysis. It holds the item's key and category, opening and
 * closing stock, sale and purchase quantities, sale value, monthly and average figures, its share
 * of the total, a cumulative figure and months of stock. The class computes none of these.
 * Percentage, cumulative and category are stored by the caller, and the class keeps no link
 * between them.
 */
package com.as.common;

import java.math.BigDecimal;

/** One item of the ABC analysis. */
public class ItemAnalysis {
    private long itemId;
    private String itemKey, category;
    /**
     * Every figure starts as null, so a caller comparing or adding them must set each one first or
     * treat null as missing.
     */
    private BigDecimal openingQty, closingQty, saleQty, purchaseQty, saleValue, monthlySaleQty, monthlySaleValue, avgQty, avgValue, percentOfTotal, cumulative, stockMonths;

    public long getItemId() { return itemId; }
    public String getItemKey() { return itemKey; }
    public void setItemKey(String itemKey) { this.itemKey = itemKey; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public BigDecimal getOpeningQty() { return openingQty; }
    public void setOpeningQty(BigDecimal openingQty) { this.openingQty = openingQty; }
    public BigDecimal getClosingQty() { return closingQty; }
    public BigDecimal getSaleQty() { return saleQty; }
    public BigDecimal getPurchaseQty() { return purchaseQty; }
    public BigDecimal getSaleValue() { return saleValue; }
    public void setMonthlySaleQty(BigDecimal monthlySaleQty) { this.monthlySaleQty = monthlySaleQty; }
    public void setMonthlySaleValue(BigDecimal monthlySaleValue) { this.monthlySaleValue = monthlySaleValue; }
    public BigDecimal getAvgQty() { return avgQty; }
    public void setAvgQty(BigDecimal avgQty) { this.avgQty = avgQty; }
    public BigDecimal getAvgValue() { return avgValue; }
    public void setAvgValue(BigDecimal avgValue) { this.avgValue = avgValue; }
    public BigDecimal getPercentOfTotal() { return percentOfTotal; }
    public void setPercentOfTotal(BigDecimal percentOfTotal) { this.percentOfTotal = percentOfTotal; }
    public BigDecimal getCumulative() { return cumulative; }
    public void setCumulative(BigDecimal cumulative) { this.cumulative = cumulative; }
    public BigDecimal getStockMonths() { return stockMonths; }
    public void setStockMonths(BigDecimal stockMonths) { this.stockMonths = stockMonths; }
}
