package com.as.common.messages;

/** Request to print an order or issue slips, or to generate their e-way bill. */
public class OrderPrintRequest extends com.as.common.BaseMessage {
    private String moduleName, formType, action, ids;
    private long orderId;
    private boolean printRequest;

    public void setModuleName(String moduleName) { this.moduleName = moduleName; }
    public void setFormType(String formType) { this.formType = formType; }
    public void setOrderId(long orderId) { this.orderId = orderId; }
    public void setPrintRequest(boolean printRequest) { this.printRequest = printRequest; }
    public void setAction(String action) { this.action = action; }
    public void setIds(String ids) { this.ids = ids; }
}
