/*
 * Holds one account row's ids, texts, amounts and dates as plain fields with getters, plus setters
 * for only some of them; it has no logic of its own.
 */
package com.as.common;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** A voucher or PDC row of an account, as listed in the recent entries and the PDC register. */
public class AccountEntry {
    /**
     * Every id starts at 0 until it is set. accountId, partyId, chequeBookId, boyId,
     * generatedVoucherId and jobWorkerId have no setter in this class.
     */
    private long accountId, ledgerId, partyId, chequeBookId, entryId, voucherId, voucherNo, boyId, generatedVoucherId, jobWorkerId;
    /**
     * The balance is kept as text, not as a number. remarks and periodName have getters but no
     * setters here.
     */
    private String accountName, narration, remarks, chequeNo, invoiceNo, voucherType, series, periodName, balance, msg_key;
    /**
     * Starts as an empty string rather than null, so getSubType returns "" for a row never given a
     * sub-type, unless setSubType was called with null.
     */
    private String subType = "";
    /**
     * Defaults to 0, and there is no setter for it in this class.
     */
    private int periodYear;
    private boolean deletionRequest;
    /**
     * All amounts start as null. amount, withdrawal and deposit have setters, while debit and
     * credit can only be read here.
     */
    private BigDecimal amount, debit, credit, withdrawal, deposit;
    /**
     * date can be set, but clearDate has only a getter.
     */
    private Date date, clearDate;
    /**
     * Created with each entry and never replaced. getLocalData returns this same map, so anything
     * a caller puts into it stays on the row and is seen by every later caller.
     */
    private Map<String, Object> localData = new HashMap<>();

    public long getAccountId() { return accountId; }
    public long getLedgerId() { return ledgerId; }
    public void setLedgerId(long ledgerId) { this.ledgerId = ledgerId; }
    public long getPartyId() { return partyId; }
    public long getChequeBookId() { return chequeBookId; }
    public long getEntryId() { return entryId; }
    public void setEntryId(long entryId) { this.entryId = entryId; }
    public long getVoucherId() { return voucherId; }
    public void setVoucherId(long voucherId) { this.voucherId = voucherId; }
    public long getVoucherNo() { return voucherNo; }
    public void setVoucherNo(long voucherNo) { this.voucherNo = voucherNo; }
    public long getBoyId() { return boyId; }
    public long getGeneratedVoucherId() { return generatedVoucherId; }
    public long getJobWorkerId() { return jobWorkerId; }
    public String getAccountName() { return accountName; }
    public void setAccountName(String accountName) { this.accountName = accountName; }
    public String getNarration() { return narration; }
    public void setNarration(String narration) { this.narration = narration; }
    public String getRemarks() { return remarks; }
    public String getChequeNo() { return chequeNo; }
    public void setChequeNo(String chequeNo) { this.chequeNo = chequeNo; }
    public String getInvoiceNo() { return invoiceNo; }
    public void setInvoiceNo(String invoiceNo) { this.invoiceNo = invoiceNo; }
    public String getVoucherType() { return voucherType; }
    public void setVoucherType(String voucherType) { this.voucherType = voucherType; }
    public String getSeries() { return series; }
    public void setSeries(String series) { this.series = series; }
    public String getSubType() { return subType; }
    public void setSubType(String subType) { this.subType = subType; }
    public String getPeriodName() { return periodName; }
    public int getPeriodYear() { return periodYear; }
    public String getBalance() { return balance; }
    public void setBalance(String balance) { this.balance = balance; }
    public String getMsg_key() { return msg_key; }
    public void setMsg_key(String msg_key) { this.msg_key = msg_key; }
    public void setDeletionRequest(boolean deletionRequest) { this.deletionRequest = deletionRequest; }
    public BigDecimal getAmount() { return amount; }
    public void setAmount(BigDecimal amount) { this.amount = amount; }
    public BigDecimal getDebit() { return debit; }
    public BigDecimal getCredit() { return credit; }
    public BigDecimal getWithdrawal() { return withdrawal; }
    public void setWithdrawal(BigDecimal withdrawal) { this.withdrawal = withdrawal; }
    public BigDecimal getDeposit() { return deposit; }
    public void setDeposit(BigDecimal deposit) { this.deposit = deposit; }
    public Date getDate() { return date; }
    public void setDate(Date date) { this.date = date; }
    public Date getClearDate() { return clearDate; }
    public Map<String, Object> getLocalData() { return localData; }
}
