/*
 * Holds one voucher as it passes between client and server: its number, ids, date, type, mode and
 * a Vector of entry lines. It also carries request bookkeeping such as the request id, message
 * key, success, pending and failure text. Most fields are plain get/set pairs. The reference,
 * action, cash/bank, old name and fail message can be set but not read back through this class.
 */
package com.as.common.messages;

import java.sql.Date;
import java.util.Vector;

/** Voucher sent to the server to be saved, or a saved voucher fetched from it. */
public class VoucherRequest extends com.as.common.BaseMessage {
    /**
     * Starts as an empty Vector, so getEntries returns null only after setEntries(null).
     * setEntries keeps the caller's Vector itself, so later changes made on either side are
     * shared.
     */
    private Vector entries = new Vector();
    private long serialNo, reference, accountId, chequeBookId, originalId, voucherId, requestId, voucherNo, voucherState;
    private Date date;
    private String mode, cashBank, oldName, voucherType, action, msg_key, reqKey, failMessage;
    private boolean active, modifyRequest, success, pending;

    public Vector getEntries() { return entries; }
    public void setEntries(Vector entries) { this.entries = entries; }
    public long getSerialNo() { return serialNo; }
    public void setSerialNo(long serialNo) { this.serialNo = serialNo; }
    public void setReference(long reference) { this.reference = reference; }
    public long getAccountId() { return accountId; }
    public void setAccountId(long accountId) { this.accountId = accountId; }
    public long getChequeBookId() { return chequeBookId; }
    public void setChequeBookId(long chequeBookId) { this.chequeBookId = chequeBookId; }
    public void setOriginalId(long originalId) { this.originalId = originalId; }
    public long getVoucherId() { return voucherId; }
    public void setVoucherId(long voucherId) { this.voucherId = voucherId; }
    public void setRequestId(long requestId) { this.requestId = requestId; }
    public long getVoucherNo() { return voucherNo; }
    public void setVoucherNo(long voucherNo) { this.voucherNo = voucherNo; }
    public Date getDate() { return date; }
    /**
     * Accepts any java.util.Date and copies its millisecond time into a new java.sql.Date. The
     * stored value is therefore not the caller's object, and later changes to that object do not
     * reach this request. Null stays null.
     */
    public void setDate(java.util.Date date) { this.date = date == null ? null : new Date(date.getTime()); }
    public String getMode() { return mode; }
    public void setMode(String mode) { this.mode = mode; }
    public void setCashBank(String cashBank) { this.cashBank = cashBank; }
    public void setOldName(String oldName) { this.oldName = oldName; }
    public String getVoucherType() { return voucherType; }
    public void setVoucherType(String voucherType) { this.voucherType = voucherType; }
    public void setAction(String action) { this.action = action; }
    public String getMsg_key() { return msg_key; }
    public void setMsg_key(String msg_key) { this.msg_key = msg_key; }
    public void setReqKey(String reqKey) { this.reqKey = reqKey; }
    public void setFailMessage(String failMessage) { this.failMessage = failMessage; }
    /**
     * voucherState has a getter but no setter in this class, so on a newly built request it reads
     * 0.
     */
    public long getVoucherState() { return voucherState; }
    public void setActive(boolean active) { this.active = active; }
    public boolean isModifyRequest() { return modifyRequest; }
    public void setModifyRequest(boolean modifyRequest) { this.modifyRequest = modifyRequest; }
    public void setSuccess(boolean success) { this.success = success; }
    public void setPending(boolean pending) { this.pending = pending; }
}
