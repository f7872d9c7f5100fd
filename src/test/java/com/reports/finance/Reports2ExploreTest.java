package com.reports.finance;

import com.as.client.asui.common.AppContext;
import com.as.client.asui.common.AsuiReportPanelTopComponent;
import com.as.client.asui.common.TestServer;
import com.as.interfaces.cellRenderer.MenuNode;
import java.awt.Window;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

class Reports2ExploreTest {

    static void open(int code) throws Exception {
        MenuNode n = new MenuNode("x");
        n.setMenuCode(code);
        SwingUtilities.invokeLater(() -> FinanceMenu.getInstance().openMenuNode(n));
    }

    static void dump(String type) throws Exception {
        TestServer.await(() -> AppContext.getInstance().findReport(type) != null && ((AsuiReportPanelTopComponent) AppContext.getInstance().findReport(type)).getPanel().getTable().getTable().getRowCount() > 0);
        AsuiReportPanelTopComponent w = (AsuiReportPanelTopComponent) AppContext.getInstance().findReport(type);
        System.out.println("=== " + type + " -> " + (w == null ? null : w.getName()));
        if (w == null) return;
        JTable t = w.getPanel().getTable().getTable();
        StringBuilder sb = new StringBuilder();
        for (int c = 0; c < t.getColumnCount(); c++) sb.append(t.getColumnName(c)).append(" | ");
        System.out.println(sb);
        for (int r = 0; r < t.getRowCount(); r++) {
            sb = new StringBuilder();
            for (int c = 0; c < t.getColumnCount(); c++) sb.append(t.getValueAt(r, c)).append(" | ");
            System.out.println(sb);
        }
    }

    static void dialogs() throws Exception {
        Thread.sleep(500);
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog d && d.isShowing()) {
                JOptionPane p = find(d);
                System.out.println("DIALOG " + d.getTitle() + ": " + (p == null ? d.getContentPane().getComponentCount() : p.getMessage()));
                if (p != null) p.setValue(JOptionPane.YES_OPTION); else d.dispose();
            }
        }
    }

    static JOptionPane find(java.awt.Container c) {
        for (java.awt.Component k : c.getComponents()) {
            if (k instanceof JOptionPane p) return p;
            if (k instanceof java.awt.Container cc) { JOptionPane p = find(cc); if (p != null) return p; }
        }
        return null;
    }

    @Test
    void explore() throws Exception {
        System.out.println(TestServer.login());
        open(578); dialogs(); dump("Attribute Wise Stock Report");
        open(736); dialogs(); dump("FUTURE_STOCK_CONSUMPTION");
        open(426); dialogs(); dump("ITEM_COST_SHEET");
        open(737); dialogs(); dialogs(); dump("GET_ENTRY_DISCREPANCY");
        open(756); dialogs(); dump("getImsInvoiceCount");
        open(759); dialogs();
        open(94); dialogs(); dump("SMS_LOG");
    }
}
