/*
 * Holds one account's transaction data for the summary: the account id, an amount and type,
 * messages set when a row fails or is flagged, the entry date and reference, and the opening
 * balance, debit and credit totals. It is a plain holder with no logic, so its callers do any
 * balance arithmetic.
 */
package com.as.common;

import java.math.BigDecimal;
import java.util.Date;

/** One transaction total of an account in the account transaction summary. */
public class AccountTransaction {
    private long accountId;
    private BigDecimal amount;
    private String type, oldName, failMessage, flagMessage, entryReference;
    private Date entryDate;
    /**
     * The three totals start at BigDecimal.ZERO rather than null, so callers can call add() on a
     * fresh instance without a null check. A setter given null replaces that zero with null.
     */
    private BigDecimal openingBalance = BigDecimal.ZERO;
    private BigDecimal debit = BigDecimal.ZERO;
    private BigDecimal credit = BigDecimal.ZERO;

    public long getAccountId() { return accountId; }
    public BigDecimal getAmount() { return amount; }
    public String getType() { return type; }
    public String getOldName() { return oldName; }
    public String getFailMessage() { return failMessage; }
    public void setFailMessage(String failMessage) { this.failMessage = failMessage; }
    public String getFlagMessage() { return flagMessage; }
    public void setFlagMessage(String flagMessage) { this.flagMessage = flagMessage; }
    public Date getEntryDate() { return entryDate; }
    public void setEntryDate(Date entryDate) { this.entryDate = entryDate; }
    public String getEntryReference() { return entryReference; }
    public void setEntryReference(String entryReference) { this.entryReference = entryReference; }
    public BigDecimal getOpeningBalance() { return openingBalance; }
    public void setOpeningBalance(BigDecimal openingBalance) { this.openingBalance = openingBalance; }
    public BigDecimal getDebit() { return debit; }
    public void setDebit(BigDecimal debit) { this.debit = debit; }
    public BigDecimal getCredit() { return credit; }
    public void setCredit(BigDecimal credit) { this.credit = credit; }
}
