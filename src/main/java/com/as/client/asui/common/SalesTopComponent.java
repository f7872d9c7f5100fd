package com.as.client.asui.common;

/** The Sale window of its module, opened from the finance menu. */
public final class SalesTopComponent extends ModuleTopComponent {

    public SalesTopComponent() {
        super("Sale");
        setLayout(new java.awt.BorderLayout());
        add(new com.reports.finance.StickerPrintBar("INDICATOR"), java.awt.BorderLayout.NORTH);
    }

    public static SalesTopComponent findInstance() {
        return find(SalesTopComponent.class, SalesTopComponent::new);
    }
}
