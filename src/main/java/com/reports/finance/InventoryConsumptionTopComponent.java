package com.reports.finance;

import com.as.client.asui.common.ModuleTopComponent;

/** The Inventory Consumption window of its module, opened from the finance menu. */
public final class InventoryConsumptionTopComponent extends ModuleTopComponent {

    public InventoryConsumptionTopComponent() {
        super("Inventory Consumption");
    }

    public static InventoryConsumptionTopComponent findInstance() {
        return find(InventoryConsumptionTopComponent.class, InventoryConsumptionTopComponent::new);
    }
}
