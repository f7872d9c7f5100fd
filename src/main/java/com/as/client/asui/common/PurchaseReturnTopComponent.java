package com.as.client.asui.common;

/** The Purchase Return window of its module, opened from the finance menu. */
public final class PurchaseReturnTopComponent extends ModuleTopComponent {

    public PurchaseReturnTopComponent() {
        super("Purchase Return");
    }

    public static PurchaseReturnTopComponent findInstance() {
        return find(PurchaseReturnTopComponent.class, PurchaseReturnTopComponent::new);
    }
}
