/*
 * One class serves both as the request for a group-wise clearing statement and as one account line
 * of its answer. It holds the report type, account and group, flag, period and inclusive choice,
 * separate debit and credit date ranges, a balance and a description. The entries vector holds the
 * lines, and clone makes a copy that can then be changed.
 */
package com.as.common.messages;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Vector;

/** Group-wise clearing statement request and answer, and one account line of it. */
public class LedgerEntry extends com.as.common.BaseMessage implements Cloneable {
    private String reportType, oldName, flagMessage, description;
    private long accountId, groupId, flag_id;
    /**
     * period can only be read; nothing in this class sets it.
     */
    private int period;
    private boolean inclusive;
    private BigDecimal balance;
    /**
     * The debit and credit sides each have their own from/to range, so the four dates are set
     * independently.
     */
    private Date fromDateDr, toDateDr, fromDateCr, toDateCr;
    /**
     * Starts as an empty Vector, so getEntries is not null on a new object. There is no setter, so
     * callers add to the vector that getEntries returns.
     */
    private Vector entries = new Vector();

    /**
     * Object.clone makes a shallow copy. The copy shares the same entries Vector and Date objects,
     * so a line added to one object's entries also shows in the other, and changing a shared Date
     * through setTime changes both.
     */
    @Override
    public Object clone() {
        // Because the class implements Cloneable, super.clone does not throw here; the catch
        // exists only because the checked exception must be handled.
        try { return super.clone(); } catch (CloneNotSupportedException e) { throw new AssertionError(e); }
    }
    public String getReportType() { return reportType; }
    public void setReportType(String reportType) { this.reportType = reportType; }
    public String getOldName() { return oldName; }
    public void setOldName(String oldName) { this.oldName = oldName; }
    public String getFlagMessage() { return flagMessage; }
    public void setFlagMessage(String flagMessage) { this.flagMessage = flagMessage; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public long getAccountId() { return accountId; }
    public void setAccountId(long accountId) { this.accountId = accountId; }
    public long getGroupId() { return groupId; }
    public void setGroupId(long groupId) { this.groupId = groupId; }
    public void setFlag_id(long flag_id) { this.flag_id = flag_id; }
    public int getPeriod() { return period; }
    public boolean isInclusive() { return inclusive; }
    public void setInclusive(boolean inclusive) { this.inclusive = inclusive; }
    public BigDecimal getBalance() { return balance; }
    public void setBalance(BigDecimal balance) { this.balance = balance; }
    public Date getFromDateDr() { return fromDateDr; }
    public void setFromDateDr(Date fromDateDr) { this.fromDateDr = fromDateDr; }
    public Date getToDateDr() { return toDateDr; }
    public void setToDateDr(Date toDateDr) { this.toDateDr = toDateDr; }
    public Date getFromDateCr() { return fromDateCr; }
    public void setFromDateCr(Date fromDateCr) { this.fromDateCr = fromDateCr; }
    public Date getToDateCr() { return toDateCr; }
    public void setToDateCr(Date toDateCr) { this.toDateCr = toDateCr; }
    public Vector getEntries() { return entries; }
}
