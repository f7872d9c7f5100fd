/*
 * Opens the stock reports through the inherited ReportLauncher.open, passing ISSUE_REPORT when the
 * key is CIR. For the SO report it also adds a Sale Order submenu to the report table's popup. The
 * popup is tagged with an SO client property the first time, so opening the report again does not
 * add a second submenu. All the commands share one ButtonActionListener that wraps
 * SaleOrderActions for that report's panel.
 */
package com.reports.finance;

import com.as.client.asui.common.AsuiReportPanelTopComponent;
import java.awt.event.ActionListener;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;

/** Opens the stock, order and inventory reports; "CIR" is the challan issue report, the sale order list gets its commands. */
public final class StockReportLauncher extends ReportLauncher {

    private static final StockReportLauncher INSTANCE = new StockReportLauncher();
    private static final String[] SALE_ORDER_COMMANDS = {"Delete", "Modify", "Clear Balance", "Un Clear Balance", "Convert to Invoice",
        "Convert to Invoice Group Tax", "Convert to Invoice (Order Rate)", "Convert to Invoice (Bundle No.)", "Print Order",
        "Order Acknowledgement", "Print Pick List", "Print Job Card", "Print JOb Card Detail", "Production Details", "Attach Lot No.",
        "Remove Attached Lot No.", "Modify Remarks", "Convert to Purchase Order", "Print Stockist Order", "Generate Requirement Sheet",
        "Show Tran Details", "Modify Tran Details", "Show Multiple Tran Details", "Reset Balance"};

    public static StockReportLauncher getInstance() {
        return INSTANCE;
    }

    @Override
    public void open(String key) {
        super.open(key.equals("CIR") ? "ISSUE_REPORT" : key);
        // The report is looked up by the untranslated key. Only SO uses the result, and a null
        // result, when no report is found, skips the menu.
        AsuiReportPanelTopComponent report = DataService.getInstance().findReport(key);
        if (key.equals("SO") && report != null) {
            JPopupMenu popup = report.getPanel().getTable().getPopupMenu();
            // The client property marks a popup that already has the submenu; without this check,
            // each open would append another Sale Order menu.
            if (popup.getClientProperty("SO") == null) {
                popup.putClientProperty("SO", key);
                JMenu commands = new JMenu("Sale Order");
                ActionListener listener = new ButtonActionListener(new SaleOrderActions(report.getPanel(), DataService.getInstance()));
                for (String command : SALE_ORDER_COMMANDS) {
                    // JMenu.add(String) creates an item labelled with the command text, and every
                    // item gets the same listener instance.
                    commands.add(command).addActionListener(listener);
                }
                popup.add(commands);
            }
        }
    }
}
