/*
 * Focus traversal over a fixed list of field names, looked up in the map the caller supplies.
 * initialize must run after the map is filled; before that the order is empty and every lookup
 * returns null. Names missing from the map are left out, and traversal wraps around at both ends.
 */
package com.as.client.asui.common;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Tab order of the voucher entry fields, given by field name; hidden, disabled or unfocusable fields are skipped. */
public final class FocusOrderPolicy extends FocusTraversalPolicy {

    private static final String[] ORDER = {"txtDate1", "txtDate", "chkPayment", "toLedgerAccountName", "byAccountNameCompletionUI",
        "combToNarration", "combChqBook", "byLedgerAccountName", "toAccountNameCompletionUI", "comboInvoiceNo", "txtByInvoiceNo",
        "txtByChequeNo", "txtToChequeNo", "txtByAmount", "txtToAmount", "txtByNarration", "txtToNarration", "btnByAdd", "btnToAdd",
        "btnSubmit", "btnCancel"};
    private final Map<String, Component> fields;
    private final List<Component> order = new ArrayList<>();

    public FocusOrderPolicy(Map<String, Component> fields) {
        this.fields = fields;
    }

    public void initialize() {
        order.clear();
        for (String name : ORDER) {
            if (fields.get(name) != null) {
                order.add(fields.get(name));
            }
        }
    }

    /**
     * Walks from the given component in the given direction, wrapping with floorMod, and returns
     * the first component that is showing, enabled and focusable, or null. A component not in the
     * order has index -1, so forward traversal starts at the first field.
     */
    private Component step(Component from, int direction) {
        int start = order.indexOf(from);
        for (int i = 1; i <= order.size(); i++) {
            Component c = order.get(Math.floorMod(start + direction * i, order.size()));
            if (c.isShowing() && c.isEnabled() && c.isFocusable()) {
                return c;
            }
        }
        return null;
    }

    @Override
    public Component getComponentAfter(Container root, Component c) {
        return step(c, 1);
    }

    @Override
    public Component getComponentBefore(Container root, Component c) {
        return step(c, -1);
    }

    @Override
    public Component getFirstComponent(Container root) {
        // The first field is found by stepping forward from the last one, so the last field itself
        // is chosen when it is the only usable one; getLastComponent mirrors this from the first
        // field.
        return order.isEmpty() ? null : step(order.get(order.size() - 1), 1);
    }

    @Override
    public Component getLastComponent(Container root) {
        return order.isEmpty() ? null : step(order.get(0), -1);
    }

    @Override
    public Component getDefaultComponent(Container root) {
        return getFirstComponent(root);
    }
}
