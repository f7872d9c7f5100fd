package com.as.client.asui.common;

import com.as.common.OrderLine;
import com.as.common.messages.OrderPrintRequest;

/** Opens a VOR purchase order for an action: asks the server for the order and shows the VOR order form. */
public class VorActionHandler {

    private static final VorActionHandler INSTANCE = new VorActionHandler();
    private String action;

    public static VorActionHandler getInstance() {
        return INSTANCE;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void open(OrderLine line) {
        OrderPrintRequest request = new OrderPrintRequest();
        request.setModuleName("FIN");
        request.setFormType("POM");
        request.setOrderId(line.getOrderId());
        request.setAction(action);
        AppContext.getInstance().send(request);
        PurchaseOrderTopComponent form = PurchaseOrderTopComponent.findInstance();
        form.setKey("VOR");
        form.open();
        form.requestActive();
    }
}
