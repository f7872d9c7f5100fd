/*
 * Carries a request on an order or voucher: order id, request type and key, report type, module, a
 * request code, detail ids, and deletion and print flags. The reply side is read through
 * requestKey, entries, amount, response_id and originalClient.
 */
package com.as.common.messages;

import java.math.BigDecimal;
import java.util.Vector;

/** Request on orders or vouchers; the reply carries the response code and entries. */
public class OrderRequest extends com.as.common.BaseMessage {
    private long orderId;
    private String requestType, requestKey, reportType, moduleName;
    private boolean deletionRequest, printRequest, originalClient;
    private int requestCode, response_id;
    private Vector detailIds;
    /**
     * Starts as an empty Vector, so getEntries is not null on a new request. setEntries replaces
     * it with the caller's vector, which may be null.
     */
    private Vector entries = new Vector();
    /**
     * There is no setter, so amount stays null until it is assigned from outside this class; check
     * it before calling BigDecimal methods on it.
     */
    private BigDecimal amount;

    public void setOrderId(long orderId) { this.orderId = orderId; }
    public void setRequestType(String requestType) { this.requestType = requestType; }
    public String getRequestKey() { return requestKey; }
    public void setRequestKey(String requestKey) { this.requestKey = requestKey; }
    public void setReportType(String reportType) { this.reportType = reportType; }
    public void setModuleName(String moduleName) { this.moduleName = moduleName; }
    public void setDeletionRequest(boolean deletionRequest) { this.deletionRequest = deletionRequest; }
    public void setPrintRequest(boolean printRequest) { this.printRequest = printRequest; }
    public void setRequestCode(int requestCode) { this.requestCode = requestCode; }
    public void setDetailIds(Vector detailIds) { this.detailIds = detailIds; }
    public Vector getEntries() { return entries; }
    public void setEntries(Vector entries) { this.entries = entries; }
    public BigDecimal getAmount() { return amount; }
    public int getResponse_id() { return response_id; }
    public boolean isOriginalClient() { return originalClient; }
}
