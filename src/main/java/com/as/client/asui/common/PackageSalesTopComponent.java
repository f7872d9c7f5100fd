package com.as.client.asui.common;

/** The Package Sale window of its module, opened from the finance menu. */
public final class PackageSalesTopComponent extends ModuleTopComponent {

    public PackageSalesTopComponent() {
        super("Package Sale");
    }

    public static PackageSalesTopComponent findInstance() {
        return find(PackageSalesTopComponent.class, PackageSalesTopComponent::new);
    }
}
