/*
 * Holds the filters of a commission report request, which are set one at a time: the account and
 * branch ids, a report code, the period as two Date values, and whether the report is broken down
 * bill-wise.
 */
package com.as.common.messages;

import java.util.Date;

/** Asks for the agent commission report of a period. */
public class CommissionReportRequest extends com.as.common.BaseMessage {
    private long accountId, branchId;
    private String reportCode;
    private boolean billWise;
    private Date fromDate, toDate;

    public void setAccountId(long accountId) { this.accountId = accountId; }
    public void setBranchId(long branchId) { this.branchId = branchId; }
    public void setReportCode(String reportCode) { this.reportCode = reportCode; }
    public void setBillWise(boolean billWise) { this.billWise = billWise; }
    public void setFromDate(Date fromDate) { this.fromDate = fromDate; }
    public void setToDate(Date toDate) { this.toDate = toDate; }
}
