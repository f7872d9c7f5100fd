/*
 * Carries a report period, an account, agent and group filter, a display and report type and a
 * bill-wise flag, with the resulting lines in two Vectors. Only oldName can be changed. The
 * Vectors are created empty and filled in place.
 */
package com.as.common.messages;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Vector;

/** Report answer listing account, PDC, commission or stock lines of a period. */
public class AccountSummaryMessage extends com.as.common.BaseMessage {
    private long accountId, agentId, group;
    private int displayType;
    private String msg_key, oldName, reportType;
    private boolean billWise;
    private Date fromDate, toDate;
    /**
     * Starts at BigDecimal.ZERO rather than null, so it can be added to without a null check even
     * when no opening balance was supplied.
     */
    private BigDecimal openingBalance = BigDecimal.ZERO;
    /**
     * Raw Vectors with no element type, so each reader must cast elements and know which class a
     * report puts there; both are created with the message and have no setter, so they are never
     * null.
     */
    private Vector entries = new Vector();
    private Vector records = new Vector();

    public long getAccountId() { return accountId; }
    public long getAgentId() { return agentId; }
    public long getGroup() { return group; }
    public int getDisplayType() { return displayType; }
    public String getMsg_key() { return msg_key; }
    public String getOldName() { return oldName; }
    public void setOldName(String oldName) { this.oldName = oldName; }
    public String getReportType() { return reportType; }
    public boolean isBillWise() { return billWise; }
    public Date getFromDate() { return fromDate; }
    public Date getToDate() { return toDate; }
    public BigDecimal getOpeningBalance() { return openingBalance; }
    public Vector getEntries() { return entries; }
    public Vector getRecords() { return records; }
}
