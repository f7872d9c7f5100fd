package com.as.client.asui.common;

/** The Sale Order window of its module, opened from the finance menu. */
public final class SaleOrderTopComponent extends ModuleTopComponent {

    private boolean jwork;

    public SaleOrderTopComponent() {
        super("Sale Order");
    }

    public static SaleOrderTopComponent findInstance() {
        return find(SaleOrderTopComponent.class, SaleOrderTopComponent::new);
    }

    public void setJwork(boolean jwork) {
        this.jwork = jwork;
    }
}
