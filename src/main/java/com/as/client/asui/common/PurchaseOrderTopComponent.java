package com.as.client.asui.common;

/** The Purchase Order window of its module, opened from the finance menu. */
public final class PurchaseOrderTopComponent extends ModuleTopComponent {

    private boolean jwork;

    public PurchaseOrderTopComponent() {
        super("Purchase Order");
    }

    public static PurchaseOrderTopComponent findInstance() {
        return find(PurchaseOrderTopComponent.class, PurchaseOrderTopComponent::new);
    }

    public void setJwork(boolean jwork) {
        this.jwork = jwork;
    }
}
