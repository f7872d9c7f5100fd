package com.as.client.asui.common;

/** The Foreign Currency Voucher window of its module, opened from the finance menu. */
public final class ForeignCurrencyTopComponent extends ModuleTopComponent {

    public ForeignCurrencyTopComponent() {
        super("Foreign Currency Voucher");
    }

    public static ForeignCurrencyTopComponent findInstance() {
        return find(ForeignCurrencyTopComponent.class, ForeignCurrencyTopComponent::new);
    }
}
