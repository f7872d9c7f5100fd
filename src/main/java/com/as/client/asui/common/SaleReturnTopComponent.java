package com.as.client.asui.common;

/** The Sale Return window of its module, opened from the finance menu. */
public final class SaleReturnTopComponent extends ModuleTopComponent {

    public SaleReturnTopComponent() {
        super("Sale Return");
    }

    public static SaleReturnTopComponent findInstance() {
        return find(SaleReturnTopComponent.class, SaleReturnTopComponent::new);
    }
}
