/*
 * Serves as both request and reply for a register report. The request sets the report type,
 * category, msg_key, action, module, reference, book id and date range, and the reply rows come
 * back in data, which starts as an empty Vector.
 */
package com.as.common.messages;

import java.util.Date;
import java.util.Vector;

/** Register report request and reply; data holds the rows of the reply. */
public class RegisterReport extends com.as.common.BaseMessage {
    private String reportType, category, msg_key, action, moduleName, reference;
    private long bookId;
    private Date fromDate, toDate;
    private Vector data = new Vector();

    public String getReportType() { return reportType; }
    public void setReportType(String reportType) { this.reportType = reportType; }
    public void setCategory(String category) { this.category = category; }
    public void setMsg_key(String msg_key) { this.msg_key = msg_key; }
    public void setAction(String action) { this.action = action; }
    public void setModuleName(String moduleName) { this.moduleName = moduleName; }
    public String getReference() { return reference; }
    public void setReference(String reference) { this.reference = reference; }
    public long getBookId() { return bookId; }
    public void setBookId(long bookId) { this.bookId = bookId; }
    public Date getFromDate() { return fromDate; }
    public void setFromDate(Date fromDate) { this.fromDate = fromDate; }
    public Date getToDate() { return toDate; }
    public void setToDate(Date toDate) { this.toDate = toDate; }
    public Vector getData() { return data; }
    /**
     * Despite its name, setEntries replaces the data vector that getData reads. The old vector is
     * dropped, and passing null makes getData return null.
     */
    public void setEntries(Vector entries) { this.data = entries; }
}
