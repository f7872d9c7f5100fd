/*
 * Names one voucher by its date, number, type and series, with module, ledger and financial-year
 * start, plus flags for whether the caller wants to modify, duplicate or delete it and whether
 * that was confirmed. The setters store values as given. Only the date and the type can be read
 * back through this class.
 */
package com.as.common.messages;

import java.util.Date;

/** Request naming a voucher by date, number and type, to fetch, duplicate or delete it. */
public class VoucherLookupRequest extends com.as.common.BaseMessage {
    private Date date, fy_from_date;
    private long voucherNo, ledgerId;
    private String voucherType, series, moduleName, msg_key;
    /**
     * The four flags are independent booleans, and nothing here stops more than one of them being
     * set at once.
     */
    private boolean modifyRequest, duplicateRequest, confirmed, deletionRequest;

    public Date getDate() { return date; }
    public void setDate(Date date) { this.date = date; }
    public void setVoucherNo(long voucherNo) { this.voucherNo = voucherNo; }
    public String getVoucherType() { return voucherType; }
    public void setVoucherType(String voucherType) { this.voucherType = voucherType; }
    public void setSeries(String series) { this.series = series; }
    public void setModuleName(String moduleName) { this.moduleName = moduleName; }
    public void setLedgerId(long ledgerId) { this.ledgerId = ledgerId; }
    public void setModifyRequest(boolean modifyRequest) { this.modifyRequest = modifyRequest; }
    public void setDuplicateRequest(boolean duplicateRequest) { this.duplicateRequest = duplicateRequest; }
    public void setConfirmed(boolean confirmed) { this.confirmed = confirmed; }
    public void setDeletionRequest(boolean deletionRequest) { this.deletionRequest = deletionRequest; }
    public void setFy_from_date(Date fy_from_date) { this.fy_from_date = fy_from_date; }
    public void setMsg_key(String msg_key) { this.msg_key = msg_key; }
}
