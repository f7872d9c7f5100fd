package com.reports.finance;

import com.as.client.asui.common.ModuleTopComponent;

/** The Challan window of its module, opened from the finance menu. */
public final class ChallanTopComponent extends ModuleTopComponent {

    public ChallanTopComponent() {
        super("Challan");
    }

    public static ChallanTopComponent findInstance() {
        return find(ChallanTopComponent.class, ChallanTopComponent::new);
    }
}
