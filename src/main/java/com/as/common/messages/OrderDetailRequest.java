/*
 * One object serves as both request and reply. The caller sets the order id, request type, module,
 * msg_key, detail ids, print and duplicate flags, date range, department, group, issue type and
 * invoice mode. The details come back in lines, read through getLines together with the dates,
 * ids, issue type and invoice mode.
 */
package com.as.common.messages;

import java.util.Date;
import java.util.Vector;

/** Request for order or issue details, answered with the same message carrying the lines. */
public class OrderDetailRequest extends com.as.common.BaseMessage {
    private long orderId, departmentId, groupId;
    private String requestType, moduleName, msg_key, issueType;
    /**
     * duplicateRequest and printRequest can only be set, while invoiceMode can be both set and
     * read.
     */
    private boolean duplicateRequest, printRequest, invoiceMode;
    /**
     * lines has no initial value, so getLines returns null until something assigns it.
     */
    private Vector detailIds, lines;
    /**
     * The dates are kept as the caller's own Date objects, not copies.
     */
    private Date fromDate, toDate;

    public void setOrderId(long orderId) { this.orderId = orderId; }
    public void setRequestType(String requestType) { this.requestType = requestType; }
    public void setModuleName(String moduleName) { this.moduleName = moduleName; }
    public void setMsg_key(String msg_key) { this.msg_key = msg_key; }
    public void setDuplicateRequest(boolean duplicateRequest) { this.duplicateRequest = duplicateRequest; }
    public void setPrintRequest(boolean printRequest) { this.printRequest = printRequest; }
    public void setDetailIds(Vector detailIds) { this.detailIds = detailIds; }
    public void setLines(Vector lines) { this.lines = lines; }
    public void setFromDate(Date fromDate) { this.fromDate = fromDate; }
    public void setToDate(Date toDate) { this.toDate = toDate; }
    public void setDepartmentId(long departmentId) { this.departmentId = departmentId; }
    public void setGroupId(long groupId) { this.groupId = groupId; }
    public void setIssueType(String issueType) { this.issueType = issueType; }
    public void setInvoiceMode(boolean invoiceMode) { this.invoiceMode = invoiceMode; }
    public Date getFromDate() { return fromDate; }
    public Date getToDate() { return toDate; }
    public long getDepartmentId() { return departmentId; }
    public long getGroupId() { return groupId; }
    public String getIssueType() { return issueType; }
    public boolean isInvoiceMode() { return invoiceMode; }
    public Vector getLines() { return lines; }
}
