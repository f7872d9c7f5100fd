package com.reports.finance;

import com.as.client.asui.common.ModuleTopComponent;

/** The Stock Receipt window of its module, opened from the finance menu. */
public final class ExChallanReceiptTopComponent extends ModuleTopComponent {

    public ExChallanReceiptTopComponent() {
        super("Stock Receipt");
    }

    public static ExChallanReceiptTopComponent findInstance() {
        return find(ExChallanReceiptTopComponent.class, ExChallanReceiptTopComponent::new);
    }
}
