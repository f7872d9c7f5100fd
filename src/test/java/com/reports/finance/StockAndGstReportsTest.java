/*
 * Opens the stock, consumption, GST, payment-gateway and SMS reports as a user would, through
 * FinanceMenu codes or StockReportLauncher, then checks their cells, totals, colours, popups and
 * print previews. table polls until the report window of a type, found through AppContext, holds
 * the expected row count, then flushes the event queue. Other helpers read the separate totals
 * table, render cells to see backgrounds and tooltips, and answer option panes by scanning every
 * showing window. Any step that may raise a modal dialog starts with invokeLater so the test
 * thread can answer it. Some tests build records from field maps with FIELDS and hand them
 * directly to a window or to GstrInvoiceValidator.
 */
package com.reports.finance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.as.client.asui.common.AppContext;
import com.as.client.asui.common.AsuiReportPanelTopComponent;
import com.as.client.asui.common.MenuRegistry;
import com.as.client.asui.common.TestServer;
import com.as.common.StockItem;
import com.as.common.StockLedgerEntry;
import com.as.common.messages.AccountSummaryMessage;
import com.as.common.messages.AltUnitReportMessage;
import com.as.common.messages.GstrInvoice;
import com.as.interfaces.cellRenderer.MenuNode;
import com.as.interfaces.cellRenderer.SignedRenderer;
import com.as.interfaces.utilities.ColorPalette;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The stock, consumption and GST reports opened as the menu opens them, on the stand-in server's data. */
class StockAndGstReportsTest {

    /**
     * Field visibility ANY lets Jackson write private fields of GstrInvoice, StockItem and
     * StockLedgerEntry from plain maps without setters.
     */
    private static final ObjectMapper FIELDS = new ObjectMapper().setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);

    @BeforeAll
    static void login() throws Exception {
        TestServer.login();
    }

    /**
     * invokeLater lets a confirmation or dialog opened by the menu entry wait for the test
     * thread's answer instead of blocking it.
     */
    private static void menu(int code) {
        MenuNode node = new MenuNode("entry");
        node.setMenuCode(code);
        SwingUtilities.invokeLater(() -> FinanceMenu.getInstance().openMenuNode(node));
    }

    /**
     * Returns null while no window of that type is open; table treats that as a count of -1.
     */
    private static AsuiReportPanelTopComponent window(String type) {
        return (AsuiReportPanelTopComponent) AppContext.getInstance().findTopComponent(type);
    }

    /** The table of the report window of that type, once the server's rows (this many, or any for -1) are in. */
    private static JTable table(String type, int rows) throws Exception {
        // With rows = 2 this waits for exactly two rows. With -1 any non-empty table is accepted,
        // and an absent window (-1) never passes.
        TestServer.await(() -> {
            int shown = window(type) == null ? -1 : window(type).getPanel().getTable().getTable().getRowCount();
            return rows < 0 ? shown > 0 : shown == rows;
        });
        // An empty invokeAndWait runs after all event-thread work queued so far, so updates posted
        // together with the rows, such as totals, are applied before the table is returned.
        SwingUtilities.invokeAndWait(() -> { });
        return window(type).getPanel().getTable().getTable();
    }

    /**
     * value.equals compares by the caller's boxed type, so 11L does not match an Integer 11. A
     * missing value throws AssertionError, which the Modify Consumption check expects through
     * assertThrows.
     */
    private static int row(JTable table, int column, Object value) {
        for (int r = 0; r < table.getRowCount(); r++) {
            if (value.equals(table.getValueAt(r, column))) {
                return r;
            }
        }
        throw new AssertionError(value + " not shown");
    }

    /**
     * compareTo ignores scale, so "20" matches a shown 20.00. shown.toString must parse as a
     * number; an empty cell would throw.
     */
    private static void amount(String expected, Object shown) {
        assertEquals(0, new BigDecimal(expected).compareTo(new BigDecimal(shown.toString())), expected + " <> " + shown);
    }

    private static Object total(String type, int column) {
        // The totals sit in a second table, the view of the scroll pane at child index 1 of the
        // report table panel; row 0 holds the column totals.
        return ((JTable) ((JScrollPane) window(type).getPanel().getTable().getComponent(1)).getViewport().getView()).getValueAt(0, column);
    }

    private static Component cell(JTable table, int row, int column) throws Exception {
        Component[] shown = new Component[1];
        // prepareRenderer returns the component as it would be painted, with its background and
        // tooltip. It runs on the event thread, and the array carries the result out of the
        // lambda.
        SwingUtilities.invokeAndWait(() -> shown[0] = table.prepareRenderer(table.getCellRenderer(row, column), row, column));
        return shown[0];
    }

    private static void select(JTable table, int first, int last) throws Exception {
        SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(first, last));
    }

    private static void popup(String type, String item) {
        SwingUtilities.invokeLater(() -> MenuRegistry.getInstance().findItem(item, window(type).getPanel().getTable().getPopupMenu()).doClick());
    }

    /**
     * Dispatches a single MOUSE_CLICKED with click count 2, two pixels inside the column-1 cell of
     * the selected row. This goes through invokeLater because the handler shows a message.
     */
    private static void doubleClick(JTable table, int row) throws Exception {
        select(table, row, row);
        Rectangle r = table.getCellRect(row, 1, true);
        SwingUtilities.invokeLater(() -> table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 2, r.y + 2, 2, false, MouseEvent.BUTTON1)));
    }

    /**
     * Depth-first search returning the first match. A null text matches any instance of the type;
     * otherwise only a button whose text is exactly equal matches. Returns null when nothing
     * matches.
     */
    private static <T> T find(Container in, Class<T> type, String text) {
        for (Component c : in.getComponents()) {
            if (type.isInstance(c) && (text == null || c instanceof AbstractButton b && text.equals(b.getText()))) {
                return type.cast(c);
            }
            T found = c instanceof Container k ? find(k, type, text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static <T extends Window> T showing(Class<T> type) throws Exception {
        // Waits for the window first; the second stream can still return null if the window closed
        // in between.
        TestServer.await(() -> List.of(Window.getWindows()).stream().anyMatch(w -> type.isInstance(w) && w.isShowing()));
        return List.of(Window.getWindows()).stream().filter(w -> type.isInstance(w) && w.isShowing()).map(type::cast).findFirst().orElse(null);
    }

    /** Answers the message or question shown, if any, and returns its text. */
    private static String answerShown(int option) throws Exception {
        // Only showing windows are searched. Setting the pane's value closes the dialog built
        // around it, and the message text is returned as a string.
        for (Window w : Window.getWindows()) {
            JOptionPane pane = w.isShowing() ? find(w, JOptionPane.class, null) : null;
            if (pane != null) {
                SwingUtilities.invokeAndWait(() -> pane.setValue(option));
                return String.valueOf(pane.getMessage());
            }
        }
        return null;
    }

    private static String answer(int option) throws Exception {
        String message = null;
        // Tries up to 100 times at 50 ms intervals, about five seconds, and returns null if no
        // pane appeared.
        for (int i = 0; i < 100 && message == null; i++, Thread.sleep(50)) {
            message = answerShown(option);
        }
        return message;
    }

    /** Runs a check on the Swing thread; returns the message it showed (null for none) after asserting its result. */
    private static String check(boolean passes, Callable<Boolean> check) throws Exception {
        // The check runs on the event thread while the test thread keeps pressing OK on any pane,
        // so a validator that shows a message cannot block it. Only the first message is kept; a
        // missing result fails the one-second get.
        FutureTask<Boolean> task = new FutureTask<>(check);
        SwingUtilities.invokeLater(task);
        String message = null;
        for (int i = 0; i < 100 && !task.isDone(); i++, Thread.sleep(50)) {
            message = message == null ? answerShown(JOptionPane.OK_OPTION) : message;
        }
        assertEquals(passes, task.get(1, java.util.concurrent.TimeUnit.SECONDS));
        return message;
    }

    @Test
    void attributeWiseStockShowsAColumnPerAttribute() throws Exception {
        menu(578);
        JTable t = table("Attribute Wise Stock Report", 2);
        // Each attribute becomes its own column after Item and C/Qty.
        assertEquals(List.of("Item", "C/Qty", "Colour", "Fit"), List.of(t.getColumnName(2), t.getColumnName(3), t.getColumnName(4), t.getColumnName(5)));
        assertEquals(List.of("Formal Shirt", "White", "Slim"), List.of(t.getValueAt(0, 2), t.getValueAt(0, 4), t.getValueAt(0, 5)));
        // An attribute the item lacks is shown as an empty string, not null.
        assertEquals(List.of("Kurta Set", "Maroon", ""), List.of(t.getValueAt(1, 2), t.getValueAt(1, 4), t.getValueAt(1, 5)));
        // The totals cell for C/Qty equals the sum of the two rows, e.g. the first row plus the
        // second row as BigDecimal.
        amount(((BigDecimal) t.getValueAt(0, 3)).add((BigDecimal) t.getValueAt(1, 3)).toString(), total("Attribute Wise Stock Report", 3));
    }

    @Test
    void futureConsumptionTotalsAndModifyConsumption() throws Exception {
        menu(736);
        JTable t = table("FUTURE_STOCK_CONSUMPTION", -1);
        int kurta = row(t, 6, "Kurta Set");
        amount("20", t.getValueAt(kurta, 7));
        amount("17000", t.getValueAt(kurta, 18));
        BigDecimal sum = BigDecimal.ZERO;
        for (int r = 0; r < t.getRowCount(); r++) {
            sum = sum.add((BigDecimal) t.getValueAt(r, 18));
        }
        amount(sum.toString(), total("FUTURE_STOCK_CONSUMPTION", 18));
        // Column 9 is left blank in the totals row rather than summed.
        assertEquals("", total("FUTURE_STOCK_CONSUMPTION", 9));
        assertNotNull(MenuRegistry.getInstance().findItem("Lot Track", window("FUTURE_STOCK_CONSUMPTION").getPanel().getTable().getPopupMenu()));
        SwingUtilities.invokeLater(() -> find(window("FUTURE_STOCK_CONSUMPTION").getPanel().getButtonPanel(), AbstractButton.class, "Print").doClick());
        assertEquals("Print: Print which rows?", Dialogs.answer("All Rows"));
        JDialog preview = showing(JDialog.class);
        assertEquals("Print Preview - Consumption Report", preview.getTitle());
        String printed = find(preview, javax.swing.JTextArea.class, null).getText();
        // The offset 11 is the length of "Total Qty: ", so the rest of the text is the printed
        // total, compared with the column-7 total.
        amount(total("FUTURE_STOCK_CONSUMPTION", 7).toString(), printed.substring(printed.indexOf("Total Qty: ") + 11).trim());
        SwingUtilities.invokeAndWait(preview::dispose);
        select(t, kurta, kurta);
        SwingUtilities.invokeLater(() -> find(window("FUTURE_STOCK_CONSUMPTION").getPanel().getButtonPanel(), AbstractButton.class, "Print").doClick());
        assertEquals("Print: Print which rows?", Dialogs.answer("Selected Rows"));
        // The selected-rows preview is titled "Print Preview - Consumption", without the word
        // Report used for all rows.
        Window selected = Dialogs.window(w -> w instanceof JDialog d && d.getTitle().equals("Print Preview - Consumption"));
        // Columns are padded with runs of spaces, so splitting on two or more spaces isolates the
        // fields; the second-to-last field holds the quantity 20.
        String[] line = find(selected, javax.swing.JTextArea.class, null).getText().lines().filter(l -> l.contains("Kurta Set")).findFirst().orElseThrow().trim().split("\\s{2,}");
        amount("20", line[line.length - 2]);
        SwingUtilities.invokeAndWait(selected::dispose);

        int cotton = row(t, 6, "Cotton Shirting");
        assertEquals("R", t.getValueAt(cotton, 8));
        select(t, cotton, cotton);
        popup("FUTURE_STOCK_CONSUMPTION", "Print Track");
        JTable lines = table("LJC_DETAIL", 1);
        assertEquals("SO-11", lines.getValueAt(0, lines.getColumnModel().getColumnIndex("orderNo")));
        int shirt = row(t, 6, "Formal Shirt");
        select(t, shirt, shirt);
        popup("FUTURE_STOCK_CONSUMPTION", "Lot Track");
        // Lot Track reuses the same detail table, so the test waits until its first order number
        // changes from SO-11 to SO-12.
        TestServer.await(() -> "SO-12".equals(lines.getValueAt(0, lines.getColumnModel().getColumnIndex("orderNo"))));
        assertEquals("SO-12", lines.getValueAt(0, lines.getColumnModel().getColumnIndex("orderNo")));

        // The row count is taken before Modify Consumption. Reopening the menu must show one row
        // fewer, with no Kurta Set row.
        int rows = t.getRowCount();
        select(t, kurta, kurta);
        popup("FUTURE_STOCK_CONSUMPTION", "Modify Consumption");
        menu(736);
        JTable after = table("FUTURE_STOCK_CONSUMPTION", rows - 1);
        assertThrows(AssertionError.class, () -> row(after, 6, "Kurta Set"));
    }

    @Test
    void consumptionTrackProfitColoursAndConsolidation() throws Exception {
        SwingUtilities.invokeLater(() -> StockReportLauncher.getInstance().open("CONSUMPTION_TRACK"));
        JTable t = table("CONSUMPTION_TRACK", 4);
        assertEquals("Consumption Track Report - All Items", window("CONSUMPTION_TRACK").getName());
        int bill = row(t, 2, "101");
        assertEquals(List.of("MF/221", "Sharma Traders"), List.of(t.getValueAt(bill, 14), t.getValueAt(bill, 3)));
        amount("6000", t.getValueAt(bill, 17));
        // 16.67 in column 13 is consistent with the profit percentage checked below on the pushed
        // ledger rows.
        amount("16.67", t.getValueAt(bill, 13));

        // invokeAndWait returns once the consolidated dialog has been opened, and showing then
        // waits for it to be visible.
        SwingUtilities.invokeAndWait(() -> find(window("CONSUMPTION_TRACK"), AbstractButton.class, "Show").doClick());
        JDialog consolidated = showing(com.as.client.asui.common.ConsolidateChallanReport.class);
        JTable customers = find(consolidated, JTable.class, null);
        assertEquals(2, customers.getValueAt(row(customers, 1, "Sharma Traders"), 2));
        amount("49500", customers.getValueAt(row(customers, 1, "Sharma Traders"), 4));
        SwingUtilities.invokeAndWait(consolidated::dispose);

        AccountSummaryMessage rates = new AccountSummaryMessage();
        // Three ledger entries of item 204 and account 104 are pushed as a response. Purchase 120
        // against sale 110 is a loss and gets the warning colour; 100 against 104 gets yellow; 80
        // against 100 gets white, with column 13 showing 25, matching (100 − 80) / 80 × 100.
        for (int[] r : new int[][] {{120, 110}, {100, 104}, {80, 100}}) {
            rates.getRecords().add(FIELDS.convertValue(Map.of("itemId", 204, "accountId", 104, "quantity", 2, "purchaseRate", r[0], "saleRate", r[1]), StockLedgerEntry.class));
        }
        SwingUtilities.invokeAndWait(() -> window("CONSUMPTION_TRACK").setResponse(rates));
        assertEquals(ColorPalette.getWarningColor(), cell(t, 0, 12).getBackground());
        assertEquals(Color.YELLOW, cell(t, 1, 12).getBackground());
        assertEquals(Color.WHITE, cell(t, 2, 12).getBackground());
        amount("25", t.getValueAt(2, 13));
    }

    @Test
    void costSheetProfitDeleteViewAndAdd() throws Exception {
        menu(426);
        JTable t = table("ITEM_COST_SHEET", 2);
        // The lot column holds Long values, so the lookup passes 11L.
        int lot = row(t, 2, 11L);
        amount("7480", t.getValueAt(lot, 11));
        amount("149.60", t.getValueAt(lot, 12));

        select(t, lot, lot);
        popup("ITEM_COST_SHEET", "View");
        JDialog detail = showing(com.as.client.asui.common.LineDetailDialog.class);
        SwingUtilities.invokeAndWait(detail::dispose);

        // The deletion is checked by reopening the report from the menu, which then shows only lot
        // 11.
        select(t, row(t, 2, 12L), row(t, 2, 12L));
        popup("ITEM_COST_SHEET", "Delete");
        menu(426);
        t = table("ITEM_COST_SHEET", 1);
        assertEquals(11L, t.getValueAt(0, 2));

        SwingUtilities.invokeLater(() -> find(window("ITEM_COST_SHEET").getPanel().getButtonPanel(), AbstractButton.class, "Add").doClick());
        CostEntryDialog entry = showing(CostEntryDialog.class);
        List<JTextField> fields = new Vector<>();
        // The text fields are collected in layout order from the first panel of the entry dialog.
        // Index 0 keeps its own value, and fields 1 to 7 receive the values from the array below.
        for (Component c : ((Container) entry.getContentPane().getComponent(0)).getComponents()) {
            if (c instanceof JTextField f) {
                fields.add(f);
            }
        }
        String[] values = {null, "13", "10", "50", "12", "20", "5", "2"};
        SwingUtilities.invokeAndWait(() -> {
            for (int i = 1; i < values.length; i++) {
                fields.get(i).setText(values[i]);
            }
            find(entry, AbstractButton.class, "Save").doClick();
        });
        // Saving reloads the sheet with the new lot 13 next to lot 11.
        t = table("ITEM_COST_SHEET", 2);
        amount("200", t.getValueAt(row(t, 2, 13L), 11));
        amount("20", t.getValueAt(row(t, 2, 13L), 12));
    }

    @Test
    void entryDiscrepancyAfterConfirmation() throws Exception {
        menu(737);
        // The report opens only after a confirmation: NO leaves no window after a 300 ms wait, and
        // YES then opens it with one row.
        assertEquals("Do you want to open Entry Discrepancy Report", answer(JOptionPane.NO_OPTION));
        Thread.sleep(300);
        assertNull(window("GET_ENTRY_DISCREPANCY"));
        menu(737);
        answer(JOptionPane.YES_OPTION);
        JTable t = table("GET_ENTRY_DISCREPANCY", 1);
        assertEquals(List.of("Verma Suppliers", "Formal Shirt", "P"), List.of(t.getValueAt(0, 2), t.getValueAt(0, 3), t.getValueAt(0, 9)));
        amount("27", t.getValueAt(0, 6));
        amount("26.67", t.getValueAt(0, 7));
        // 0.33 in column 8 is the difference of the two quantities, 27 − 26.67.
        amount("0.33", t.getValueAt(0, 8));
        select(t, 0, 0);
        SwingUtilities.invokeLater(() -> find(window("GET_ENTRY_DISCREPANCY").getPanel().getButtonPanel(), AbstractButton.class, "Print").doClick());
        assertEquals("Print: Print which rows?", Dialogs.answer("Selected Rows"));
        Window preview = Dialogs.window(w -> w instanceof JDialog d && d.getTitle().equals("Print Preview - Entry Discrepancy Report"));
        String printed = find(preview, javax.swing.JTextArea.class, null).getText();
        SwingUtilities.invokeAndWait(preview::dispose);
        // Whitespace is collapsed to single spaces so column padding does not affect the match;
        // the printed row also carries "Plain Regular", which no checked column holds.
        assertTrue(printed.replaceAll("\\s+", " ").matches("(?s).*Verma Suppliers Formal Shirt Plain Regular 27 26\\.67 0\\.33 P.*"), printed);
    }

    @Test
    void flexibleReportPivotsTheAnswer() throws Exception {
        SwingUtilities.invokeLater(() -> StockReportLauncher.getInstance().open("FLEXIBLE_REPORT"));
        JTable t = table("FLEXIBLE_REPORT", 2);
        List<String> names = new Vector<>();
        for (int c = 0; c < t.getColumnCount(); c++) {
            names.add(t.getColumnName(c));
        }
        // Item names become columns in sorted order between City and the row Total.
        assertEquals(List.of("S.No", "Party", "City", "Cotton Shirting", "Formal Shirt", "Kurta Set", "Linen Suiting", "Total"), names);
        int sharma = row(t, 1, "Sharma Traders");
        assertEquals("Pune", t.getValueAt(sharma, 2));
        amount("57600", t.getValueAt(sharma, 7));
        amount("81180", total("FLEXIBLE_REPORT", 7));
        assertEquals("Sale Value by Party and Item", ((TitledBorder) window("FLEXIBLE_REPORT").getPanel().getBorder()).getTitle());
        // Only the Total column uses SignedRenderer; text columns such as City keep the default
        // renderer.
        assertInstanceOf(SignedRenderer.class, t.getColumnModel().getColumn(7).getCellRenderer());
        assertFalse(t.getColumnModel().getColumn(2).getCellRenderer() instanceof SignedRenderer);
        // A fresh component receives a four-part data vector: column names, value columns, column
        // classes and a value map. The test expects cell (0, 1) to stay null for this response.
        AsuiReportPanelTopComponent dated = new AsuiReportPanelTopComponent();
        dated.setReportType("FLEXIBLE_REPORT");
        AltUnitReportMessage undated = new AltUnitReportMessage();
        undated.setData(new Vector<>(List.of(new java.util.ArrayList<>(List.of("Date")), new java.util.ArrayList<>(List.of("Cash")),
                new java.util.ArrayList<>(List.of(java.util.Date.class)), Map.of("&678;", Map.of("Cash", BigDecimal.ONE)))));
        SwingUtilities.invokeAndWait(() -> dated.setResponse(undated));
        assertNull(dated.getPanel().getTable().getTable().getValueAt(0, 1));
    }

    @Test
    void imsSummaryFetchesInvoicesAndMatchesGstr2b() throws Exception {
        menu(756);
        JTable t = table("getImsInvoiceCount", 2);
        // Column 6 holds the invoice count per section as a Long.
        assertEquals(2L, t.getValueAt(row(t, 1, "b2b"), 6));
        assertEquals(1L, t.getValueAt(row(t, 1, "cdnr"), 6));
        // With no selected row the fetch stops at a "Select Rows" message.
        SwingUtilities.invokeAndWait(t::clearSelection);
        popup("getImsInvoiceCount", "Get Invoices From IMS (GSTN)");
        assertEquals("Select Rows", answer(JOptionPane.OK_OPTION));

        select(t, 0, 1);
        popup("getImsInvoiceCount", "Get Invoices From IMS (GSTN)");
        JTable ims = table("IMS_2B", 3);
        String[][] expected = {{"MF/221", "Data Matched", "Data Matched"}, {"MF/240", "Data Matched", "Data Miss Match"}, {"CN/17", "Data Miss Match", "Data Miss Match"}};
        for (String[] invoice : expected) {
            int r = row(ims, 4, invoice[0]);
            for (int i = 1; i < 3; i++) {
                // For each invoice, the first status is read from column 4 and the second from
                // column 11. The tooltip gives the text, and the background is the success colour
                // for a match and the error colour otherwise.
                JComponent shown = (JComponent) cell(ims, r, i == 1 ? 4 : 11);
                assertEquals(invoice[i], shown.getToolTipText());
                assertEquals(invoice[i].equals("Data Matched") ? ColorPalette.getSuccessColor() : ColorPalette.getErrorColor(), shown.getBackground());
            }
        }
        assertEquals("Mehta Fabrics", ims.getValueAt(row(ims, 4, "MF/221"), 19));
    }

    @Test
    void paymentGatewayReportAndFailedRowDetails() throws Exception {
        menu(759);
        PaymentGatewayDialog dialog = showing(PaymentGatewayDialog.class);
        SwingUtilities.invokeAndWait(() -> find(dialog, AbstractButton.class, "OK").doClick());
        JTable t = table("PAYMENT_GATEWAY", 2);
        // The failed payment row is drawn in the error colour and carries a value in column 2;
        // double-clicking it shows the gateway error code and description.
        int failed = row(t, 4, "failed");
        assertEquals(ColorPalette.getErrorColor(), cell(t, failed, 4).getBackground());
        assertEquals(Color.WHITE, cell(t, row(t, 4, "captured"), 4).getBackground());
        assertNotNull(t.getValueAt(failed, 2));
        doubleClick(t, failed);
        String details = answer(JOptionPane.OK_OPTION);
        assertTrue(details.contains("BAD_REQUEST_ERROR") && details.contains("Payment was cancelled by the customer"), details);

        // The gateway list is saved, then replaced by a PaymentGateways message without data so
        // that the menu reports none. The finally block puts the saved list back for later tests.
        Vector<?> gateways = AppContext.getInstance().getList("PaymentGateways");
        AltUnitReportMessage none = new AltUnitReportMessage();
        none.setReportType("PaymentGateways");
        AppContext.getInstance().load(List.of(none));
        try {
            menu(759);
            assertEquals("No payment gateway found.", answer(JOptionPane.OK_OPTION));
        } finally {
            none.setData(gateways);
            AppContext.getInstance().load(List.of(none));
        }
    }

    @Test
    void smsLogForThePeriodShowsTheMessage() throws Exception {
        menu(94);
        JTable t = table("SMS_LOG", 3);
        // The border title names the period as two dd/MM/yyyy dates.
        assertTrue(((TitledBorder) window("SMS_LOG").getPanel().getBorder()).getTitle().matches("SMS Log Report from \\d\\d/\\d\\d/\\d{4} to \\d\\d/\\d\\d/\\d{4}"));
        amount("4", total("SMS_LOG", 4));
        // Column 4 holds Integer values, so the lookup passes 2. Double-clicking the row shows the
        // message text from column 3.
        int order = row(t, 4, 2);
        assertEquals("9825022222", t.getValueAt(order, 2));
        doubleClick(t, order);
        assertEquals(t.getValueAt(order, 3), answer(JOptionPane.OK_OPTION));
    }

    /**
     * The section is stored under oldName. The pairs alternate String keys and values, so an odd
     * count would fail on pairs[i + 1].
     */
    private static GstrInvoice invoice(String section, Object... pairs) {
        Map<String, Object> fields = new java.util.HashMap<>(Map.of("oldName", section));
        for (int i = 0; i < pairs.length; i += 2) {
            fields.put((String) pairs[i], pairs[i + 1]);
        }
        return FIELDS.convertValue(fields, GstrInvoice.class);
    }

    /**
     * A single-item vector with the item and state ids set through FIELDS.
     */
    private static Vector<StockItem> stock(long item, long state) {
        return new Vector<>(List.of(FIELDS.convertValue(Map.of("itemId", item, "stateId", state), StockItem.class)));
    }

    @Test
    void gstr1CheckStopsAtTheFirstErrorOfEachSection() throws Exception {
        GstrInvoiceValidator validator = GstrInvoiceValidator.getInstance();
        Map<String, Object> place = Map.of("placeOfSupply", "27");
        GstrInvoice b2b = invoice("b2b", "ctin", "27AAKPS1234C1Z2", "supplyDetails", place);
        // A full b2b invoice, an exp invoice with number and date, and an "other" invoice with no
        // fields all pass with no message.
        assertNull(check(true, () -> validator.validateItems(new Vector<>(List.of(b2b, invoice("exp", "docNumber", "E1", "docDate", 0L), invoice("other"))))));
        // S.No. is the 1-based position in the list, so a second b2b invoice without ctin is
        // reported at S.No. 2.
        assertEquals("Ctin does not exist at S.No. 2", check(false, () -> validator.validateItems(new Vector<>(List.of(b2b, invoice("b2b", "supplyDetails", place))))));
        // Both invoices lack a place of supply, but only the first, at S.No. 1, is reported,
        // because validation stops at the first error.
        assertEquals("Place of Supply does not exist at S.No. 1", check(false, () -> validator.validateItems(new Vector<>(List.of(invoice("b2cl"), invoice("b2b"))))));
        assertEquals("Return Doc Number / Date not found at S.No. 1", check(false, () -> validator.validateItems(new Vector<>(List.of(invoice("cdnr", "ctin", "X", "docNumber", "D1"))))));
        assertEquals("Mannual return cannot be updated at S.No. 1", check(false, () -> validator.validateItems(new Vector<>(List.of(invoice("cdnur", "noteNumber", "N1"))))));
        assertEquals("Invoice number cannot be empty at S.No. 1", check(false, () -> validator.validateItems(new Vector<>(List.of(invoice("exp", "docDate", 0L))))));

        // HSN validation is static. Item 204 in state 27 passes, while another state id or item
        // 202 fails with the messages shown.
        assertNull(check(true, () -> GstrInvoiceValidator.validateHsnCodes(stock(204, 27))));
        assertEquals("State Code -28 is not Valid For GSTR1 Return ", check(false, () -> GstrInvoiceValidator.validateHsnCodes(stock(204, 46))));
        assertEquals("Invalid HSN  for Linen Suiting (5309)", check(false, () -> GstrInvoiceValidator.validateHsnCodes(stock(202, 27))));
    }
}
