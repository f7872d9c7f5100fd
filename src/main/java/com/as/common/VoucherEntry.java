/*
 * Holds one row of a payment, receipt or PDC voucher: the ledger and party it posts to, the bill,
 * series or job it settles, cheque data, amount, rate and narration. Most fields have getter and
 * setter pairs. getAdjustmentId picks which of the bill or job ids the row adjusts. Two maps carry
 * free-form string extras and arbitrary local data attached to the row.
 */
package com.as.common;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/** One row of a payment, receipt or PDC voucher. */
public class VoucherEntry {
    /**
     * Primitive ids default to 0, which getAdjustmentId treats as no bill; entryId and requestId
     * can only be read here.
     */
    private long ledgerId, billId, billSeriesId, jobId, jobWorkerId, partyId, chequeBookId, boyId, entryId, requestId;
    private String accountName, narration, invoiceNo, chequeNo, billType, partyType, drCr, voucherType, reqKey, groupCode;
    /**
     * BigDecimal values that are null until set, so totals over several rows must skip or default
     * a null amount.
     */
    private BigDecimal amount, rate;
    private boolean advance, active;
    /**
     * Both maps are created with the entry and have no setters, so getExtra and getLocalData never
     * return null and callers add to the same map in place; HashMap keeps no key order and is not
     * synchronised.
     */
    private Map<String, String> extra = new HashMap<>();
    private Map<String, Object> localData = new HashMap<>();

    /**
     * Returns billId when it is positive, otherwise jobId, so a bill takes precedence. For
     * example, billId 12 with jobId 57 gives 12, billId 0 with jobId 57 gives 57, and both 0 gives
     * 0. A negative billId also falls through to jobId.
     */
    public long getAdjustmentId() { return billId > 0 ? billId : jobId; }
    public long getLedgerId() { return ledgerId; }
    public void setLedgerId(long ledgerId) { this.ledgerId = ledgerId; }
    public long getBillId() { return billId; }
    public void setBillId(long billId) { this.billId = billId; }
    public long getBillSeriesId() { return billSeriesId; }
    public void setBillSeriesId(long billSeriesId) { this.billSeriesId = billSeriesId; }
    public long getJobId() { return jobId; }
    public void setJobId(long jobId) { this.jobId = jobId; }
    public long getJobWorkerId() { return jobWorkerId; }
    public void setJobWorkerId(long jobWorkerId) { this.jobWorkerId = jobWorkerId; }
    public long getPartyId() { return partyId; }
    public void setPartyId(long partyId) { this.partyId = partyId; }
    public long getChequeBookId() { return chequeBookId; }
    public void setChequeBookId(long chequeBookId) { this.chequeBookId = chequeBookId; }
    public long getBoyId() { return boyId; }
    public void setBoyId(long boyId) { this.boyId = boyId; }
    public long getEntryId() { return entryId; }
    public long getRequestId() { return requestId; }
    public String getAccountName() { return accountName; }
    public void setAccountName(String accountName) { this.accountName = accountName; }
    public String getNarration() { return narration; }
    public void setNarration(String narration) { this.narration = narration; }
    public String getInvoiceNo() { return invoiceNo; }
    public void setInvoiceNo(String invoiceNo) { this.invoiceNo = invoiceNo; }
    public String getChequeNo() { return chequeNo; }
    public void setChequeNo(String chequeNo) { this.chequeNo = chequeNo; }
    public String getBillType() { return billType; }
    public void setBillType(String billType) { this.billType = billType; }
    public String getPartyType() { return partyType; }
    public void setPartyType(String partyType) { this.partyType = partyType; }
    public String getDrCr() { return drCr; }
    public void setDrCr(String drCr) { this.drCr = drCr; }
    public String getVoucherType() { return voucherType; }
    public void setVoucherType(String voucherType) { this.voucherType = voucherType; }
    public String getReqKey() { return reqKey; }
    public String getGroupCode() { return groupCode; }
    public void setGroupCode(String groupCode) { this.groupCode = groupCode; }
    public BigDecimal getAmount() { return amount; }
    public void setAmount(BigDecimal amount) { this.amount = amount; }
    public BigDecimal getRate() { return rate; }
    public void setRate(BigDecimal rate) { this.rate = rate; }
    public void setAdvance(boolean advance) { this.advance = advance; }
    public void setActive(boolean active) { this.active = active; }
    public Map<String, String> getExtra() { return extra; }
    public Map<String, Object> getLocalData() { return localData; }
}
