/*
 * Carries one transaction of an issue slip for the issue report: party, item, type and style ids,
 * quantity, rates, voucher and invoice text, and a nested Dispatch with transport details. Apart
 * from oldName and msg_key, every field is read-only through this class, and the Dispatch object
 * is created with the record.
 */
package com.as.common;

import java.math.BigDecimal;
import java.util.Date;

/** One transaction of an issue slip in the issue report, with its dispatch details. */
public class TransactionRecord extends BaseMessage {
    /**
     * Boxed Long, unlike the other ids, so a slip, transaction or pack count that was never set
     * reads as null rather than 0; unboxing one into a long without a check throws
     * NullPointerException.
     */
    private Long slipId, tranId, packs;
    private long partyId, itemId, typeId, styleId, lotTypeId, lotStyleId, userId;
    private int purpose;
    private String voucherType, remarks, status, invoiceNo, challanNo, notes, oldName, msg_key, flagMessage, user_machine;
    /**
     * A java.util.Date, not the java.sql.Date that StockLedgerEntry uses.
     */
    private Date date;
    private BigDecimal quantity, rate, purchaseRate;
    /**
     * Created eagerly and has no setter, so getDispatch never returns null, though the Dispatch's
     * own fields may all be null.
     */
    private Dispatch dispatch = new Dispatch();

    /** Transport details of a slip: weights, dispatch, cases and the e-way bill. */
    public static class Dispatch {
        /**
         * Dispatch has getters only; its weights are BigDecimal and, like the strings and grDate,
         * default to null.
         */
        private BigDecimal grossWeight, netWeight;
        private String dispatchMode, cases, ewayNo;
        private Date grDate;

        public BigDecimal getGrossWeight() { return grossWeight; }
        public BigDecimal getNetWeight() { return netWeight; }
        public String getDispatchMode() { return dispatchMode; }
        public String getCases() { return cases; }
        public String getEwayNo() { return ewayNo; }
        public Date getGrDate() { return grDate; }
    }

    public Long getSlipId() { return slipId; }
    public Long getTranId() { return tranId; }
    public String getVoucherType() { return voucherType; }
    public Date getDate() { return date; }
    public long getLotTypeId() { return lotTypeId; }
    public long getLotStyleId() { return lotStyleId; }
    public long getPartyId() { return partyId; }
    public int getPurpose() { return purpose; }
    public long getItemId() { return itemId; }
    public BigDecimal getQuantity() { return quantity; }
    public String getRemarks() { return remarks; }
    public String getStatus() { return status; }
    public long getTypeId() { return typeId; }
    public long getStyleId() { return styleId; }
    public BigDecimal getRate() { return rate; }
    public String getInvoiceNo() { return invoiceNo; }
    public String getChallanNo() { return challanNo; }
    public Long getPacks() { return packs; }
    public String getNotes() { return notes; }
    public BigDecimal getPurchaseRate() { return purchaseRate; }
    public Dispatch getDispatch() { return dispatch; }
    public long getUserId() { return userId; }
    public String getFlagMessage() { return flagMessage; }
    public String getUser_machine() { return user_machine; }
    public String getOldName() { return oldName; }
    public void setOldName(String oldName) { this.oldName = oldName; }
    public String getMsg_key() { return msg_key; }
    public void setMsg_key(String msg_key) { this.msg_key = msg_key; }
}
