package com.as.client.asui.common;

import com.as.common.messages.InvoiceRequest;

/** The Purchase window of its module, opened from the finance menu. */
public final class PurchaseTopComponent extends ModuleTopComponent {

    private InvoiceRequest orders;

    public PurchaseTopComponent() {
        super("Purchase");
    }

    public static PurchaseTopComponent findInstance() {
        return find(PurchaseTopComponent.class, PurchaseTopComponent::new);
    }

    public void setAvblOrdersDetails(InvoiceRequest orders) {
        this.orders = orders;
    }
}
