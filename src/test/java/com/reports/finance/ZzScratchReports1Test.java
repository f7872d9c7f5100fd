package com.reports.finance;

import com.as.client.asui.common.AppContext;
import com.as.client.asui.common.AsuiReportPanelTopComponent;
import com.as.client.asui.common.TestServer;
import com.as.interfaces.UiFiles.OrderTableListener;
import com.as.interfaces.cellRenderer.MenuNode;
import java.util.Arrays;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeModel;
import org.junit.jupiter.api.Test;

class ZzScratchReports1Test {

    static void dump(String type) throws Exception {
        AsuiReportPanelTopComponent r = DataService.getInstance().findReport(type);
        System.out.println("=== " + type + " window=" + r);
        if (r == null) return;
        OrderTableListener m = (OrderTableListener) r.getPanel().getTable().getListener();
        System.out.println("title=" + m.getReportTitle() + " name=" + r.getName());
        System.out.println(Arrays.toString(m.getColumnNames()));
        int n = m.getRows() == null ? -1 : m.getRows().size();
        for (int i = 0; i < n; i++) {
            StringBuilder b = new StringBuilder();
            for (int c = 0; c < m.getVisibleColumnCount(); c++) b.append(m.getValueAt(i, c)).append(" | ");
            System.out.println(b);
        }
    }

    static void open(int code) throws Exception {
        MenuNode node = new MenuNode("x");
        node.setMenuCode(code);
        SwingUtilities.invokeAndWait(() -> FinanceMenu.getInstance().openMenuNode(node));
        TestServer.await(() -> false);
    }

    @Test
    void explore() throws Exception {
        TestServer.login();
        for (int code : new int[] {482, 49, 580, 748, 439, 447}) {
            try { open(code); } catch (Throwable t) { t.printStackTrace(); }
        }
        for (String t : new String[] {"DAILY_REGISTER", "AS", "ACCTS", "CM", "ItemAlternateUnitRelationReport"}) {
            try { dump(t); } catch (Throwable e) { e.printStackTrace(); }
        }
    }
}
