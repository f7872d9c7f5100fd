package com.as.client.asui.common;

/** The Purchase Return window of its module, opened from the finance menu. */
public final class PurchaseReturnTopComponent extends ModuleTopComponent {

    public PurchaseReturnTopComponent() {
        super("Purchase Return");
        setLayout(new java.awt.BorderLayout());
        add(new com.reports.finance.StickerPrintBar("PURCHASE_RETURN"), java.awt.BorderLayout.NORTH);
    }

    public static PurchaseReturnTopComponent findInstance() {
        return find(PurchaseReturnTopComponent.class, PurchaseReturnTopComponent::new);
    }
}
