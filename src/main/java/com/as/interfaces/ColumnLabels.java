package com.as.interfaces;

/** Captions of the item, inventory and location columns, from the client's renamable labels. */
public final class ColumnLabels {

    private ColumnLabels() {
    }

    public static String getItemLabel() {
        return com.as.client.asui.common.ColumnLabels.getInstance().getLabel("Item");
    }

    public static String getInventoryLabel() {
        return com.as.client.asui.common.ColumnLabels.getInstance().getLabel("Inventory");
    }

    public static String getLocationLabel() {
        return com.as.client.asui.common.ColumnLabels.getInstance().getLabel("Location");
    }
}
