package com.as.common;

import java.math.BigDecimal;
import java.util.Date;

/** One transaction of an issue slip in the issue report, with its dispatch details. */
public class TransactionRecord extends BaseMessage {
    private Long slipId, tranId, packs;
    private long partyId, itemId, typeId, styleId, lotTypeId, lotStyleId, userId;
    private int purpose;
    private String voucherType, remarks, status, invoiceNo, challanNo, notes, oldName, msg_key, flagMessage, user_machine;
    private Date date;
    private BigDecimal quantity, rate, purchaseRate;
    private Dispatch dispatch = new Dispatch();

    /** Transport details of a slip: weights, dispatch, cases and the e-way bill. */
    public static class Dispatch {
        private BigDecimal grossWeight, netWeight;
        private String dispatchMode, cases, ewayNo;
        private Date grDate;

        public BigDecimal t() { return grossWeight; }
        public BigDecimal u() { return netWeight; }
        public String h() { return dispatchMode; }
        public String l() { return cases; }
        public String f() { return ewayNo; }
        public Date n() { return grDate; }
    }

    public Long m() { return slipId; }
    public Long e() { return tranId; }
    public String o() { return voucherType; }
    public Date n() { return date; }
    public long w() { return lotTypeId; }
    public long v() { return lotStyleId; }
    public long t() { return partyId; }
    public int r() { return purpose; }
    public long a() { return itemId; }
    public BigDecimal u() { return quantity; }
    public String g() { return remarks; }
    public String l() { return status; }
    public long ac_() { return typeId; }
    public long c() { return styleId; }
    public BigDecimal i() { return rate; }
    public String j() { return invoiceNo; }
    public String k() { return challanNo; }
    public Long G() { return packs; }
    public String f() { return notes; }
    public BigDecimal I() { return purchaseRate; }
    public Dispatch H() { return dispatch; }
    public long getUserId() { return userId; }
    public String getFlagMessage() { return flagMessage; }
    public String getUser_machine() { return user_machine; }
    public String getOldName() { return oldName; }
    public void setOldName(String oldName) { this.oldName = oldName; }
    public String getMsg_key() { return msg_key; }
    public void setMsg_key(String msg_key) { this.msg_key = msg_key; }
}
