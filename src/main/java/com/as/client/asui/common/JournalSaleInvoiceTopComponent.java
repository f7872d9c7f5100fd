package com.as.client.asui.common;

/** The Journal Sale Invoice window of its module, opened from the finance menu. */
public final class JournalSaleInvoiceTopComponent extends ModuleTopComponent {

    public JournalSaleInvoiceTopComponent() {
        super("Journal Sale Invoice");
    }

    public static JournalSaleInvoiceTopComponent findInstance() {
        return find(JournalSaleInvoiceTopComponent.class, JournalSaleInvoiceTopComponent::new);
    }
}
