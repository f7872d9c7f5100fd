/*
 * Serves as a general request and answer for reports. A caller sets the action or report type, the
 * period, filters, category month limits and print, modify or delete flags, and the answer returns
 * rows in the data, items, lines and entries Vectors, with secondaryData for anything else. The
 * object has no logic. Because all four Vectors are untyped, both sides must agree on which Vector
 * holds which rows and what class their elements are.
 */
package com.as.common.messages;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Vector;

/** General report request and answer: the action or report type with its parameters, and the data lines. */
public class AltUnitReportMessage extends com.as.common.BaseMessage {
    /**
     * Strings start null; action, reportType, filter, sessionKey and sheetType have both a getter
     * and a setter, so they can be written and read back.
     */
    private String action, moduleName, reportType, reportName, filter, oldName, alternateUnit, sessionKey, sheetType, url;
    /**
     * Primitive longs read 0 when unset, so a filter id of 0 cannot be told apart from no filter.
     */
    private long limit, stickerLayout, accountId, groupId, unitId, branchId, partnerId;
    /**
     * Three category month limits plus a general months value, all ints defaulting to 0; this
     * class enforces no range or order among them.
     */
    private int categoryAMonths, categoryBMonths, categoryCMonths, months;
    /**
     * Null until setValueFactor is called, so a reader that multiplies by it must handle the unset
     * case.
     */
    private BigDecimal valueFactor;
    /**
     * The setters store the Date object itself, so changing that Date afterwards also changes this
     * message's period.
     */
    private Date fromDate, toDate, reportDate;
    /**
     * All ten flags start false, and nothing here makes them exclusive, so printRequest and
     * deletionRequest can both be true at once.
     */
    private boolean showAccount, showDate, showInvoice, showBarcodeValue, showTotal, printRequest, deletionRequest, directPrintRequest, modifyRequest, duplicateRequest;
    /**
     * data, items, lines and entries start as empty Vectors, so readers can iterate without a null
     * check. data and items can be replaced through their setters, and passing null to either
     * removes that guarantee. lines and entries have no setter and always stay the original
     * Vectors.
     */
    private Vector data = new Vector();
    private Vector items = new Vector();
    private Vector lines = new Vector();
    private Vector entries = new Vector();
    /**
     * Unlike the other Vectors, mapIds has no initial value and stays null until setMapIds is
     * called.
     */
    private Vector mapIds;
    /**
     * An untyped extra payload; the reader must know its class and cast it.
     */
    private Object secondaryData;

    public String getAction() { return action; }
    public void setAction(String action) { this.action = action; }
    public void setModuleName(String moduleName) { this.moduleName = moduleName; }
    public String getReportType() { return reportType; }
    public void setReportType(String reportType) { this.reportType = reportType; }
    public String getReportName() { return reportName; }
    public String getFilter() { return filter; }
    public void setFilter(String filter) { this.filter = filter; }
    public String getOldName() { return oldName; }
    public String getAlternateUnit() { return alternateUnit; }
    public String getSessionKey() { return sessionKey; }
    public void setSessionKey(String sessionKey) { this.sessionKey = sessionKey; }
    public void setSheetType(String sheetType) { this.sheetType = sheetType; }
    public String getSheetType() { return sheetType; }
    public long getStickerLayout() { return stickerLayout; }
    public boolean isShowAccount() { return showAccount; }
    public boolean isShowDate() { return showDate; }
    public boolean isShowInvoice() { return showInvoice; }
    public boolean isShowBarcodeValue() { return showBarcodeValue; }
    public boolean isPrintRequest() { return printRequest; }
    public boolean isDeletionRequest() { return deletionRequest; }
    public boolean isDirectPrintRequest() { return directPrintRequest; }
    public boolean isModifyRequest() { return modifyRequest; }
    public void setUrl(String url) { this.url = url; }
    public void setLimit(long limit) { this.limit = limit; }
    public void setStickerLayout(long stickerLayout) { this.stickerLayout = stickerLayout; }
    public long getAccountId() { return accountId; }
    public long getGroupId() { return groupId; }
    public void setGroupId(long groupId) { this.groupId = groupId; }
    public long getUnitId() { return unitId; }
    public long getBranchId() { return branchId; }
    public void setBranchId(long branchId) { this.branchId = branchId; }
    public void setPartnerId(long partnerId) { this.partnerId = partnerId; }
    public int getCategoryAMonths() { return categoryAMonths; }
    public void setCategoryAMonths(int categoryAMonths) { this.categoryAMonths = categoryAMonths; }
    public int getCategoryBMonths() { return categoryBMonths; }
    public void setCategoryBMonths(int categoryBMonths) { this.categoryBMonths = categoryBMonths; }
    public int getCategoryCMonths() { return categoryCMonths; }
    public void setCategoryCMonths(int categoryCMonths) { this.categoryCMonths = categoryCMonths; }
    public int getMonths() { return months; }
    public void setMonths(int months) { this.months = months; }
    public BigDecimal getValueFactor() { return valueFactor; }
    public void setValueFactor(BigDecimal valueFactor) { this.valueFactor = valueFactor; }
    public Date getFromDate() { return fromDate; }
    public void setFromDate(Date fromDate) { this.fromDate = fromDate; }
    public Date getToDate() { return toDate; }
    public void setToDate(Date toDate) { this.toDate = toDate; }
    public Date getReportDate() { return reportDate; }
    public void setReportDate(Date reportDate) { this.reportDate = reportDate; }
    public void setShowAccount(boolean showAccount) { this.showAccount = showAccount; }
    public void setShowDate(boolean showDate) { this.showDate = showDate; }
    public void setShowInvoice(boolean showInvoice) { this.showInvoice = showInvoice; }
    public void setShowBarcodeValue(boolean showBarcodeValue) { this.showBarcodeValue = showBarcodeValue; }
    public boolean isShowTotal() { return showTotal; }
    public void setPrintRequest(boolean printRequest) { this.printRequest = printRequest; }
    public void setDeletionRequest(boolean deletionRequest) { this.deletionRequest = deletionRequest; }
    public void setDirectPrintRequest(boolean directPrintRequest) { this.directPrintRequest = directPrintRequest; }
    public void setModifyRequest(boolean modifyRequest) { this.modifyRequest = modifyRequest; }
    public void setDuplicateRequest(boolean duplicateRequest) { this.duplicateRequest = duplicateRequest; }
    public Vector getData() { return data; }
    /**
     * Stores the caller's Vector itself, not a copy, so later changes to that Vector show here
     * too.
     */
    public void setData(Vector data) { this.data = data; }
    public Vector getItems() { return items; }
    public void setItems(Vector items) { this.items = items; }
    public Vector getLines() { return lines; }
    public Vector getEntries() { return entries; }
    public void setMapIds(Vector mapIds) { this.mapIds = mapIds; }
    public Object getSecondaryData() { return secondaryData; }
    public void setSecondaryData(Object secondaryData) { this.secondaryData = secondaryData; }
}
