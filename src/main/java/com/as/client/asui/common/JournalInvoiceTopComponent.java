package com.as.client.asui.common;

/** The Journal Invoice window of its module, opened from the finance menu. */
public final class JournalInvoiceTopComponent extends ModuleTopComponent {

    public JournalInvoiceTopComponent() {
        super("Journal Invoice");
    }

    public static JournalInvoiceTopComponent findInstance() {
        return find(JournalInvoiceTopComponent.class, JournalInvoiceTopComponent::new);
    }
}
