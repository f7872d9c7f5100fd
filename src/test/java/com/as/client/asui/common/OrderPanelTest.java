/*
 * Feeds a three-line cost sheet report into a report window and into an OrderPanel wired to a
 * CostSheetPanel, then checks the shown rows, the totals table, the print preview text and the
 * messages the panel sends. The anonymous DataService records each sent message in order, so
 * position tells a delete request from a resent report. Refresh is pressed once before any report
 * arrives and once after, and only the second press sends anything.
 */
package com.as.client.asui.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.as.common.BarcodeLine;
import com.as.common.messages.IdListMessage;
import com.as.common.messages.RegisterReport;
import com.reports.finance.CostSheetPanel;
import com.reports.finance.DataService;
import java.awt.Window;
import java.math.BigDecimal;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

/** The cost sheet on an OrderPanel: its rows reach the table with a totals row, its popup item and refresh reach the model. */
class OrderPanelTest {

    /**
     * Filled only by the overridden send; index 0 is expected to hold the delete request and index
     * 1 the refreshed report.
     */
    private final List<Object> sent = new ArrayList<>();
    private final DataService server = new DataService() {
        @Override
        public void send(Object message) {
            sent.add(message);
        }
    };

    /**
     * Both values are parsed from text, so they are exact decimals whose products the totals check
     * can rely on.
     */
    private static BarcodeLine line(String quantity, String rate) {
        BarcodeLine line = new BarcodeLine();
        line.setQuantity(new BigDecimal(quantity));
        line.setRate(new BigDecimal(rate));
        return line;
    }

    @Test
    void costSheetRowsTotalsPopupAndRefresh() throws Exception {
        RegisterReport report = new RegisterReport();
        report.setFromDate(Date.valueOf("2024-04-01"));
        report.setToDate(Date.valueOf("2024-04-30"));
        // These lines give 10×50 = 500, 4×25 = 100 and 0×25 = 0, so the zero-quantity line still
        // takes a row and the totals row should read 600.
        report.getData().add(line("10", "50"));
        report.getData().add(line("4", "25"));
        report.getData().add(line("0", "25"));

        AsuiReportPanelTopComponent window = new AsuiReportPanelTopComponent();
        window.setReportType("ITEM_COST_SHEET");
        window.setResponse(report);
        JTable table = window.getPanel().getTable().getTable();
        assertEquals(3, table.getRowCount());
        assertEquals(13, table.getColumnCount());
        assertEquals(0, new BigDecimal("50").compareTo((BigDecimal) table.getValueAt(0, 12)));
        // The totals row lives in a separate table, the view of the scroll pane at child index 1
        // of the report's table component.
        JTable totals = (JTable) ((JScrollPane) window.getPanel().getTable().getComponent(1)).getViewport().getView();
        assertEquals(0, new BigDecimal("600").compareTo((BigDecimal) totals.getValueAt(0, 11)));
        assertEquals("Total", totals.getValueAt(0, 0));
        // Clicked later on the Swing thread so this thread stays free to poll for the preview
        // window.
        SwingUtilities.invokeLater(((JButton) window.getPanel().getButtonPanel().getComponent(2))::doClick);
        TestServer.await(() -> Stream.of(Window.getWindows()).anyMatch(w -> w.isShowing() && w instanceof JDialog d && d.getTitle().startsWith("Print Preview")));
        // If the preview never shows, await just returns after five seconds and orElseThrow fails
        // the test here.
        JDialog preview = (JDialog) Stream.of(Window.getWindows()).filter(w -> w.isShowing() && w instanceof JDialog d && d.getTitle().startsWith("Print Preview")).findFirst().orElseThrow();
        String text = ((JTextArea) ((JScrollPane) preview.getContentPane().getComponent(0)).getViewport().getView()).getText();
        assertTrue(text.contains(table.getValueAt(0, 11) + "") && text.contains(table.getValueAt(1, 11) + ""), text);
        preview.dispose();

        OrderPanel panel = new OrderPanel();
        CostSheetPanel costs = new CostSheetPanel(server, panel);
        ((JButton) panel.getButtonPanel().getComponent(1)).doClick();
        // No report has been received yet, so pressing refresh sends nothing.
        assertTrue(sent.isEmpty());
        costs.onMessage(report);
        panel.getTable().getTable().setRowSelectionInterval(1, 1);
        // assertSame shows the selection hands back the very BarcodeLine object from the report.
        assertSame(report.getData().get(1), panel.getTable().getSelectedRows().get(0));
        MenuRegistry.getInstance().findItem("Delete", panel.getTable().getPopupMenu()).doClick();
        assertInstanceOf(IdListMessage.class, sent.get(0));

        ((JButton) panel.getButtonPanel().getComponent(1)).doClick();
        // After a report has arrived, refresh sends that same report instance again.
        assertSame(report, sent.get(1));
    }
}
