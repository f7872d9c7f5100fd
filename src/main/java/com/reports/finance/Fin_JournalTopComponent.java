package com.reports.finance;

import com.as.client.asui.common.ModuleTopComponent;

/** The Journal Voucher window of its module, opened from the finance menu. */
public final class Fin_JournalTopComponent extends ModuleTopComponent {

    public Fin_JournalTopComponent() {
        super("Journal Voucher");
    }

    public static Fin_JournalTopComponent findInstance() {
        return find(Fin_JournalTopComponent.class, Fin_JournalTopComponent::new);
    }
}
