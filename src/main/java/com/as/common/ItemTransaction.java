/*
 * Describes one movement of an item: item, account, sub-account and reference ids, type and style
 * codes, a date, particulars, invoice, document and source references, and the rate with quantity
 * in, quantity out and balance. The class does no arithmetic, so balanceQty is whatever was stored
 * and is not kept in step with qtyIn and qtyOut. A caller that recomputes a balance must set it
 * again. A per-instance map holds extra values.
 */
package com.as.common;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** One movement of an item in the item tracking report. */
public class ItemTransaction {
    private long itemId, accountId, subAccountId, refId, type, style, ho_id, breadth;
    /**
     * A double, unlike the BigDecimal money and quantity fields, so values stored here carry
     * binary floating-point rounding. For example, 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double value;
    /**
     * A java.util.Date, which is mutable and returned as stored, so changing a returned date
     * changes this movement.
     */
    private Date date;
    private String particulars, invoice, remarks, sourceRef, documentNo, tag, oldName;
    private BigDecimal rate, qtyIn, qtyOut, balanceQty;
    /**
     * Created empty for each instance and returned live by getLocalData, so entries put by one
     * caller are seen by all.
     */
    private Map<String, Object> localData = new HashMap<>();

    public long getItemId() { return itemId; }
    public void setItemId(long itemId) { this.itemId = itemId; }
    public long getAccountId() { return accountId; }
    public void setAccountId(long accountId) { this.accountId = accountId; }
    public long getSubAccountId() { return subAccountId; }
    public void setSubAccountId(long subAccountId) { this.subAccountId = subAccountId; }
    public long getRefId() { return refId; }
    public long getType() { return type; }
    public void setType(long type) { this.type = type; }
    public long getStyle() { return style; }
    public void setStyle(long style) { this.style = style; }
    public void setHo_id(long ho_id) { this.ho_id = ho_id; }
    public void setBreadth(long breadth) { this.breadth = breadth; }
    public void setValue(double value) { this.value = value; }
    public Date getDate() { return date; }
    public void setDate(Date date) { this.date = date; }
    public String getParticulars() { return particulars; }
    public void setParticulars(String particulars) { this.particulars = particulars; }
    public String getInvoice() { return invoice; }
    public void setInvoice(String invoice) { this.invoice = invoice; }
    public String getRemarks() { return remarks; }
    public void setRemarks(String remarks) { this.remarks = remarks; }
    public String getSourceRef() { return sourceRef; }
    public void setSourceRef(String sourceRef) { this.sourceRef = sourceRef; }
    public String getDocumentNo() { return documentNo; }
    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public String getOldName() { return oldName; }
    public BigDecimal getRate() { return rate; }
    public void setRate(BigDecimal rate) { this.rate = rate; }
    public BigDecimal getQtyIn() { return qtyIn; }
    public void setQtyIn(BigDecimal qtyIn) { this.qtyIn = qtyIn; }
    public BigDecimal getQtyOut() { return qtyOut; }
    public void setQtyOut(BigDecimal qtyOut) { this.qtyOut = qtyOut; }
    public BigDecimal getBalanceQty() { return balanceQty; }
    public void setBalanceQty(BigDecimal balanceQty) { this.balanceQty = balanceQty; }
    public Map<String, Object> getLocalData() { return localData; }
}
