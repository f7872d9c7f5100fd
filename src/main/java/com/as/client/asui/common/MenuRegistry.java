/*
 * Builds the popup menus of tables from fixed label lists kept by menu id, or from a label string
 * given directly. Labels are separated by ";", and each item gets the same listener, which tells
 * the items apart by their text. Items are added to the target's existing popup, or to a new one
 * that is attached to it, so repeated calls append further items.
 */
package com.as.client.asui.common;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.Map;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/** Popup menus of the report and voucher tables by menu id; each item's command is its label. */
public final class MenuRegistry {

    private static final MenuRegistry INSTANCE = new MenuRegistry();
    /**
     * Each value is a ";"-separated label list. An id missing here gives "", which produces no
     * items.
     */
    private static final Map<Integer, String> MENUS = Map.of(
            13, "Modify;Duplicate;Modify Date;Delete;Print",
            42, "Delete;Modify;Clear Balance Qty;Un Clear Balance Qty;Convert to Invoice;Modify VOR;Trace;Print Order;"
                + "Reset Balance;Modify Remarks;Generate Barcode",
            89, "Delete Slip;Print;Delete Row;Change Rate;Change Rate (Consolidate On);Modify Invoice Date;Modify Challan No;"
                + "Modify;Modify Notes;Modify Worker;Cancel E Way bill;Generate E Way bill;Modify Delivery Mode;Print E Way",
            426, "View;Delete",
            643, "Print Cheque;Print;Modify;Delete;Generate Voucher",
            748, "Deduct Commission;Generate Voucher",
            756, "Get Invoices From IMS (GSTN)");
    /**
     * Extra labels are appended only when the whole label string equals the key. "Modify
     * Consumption;" thus gives Modify Consumption, Print Track and Lot Track.
     */
    private static final Map<String, String> MORE = Map.of("Modify Consumption;", "Print Track;Lot Track");

    public static MenuRegistry getInstance() {
        return INSTANCE;
    }

    public void register(int id, JComponent target, ActionListener listener) {
        registerMenu(MENUS.getOrDefault(id, ""), target, listener);
    }

    public void registerMenu(String labels, JComponent target, ActionListener listener) {
        // A JPopupMenu passed as the target is filled directly. Any other component gets its
        // component popup menu.
        JPopupMenu menu = target instanceof JPopupMenu popup ? popup : target.getComponentPopupMenu();
        if (menu == null) {
            target.setComponentPopupMenu(menu = new JPopupMenu());
        }
        for (String label : (labels + MORE.getOrDefault(labels, "")).split(";")) {
            // Empty pieces from leading or doubled separators, and from an empty label string, are
            // skipped.
            if (!label.isEmpty()) {
                JMenuItem item = new JMenuItem(label);
                item.addActionListener(listener);
                menu.add(item);
            }
        }
    }

    /**
     * Only direct children that are menu items with exactly this text are searched. Null means no
     * such item.
     */
    public JMenuItem findItem(String label, JPopupMenu menu) {
        for (Component c : menu.getComponents()) {
            if (c instanceof JMenuItem item && label.equals(item.getText())) {
                return item;
            }
        }
        return null;
    }
}
