/*
 * Shows the purchase window with a sticker-print bar along its top. It can also list the lines of
 * an order request in a six-column table titled with the order's account name.
 */
package com.as.client.asui.common;

import com.as.common.InvoiceLine;
import com.as.common.messages.InvoiceRequest;
import java.util.ArrayList;
import java.util.List;

/** The Purchase window of its module, opened from the finance menu. */
public final class PurchaseTopComponent extends ModuleTopComponent {

    /**
     * Holds the last order request passed to setAvblOrdersDetails.
     */
    private InvoiceRequest orders;

    public PurchaseTopComponent() {
        super("Purchase");
        setLayout(new java.awt.BorderLayout());
        add(new com.reports.finance.StickerPrintBar("GR_STICKER"), java.awt.BorderLayout.NORTH);
    }

    public static PurchaseTopComponent findInstance() {
        return find(PurchaseTopComponent.class, PurchaseTopComponent::new);
    }

    public void setAvblOrdersDetails(InvoiceRequest orders) {
        this.orders = orders;
        List<Object[]> rows = new ArrayList<>();
        // A request with no lines gives an empty table instead of failing.
        for (Object o : orders.getLines() == null ? List.of() : orders.getLines()) {
            InvoiceLine l = (InvoiceLine) o;
            // Each row's values follow the same order as the header array passed to showLines
            // below.
            rows.add(new Object[]{l.getItemName(), l.getItemCode(), l.getUnit(), l.getQuantity(), l.getRate(), l.getAmount()});
        }
        showLines("Orders of " + ItemNameResolver.getAccountName(orders.getAccountId(), ""), new String[]{"Item", "Code", "Unit", "Quantity", "Rate", "Amount"}, rows);
    }
}
