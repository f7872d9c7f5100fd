package com.as.common.messages;

/** Asks for the consumption discrepancy report between two dates given as text. */
public class DiscrepancyReportMessage extends com.as.common.BaseMessage {
    private String action, fromDate, toDate;

    public void setAction(String action) { this.action = action; }
    public void setFromDate(String fromDate) { this.fromDate = fromDate; }
    public void setToDate(String toDate) { this.toDate = toDate; }
}
