package com.reports.finance;

import com.as.client.asui.common.ModuleTopComponent;

/** The Balance Sheet window of its module, opened from the finance menu. */
public final class BalanceShettTopComponent extends ModuleTopComponent {

    private Object data;
    private boolean refresh;

    public BalanceShettTopComponent() {
        super("Balance Sheet");
    }

    public static BalanceShettTopComponent findInstance() {
        return find(BalanceShettTopComponent.class, BalanceShettTopComponent::new);
    }

    public void setData(Object data, boolean refresh) {
        this.data = data;
        this.refresh = refresh;
    }
}
