package com.reports.finance;

import com.as.client.asui.common.ModuleTopComponent;

/** The Tax/Discounts window of its module, opened from the finance menu. */
public final class TaxMasterTopComponent extends ModuleTopComponent {

    public TaxMasterTopComponent() {
        super("Tax/Discounts");
    }

    public static TaxMasterTopComponent findInstance() {
        return find(TaxMasterTopComponent.class, TaxMasterTopComponent::new);
    }
}
