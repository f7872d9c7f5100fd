package com.reports.finance;

import com.as.client.asui.common.ModuleTopComponent;

/** The Contra Voucher window of its module, opened from the finance menu. */
public final class Finance_ContraTopComponent extends ModuleTopComponent {

    public Finance_ContraTopComponent() {
        super("Contra Voucher");
    }

    public static Finance_ContraTopComponent findInstance() {
        return find(Finance_ContraTopComponent.class, Finance_ContraTopComponent::new);
    }
}
