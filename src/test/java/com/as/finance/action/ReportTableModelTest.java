/*
 * Opens the daily stock register from the finance menu after logging in, waits until rows beyond
 * the opening one arrive, and checks the balance column row by row against the in and out columns,
 * the footer totals against the last balance, and that a refresh fires model events while keeping
 * the row count.
 */
package com.as.finance.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.as.client.asui.common.AppContext;
import com.as.client.asui.common.AsuiReportPanelTopComponent;
import com.as.client.asui.common.TestServer;
import com.as.interfaces.cellRenderer.MenuNode;
import com.reports.finance.FinanceMenu;
import java.awt.BorderLayout;
import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicInteger;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

/** The daily stock register as menu code 482 opens it: opening row, running balance, totals, refresh. */
class ReportTableModelTest {

    static BigDecimal num(JTable t, int row, int column) {
        // Reads the model, not the view, and goes through text so any numeric cell type parses.
        return new BigDecimal(String.valueOf(t.getModel().getValueAt(row, column)));
    }

    @Test
    void registerRunsTheBalanceFromTheOpeningRowAndRefreshes() throws Exception {
        TestServer.login();
        MenuNode node = new MenuNode("Daily Stock Register");
        node.setMenuCode(482);
        SwingUtilities.invokeAndWait(() -> FinanceMenu.getInstance().openMenuNode(node));
        AsuiReportPanelTopComponent window = (AsuiReportPanelTopComponent) AppContext.getInstance().findTopComponent("DAILY_REGISTER");
        JTable t = window.getPanel().getTable().getTable();
        TestServer.await(() -> t.getRowCount() > 1);
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals("Opening Qty", t.getModel().getValueAt(0, 4));
        assertEquals(0, num(t, 0, 5).compareTo(num(t, 0, 7)));
        // Negative stocks count as zero before summing, rounded to two places: stocks 3.5, -2 and
        // 4 give 7.50.
        double stock = AppContext.getInstance().getItemMasters().stream().mapToDouble(i -> Math.max(i.getStock(), 0)).sum();
        assertEquals(0, BigDecimal.valueOf(stock).setScale(2, java.math.RoundingMode.HALF_UP).compareTo(num(t, 0, 5)));
        String types = "";
        for (int r = 1; r < t.getRowCount(); r++) {
            types += t.getModel().getValueAt(r, 3);
            // Each balance is the previous balance plus in minus out, e.g. 10 + 5 − 3 = 12.
            assertEquals(0, num(t, r - 1, 7).add(num(t, r, 5)).subtract(num(t, r, 6)).compareTo(num(t, r, 7)), "row " + r);
            // Sale rows must describe themselves as a number followed by on and a dd/mm/yyyy date.
            assertTrue(!"Sale".equals(t.getModel().getValueAt(r, 3)) || String.valueOf(t.getModel().getValueAt(r, 2)).matches("\\d+ on \\d\\d/\\d\\d/\\d{4}"));
        }
        assertTrue(types.contains("Sale") && types.contains("Purchase"), types);
        JScrollPane footer = (JScrollPane) ((BorderLayout) window.getPanel().getTable().getLayout()).getLayoutComponent(BorderLayout.SOUTH);
        JTable totals = (JTable) footer.getViewport().getView();
        assertTrue(footer.isVisible());
        assertEquals(t.getRowCount(), totals.getValueAt(0, 0));
        // Because the opening row's in equals its balance, the balances telescope: the last
        // balance equals total in minus total out.
        assertEquals(0, num(totals, 0, 5).subtract(num(totals, 0, 6)).compareTo(num(t, t.getRowCount() - 1, 7)));
        int rows = t.getRowCount();
        AtomicInteger refreshed = new AtomicInteger();
        // Added after loading, so it counts only events caused by the refresh.
        t.getModel().addTableModelListener(e -> refreshed.incrementAndGet());
        SwingUtilities.invokeAndWait(() -> window.getPanel().refresh());
        TestServer.await(() -> refreshed.get() > 0);
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(refreshed.get() > 0);
        assertEquals(rows, t.getRowCount());
    }
}
