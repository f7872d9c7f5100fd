/*
 * Opens order lists, the issue report, the group-wise clearing statement and item tracking from
 * the module tree of login "A", then drives their popup commands, report buttons, input boxes and
 * print previews as a user would. Each test logs in afresh; commands and report buttons are
 * clicked with invokeLater so the modal boxes they raise can be answered from the test thread
 * through Dialogs. The table, await and preview helpers poll until the server's replies have been
 * applied and the event queue has drained. Steps in one test build on each other, because every
 * command changes server state that later assertions read.
 */
package com.reports.finance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.as.client.asui.common.AppContext;
import com.as.client.asui.common.OrderTable;
import com.as.client.asui.common.PurchaseOrderTopComponent;
import com.as.client.asui.common.PurchaseTopComponent;
import com.as.client.asui.common.SalesTopComponent;
import com.as.client.asui.common.TestServer;
import com.as.client.asui.common.MenuRegistry;
import com.as.common.ItemTransaction;
import com.as.common.OrderLine;
import com.as.common.messages.ItemTrackResponse;
import com.as.common.messages.OrderDetailRequest;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.as.interfaces.cellRenderer.MenuNode;
import com.as.interfaces.utilities.ColorPalette;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.Map;
import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeModel;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The order lists, sale-order commands, issue report, group-wise clearing and item tracking, opened from the module tree against the stand-in server. */
class OrderAndIssueReportsTest {

    /**
     * Field access lets convertValue fill ItemTrackResponse and ItemTransaction straight from
     * maps, including fields that have no setters.
     */
    private static final ObjectMapper FIELDS = new ObjectMapper().setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);

    @BeforeEach
    void login() throws Exception {
        // Unlike a class-wide login, this runs before each test, so a test's changes to the
        // session do not reach the next one.
        TestServer.login();
    }

    private static void open(String label) throws Exception {
        // Searches the tree depth-first for the first node with the label; a missing label fails
        // with NoSuchElementException.
        MenuNode root = FinanceMenu.getInstance().buildTree("A", new DefaultTreeModel(null), 0);
        MenuNode entry = (MenuNode) Collections.list(root.depthFirstEnumeration()).stream().filter(n -> label.equals(n.toString())).findFirst().orElseThrow();
        SwingUtilities.invokeLater(() -> FinanceMenu.getInstance().openMenuNode(entry));
    }

    /** The table of the report window of that type once it shows that many rows. */
    private static JTable table(String type, int rows) throws Exception {
        // The && stops before getPanel when the report is not yet registered, so polling never
        // dereferences a missing report.
        TestServer.await(() -> DataService.getInstance().findReport(type) != null && DataService.getInstance().findReport(type).getPanel().getTable().getTable().getRowCount() == rows);
        // An empty invokeAndWait returns only after all events queued before it have run, so
        // pending table updates are applied before the table is read.
        SwingUtilities.invokeAndWait(() -> { });
        JTable table = DataService.getInstance().findReport(type).getPanel().getTable().getTable();
        assertEquals(rows, table.getRowCount());
        return table;
    }

    /** The totals row's value of a column. */
    private static String total(OrderTable table, int column) {
        // Reads the totals row: the second child of the OrderTable is a scroll pane whose view is
        // a separate JTable, and row 0 of that table holds the totals; another layout throws
        // ClassCastException.
        return String.valueOf(((JTable) ((javax.swing.JScrollPane) table.getComponent(1)).getViewport().getView()).getValueAt(0, column));
    }

    private static void await(JTable table, int row, int column, String value) throws Exception {
        // Comparing String.valueOf lets a null cell match the expected text "null".
        TestServer.await(() -> value.equals(String.valueOf(table.getValueAt(row, column))));
        assertEquals(value, String.valueOf(table.getValueAt(row, column)));
    }

    /** Selects the rows (none when first is -1) and chooses the popup item (the item of a submenu when two names are given). */
    private static void command(String type, int first, int last, String... item) throws Exception {
        OrderTable table = DataService.getInstance().findReport(type).getPanel().getTable();
        SwingUtilities.invokeAndWait(() -> {
            // The selection is cleared first, so a first index of -1 leaves no row selected;
            // setRowSelectionInterval includes both ends.
            table.getTable().clearSelection();
            if (first >= 0) {
                table.getTable().setRowSelectionInterval(first, last);
            }
        });
        JMenuItem target = MenuRegistry.getInstance().findItem(item[0], table.getPopupMenu());
        // The loop runs only when a submenu item is named; otherwise n is 0 and item[1] is never
        // read. Each pass looks up the submenu again and keeps the last child whose text matches,
        // and if none matches the submenu itself is clicked.
        for (int i = 0, n = item.length > 1 ? ((JMenu) target).getItemCount() : 0; i < n; i++) {
            JMenuItem sub = ((JMenu) MenuRegistry.getInstance().findItem(item[0], table.getPopupMenu())).getItem(i);
            target = item[1].equals(sub.getText()) ? sub : target;
        }
        // The click is queued rather than waited for, because the command may open a modal box
        // that only this thread can answer.
        SwingUtilities.invokeLater(target::doClick);
    }

    /** Chooses the entry of the report combo and presses its button. */
    private static void report(String type, int index) throws Exception {
        var panel = DataService.getInstance().findReport(type).getPanel();
        // Assumes the first child of the header panel is the report combo; the button click is
        // queued for the same reason as commands.
        SwingUtilities.invokeAndWait(() -> ((JComboBox<?>) panel.getHeaderPanel().getComponent(0)).setSelectedIndex(index));
        SwingUtilities.invokeLater(panel.getReportButton()::doClick);
    }

    /** Types the value into the next input box and confirms it. */
    private static void input(String value) throws Exception {
        // Waits for a window holding an input-style JOptionPane. The input value must be set
        // before the option value, because setting the value closes the box and the caller then
        // reads the input.
        JOptionPane pane = Dialogs.find(Dialogs.window(w -> Dialogs.find(w, JOptionPane.class, JOptionPane::getWantsInput) != null), JOptionPane.class, p -> true);
        SwingUtilities.invokeAndWait(() -> {
            pane.setInputValue(value);
            pane.setValue(JOptionPane.OK_OPTION);
        });
    }

    /** The text of the next print preview whose title has those words, runs of blanks as one; the preview is closed. */
    private static String preview(String title) throws Exception {
        Window window = Dialogs.window(w -> w instanceof Dialog d && d.getTitle().contains(title));
        String text = Dialogs.find(window, JTextArea.class, a -> true).getText();
        SwingUtilities.invokeAndWait(window::dispose);
        // Collapses every run of whitespace to one blank, so text laid out in columns can be
        // matched as "Denim 12oz 300".
        return text.replaceAll("\\s+", " ");
    }

    @Test
    void orderListsAndTheirCommands() throws Exception {
        open("Purchase Order Report");
        JTable po = table("PO", 1);
        assertTrue(DataService.getInstance().findReport("PO").getName().startsWith("Purchase Orders list for All from "));
        // Column 19 is balance quantity times rate: 185.71 × 210 = 38999.10, and the total of
        // column 13 is 300 × 210 = 63000.00.
        assertEquals("Denim 12oz|185.71|38999.10", po.getValueAt(0, 7) + "|" + po.getValueAt(0, 17) + "|" + po.getValueAt(0, 19));
        assertEquals("63000.00", total(DataService.getInstance().findReport("PO").getPanel().getTable(), 13));
        assertEquals("Balance Only", DataService.getInstance().findReport("PO").getPanel().getOptionCheckBox().getText());
        // Modify VOR is disabled on the plain PO list; the VOR list enables it further down.
        assertFalse(MenuRegistry.getInstance().findItem("Modify VOR", DataService.getInstance().findReport("PO").getPanel().getTable().getPopupMenu()).isEnabled());
        command("PO", 0, 0, "Reset Balance");
        // Reset asks for confirmation first; answering 0 confirms, and the success text is checked
        // as the server words it.
        assertEquals("Confirm: Do you want to reset balance?", Dialogs.answer(0));
        assertEquals("Message: Order delete sucessfully.", Dialogs.answer(0));
        // After the reset the former balance 185.71 shows in column 18 and the balance column
        // drops to 0.00.
        await(po, 0, 18, "185.71");
        await(po, 0, 17, "0.00");
        // With Balance Only on, the zero-balance order drops out of the list; the second click
        // brings it back.
        SwingUtilities.invokeAndWait(DataService.getInstance().findReport("PO").getPanel().getOptionCheckBox()::doClick);
        table("PO", 0);
        SwingUtilities.invokeAndWait(DataService.getInstance().findReport("PO").getPanel().getOptionCheckBox()::doClick);
        table("PO", 1);
        command("PO", 0, 0, "Un Clear Balance Qty");
        assertEquals("Message: Stocks updation successful.", Dialogs.answer(0));
        // refresh is needed here because the un-clear reply alone does not change the row.
        DataService.getInstance().findReport("PO").getPanel().refresh();
        await(po, 0, 17, "185.71");
        // Clearing 1 gives 185.71 - 1 = 184.71, which is then un-cleared back to 185.71; clearing
        // 85.71 gives 185.71 - 85.71 = 100.00, and that balance remains for the later steps.
        for (String clear : new String[] {"1", "85.71"}) {
            command("PO", 0, 0, "Clear Balance Qty");
            // The entry table of the Clear Balance Qty dialog takes the quantity in column 3 of
            // its first row before OK is pressed.
            JTable lines = Dialogs.find(Dialogs.window(w -> w instanceof Dialog d && "Clear Balance Qty".equals(d.getTitle())), JTable.class, t -> true);
            SwingUtilities.invokeAndWait(() -> lines.setValueAt(clear, 0, 3));
            Dialogs.answer(JOptionPane.OK_OPTION);
            assertEquals("Message: Stocks updation successful.", Dialogs.answer(0));
            DataService.getInstance().findReport("PO").getPanel().refresh();
            await(po, 0, 17, "1".equals(clear) ? "184.71" : "100.00");
            if ("1".equals(clear)) {
                command("PO", 0, 0, "Un Clear Balance Qty");
                assertEquals("Message: Stocks updation successful.", Dialogs.answer(0), "a clear quantity of one is un-cleared");
                DataService.getInstance().findReport("PO").getPanel().refresh();
                await(po, 0, 17, "185.71");
            }
        }
        command("PO", 0, 0, "Print Order");
        // The printed line shows supplier, item, ordered 300, the balance of 100.00 left by the
        // clears, and rate 210.
        assertTrue(preview("Order No. PO-5").contains("Mehta Fabrics Denim 12oz 300 100.00 210"));
        command("PO", 0, 0, "Generate Barcode");
        // The option value here is the string "Close" rather than an index, which the barcode box
        // accepts as its answer.
        assertTrue(Dialogs.answer("Close").startsWith("Barcode Labels: 300: "));
        command("PO", 0, 0, "Modify");
        assertEquals("Message: Order in used It cannot be Modify", Dialogs.answer(0));
        command("PO", 0, 0, "Modify Remarks");
        input("Call before dispatch");
        assertEquals("Message: Stocks updation successful.", Dialogs.answer(0));
        // Refreshes on the event thread so the remarks typed above are read back from the server.
        SwingUtilities.invokeAndWait(DataService.getInstance().findReport("PO").getPanel()::refresh);
        await(po, 0, 22, "Call before dispatch");
        command("PO", 0, 0, "Delete");
        // The first box is the delete confirmation; its text is not checked.
        Dialogs.answer(0);
        assertEquals("Message: Order deletion failed stocks consumption found. ", Dialogs.answer(0));
        command("PO", 0, 0, "Convert to Invoice");
        TestServer.await(() -> PurchaseTopComponent.findInstance().isOpened());
        JTable invoice = Dialogs.find(PurchaseTopComponent.findInstance(), JTable.class, t -> true);
        assertEquals("Denim 12oz 300", invoice.getValueAt(0, 0) + " " + invoice.getValueAt(0, 3));
        // compareTo ignores scale, so 63000 matches a cell holding 63000.00.
        assertEquals(0, new BigDecimal("63000").compareTo((BigDecimal) invoice.getValueAt(0, 5)));
        // Combo index 1 selects the future stock consumption report, which opens as its own window
        // type.
        report("PO", 1);
        JTable consumption = table("FUTURE_STOCK_CONSUMPTION", 1);
        assertEquals("Mehta Fabrics 114.29", consumption.getValueAt(0, 4) + " " + consumption.getValueAt(0, 7));
        // The report button is enabled again once the secondary report has opened.
        assertTrue(DataService.getInstance().findReport("PO").getPanel().getReportButton().isEnabled());
        DataService.getInstance().findReport("FUTURE_STOCK_CONSUMPTION").close();

        open("VOR Order Report");
        JTable vor = table("VOR_PO", 1);
        // The VOR list has more columns than the plain PO list.
        assertEquals(37, vor.getColumnCount());
        assertEquals("Tata 407", vor.getValueAt(0, 34));
        assertTrue(MenuRegistry.getInstance().findItem("Modify VOR", DataService.getInstance().findReport("VOR_PO").getPanel().getTable().getPopupMenu()).isEnabled());
        command("VOR_PO", 0, 0, "Modify");
        // Modify on a VOR order opens the purchase order window, so the test waits until that
        // window holds a table.
        TestServer.await(() -> Dialogs.find(PurchaseOrderTopComponent.findInstance(), JTable.class, t -> true) != null);
        assertEquals("VOR-1 Silk Saree", Dialogs.find(PurchaseOrderTopComponent.findInstance(), JTable.class, t -> true).getValueAt(0, 0) + " "
                + Dialogs.find(PurchaseOrderTopComponent.findInstance(), JTable.class, t -> true).getValueAt(0, 2));
        command("VOR_PO", 0, 0, "Delete");
        Dialogs.answer(0);
        assertEquals("Message: Order delete sucessfully.", Dialogs.answer(0));
        // Deleting the only VOR order leaves the list empty.
        table("VOR_PO", 0);
        // Renders every cell of the totals row of the now empty list on the event thread; the step
        // passes as long as no renderer throws.
        JTable totals = (JTable) ((javax.swing.JScrollPane) DataService.getInstance().findReport("VOR_PO").getPanel().getTable().getComponent(1)).getViewport().getView();
        SwingUtilities.invokeAndWait(() -> {
            for (int c = 0; c < totals.getColumnCount(); c++) {
                totals.prepareRenderer(totals.getCellRenderer(0, c), 0, c);
            }
        });
    }

    @Test
    void saleOrderCommands() throws Exception {
        open("Sales Order Report");
        JTable so = table("SO", 4);
        // The fourth order is fully executed, and its cell renders with the primary highlight and
        // a tooltip.
        java.awt.Component executed = so.prepareRenderer(so.getCellRenderer(3, 4), 3, 4);
        assertEquals(ColorPalette.getPrimaryHighlight(), executed.getBackground());
        assertEquals("Order Fully Executed", ((javax.swing.JComponent) executed).getToolTipText());
        command("SO", 0, 1, "Sale Order", "Show Multiple Tran Details");
        String details = preview("Transaction Details");
        // The preview text is passed as the failure message, so a mismatch shows what was printed.
        assertTrue(details.contains("101 Sharma Traders Cotton Shirting 300 140 200") && details.contains("108 Sharma Traders Formal Shirt 30 520 30"), details);
        assertTrue(DataService.getInstance().findReport("SO").getPanel().getReportButton().isEnabled());
        // -1 leaves no rows selected, so Print Pick List refuses with a message.
        command("SO", -1, -1, "Sale Order", "Print Pick List");
        assertEquals("Message: Please Select the row first", Dialogs.answer(0));
        command("SO", 0, 1, "Sale Order", "Delete");
        assertEquals("Delete: Do you want to Delete", Dialogs.answer(0));
        // Delete is confirmed and then refused because stock has been consumed against the orders.
        assertEquals("Message: Order deletion failed stocks consumption found. ", Dialogs.answer(0));
        command("SO", 0, 1, "Sale Order", "Convert to Invoice");
        TestServer.await(() -> Dialogs.find(SalesTopComponent.findInstance(), javax.swing.JLabel.class, l -> "Invoice of Sharma Traders".equals(l.getText())) != null);
        // The plain conversion leaves the rate cell of the second invoice row empty.
        assertEquals(null, Dialogs.find(SalesTopComponent.findInstance(), JTable.class, t -> true).getValueAt(1, 3));
        command("SO", 0, 1, "Sale Order", "Convert to Invoice (Order Rate)");
        TestServer.await(() -> Dialogs.find(SalesTopComponent.findInstance(), JTable.class, t -> true).getValueAt(1, 3) != null);
        JTable invoice = Dialogs.find(SalesTopComponent.findInstance(), JTable.class, t -> true);
        // The Order Rate variant fills the rate from the order: 30 × 520 = 15600.
        assertEquals("SO-12 Formal Shirt 30 520 15600", invoice.getValueAt(1, 0) + " " + invoice.getValueAt(1, 1) + " " + invoice.getValueAt(1, 2) + " " + invoice.getValueAt(1, 3) + " " + invoice.getValueAt(1, 4));
        command("SO", 0, 1, "Sale Order", "Attach Lot No.");
        input("L-7");
        assertEquals("Message: Stocks updation successful.", Dialogs.answer(0));
        command("SO", 0, 1, "Sale Order", "Modify Tran Details");
        input("By Road");
        assertEquals("Message: Stocks updation successful.", Dialogs.answer(0));
        // Refreshes so column 26 shows the transport text entered above.
        SwingUtilities.invokeAndWait(DataService.getInstance().findReport("SO").getPanel()::refresh);
        await(so, 1, 26, "By Road");
        command("SO", 0, 1, "Sale Order", "Show Tran Details");
        // The details preview shows both the attached lot and the transport text on one line.
        assertTrue(preview("Tran Details").contains("SO-12 Sharma Traders Formal Shirt L-7 By Road"));
        command("SO", 0, 1, "Sale Order", "Remove Attached Lot No.");
        assertEquals("Message: Stocks updation successful.", Dialogs.answer(0));
        command("SO", 0, 1, "Sale Order", "Print Pick List");
        assertTrue(preview("Pick List").contains("SO-11 Sharma Traders Cotton Shirting 200 800 SO-12 Sharma Traders Formal Shirt 30 116.67"));
        command("SO", 0, 1, "Sale Order", "Generate Requirement Sheet");
        assertTrue(preview("Requirement Sheet").contains("Cotton Shirting 200 800 0 Formal Shirt 30 116.67 0"));
        command("SO", 0, 1, "Sale Order", "Convert to Purchase Order");
        // Waits until the purchase order window's first row belongs to SO-11; its amount is 200 ×
        // 120 = 24000.
        TestServer.await(() -> "SO-11".equals(Dialogs.find(PurchaseOrderTopComponent.findInstance(), JTable.class, t -> true).getValueAt(0, 0)));
        JTable order = Dialogs.find(PurchaseOrderTopComponent.findInstance(), JTable.class, t -> true);
        assertEquals("SO-11 Cotton Shirting 200 120 24000", order.getValueAt(0, 0) + " " + order.getValueAt(0, 1) + " " + order.getValueAt(0, 2) + " " + order.getValueAt(0, 3) + " " + order.getValueAt(0, 4));
        command("SO", 2, 2, "Sale Order", "Reset Balance");
        assertEquals("Confirm: Do you want to reset balance?", Dialogs.answer(0));
        assertEquals("Message: Order delete sucessfully.", Dialogs.answer(0));
        // The sale order list shows the reset balance as "0" without decimals.
        await(so, 2, 17, "0");
        command("SO", 2, 2, "Un Clear Balance Qty");
        assertEquals("Message: Stocks updation successful.", Dialogs.answer(0));
        ((OrderLine) DataService.getInstance().findReport("SO").getPanel().getTable().getRows().get(3)).setRate(null);
        // With the rate of the fourth line cleared in the table's row list just above, the balance
        // value column reads 0.00 rather than failing.
        assertEquals("0.00", String.valueOf(so.getValueAt(3, 19)), "balance value of a line without rate");
    }

    @Test
    void exciseIssueReportAndItsCommands() throws Exception {
        open("Excise Challan Report");
        JTable issues = table("ISSUE_REPORT", 3);
        assertTrue(DataService.getInstance().findReport("ISSUE_REPORT").getName().startsWith("Excise Issue details of All Departments from : "));
        // Joins six columns of the third row, Linen Suiting issued to Raju Job Works, so a single
        // comparison covers them all.
        assertEquals("Raju Job Works|Linen Suiting|Active|IS-32|27AAJPR4321K1Z7|22800.00",
                issues.getValueAt(2, 3) + "|" + issues.getValueAt(2, 5) + "|" + issues.getValueAt(2, 9) + "|" + issues.getValueAt(2, 15) + "|" + issues.getValueAt(2, 16) + "|" + issues.getValueAt(2, 14));
        command("ISSUE_REPORT", 2, 2, "Delete Row");
        assertEquals("Delete: Do You Want to delete this row", Dialogs.answer(0));
        // Delete Row keeps the row and sets its status column to Deleted.
        await(issues, 2, 9, "Deleted");
        command("ISSUE_REPORT", 0, 0, "Change Rate");
        input("150");
        // The new rate applies to the first row's quantity: 125 × 150 = 18750.00.
        await(issues, 0, 14, "18750.00");
        command("ISSUE_REPORT", 0, 0, "Modify Notes");
        input("Send by noon");
        await(issues, 0, 21, "Send by noon");
        command("ISSUE_REPORT", 2, 2, "Modify Challan No");
        input("IS-32A");
        await(issues, 2, 15, "IS-32A");
        command("ISSUE_REPORT", 0, 0, "Flag", "Urgent");
        // Unlike the other edits, the flag shows only after a refresh.
        SwingUtilities.invokeAndWait(DataService.getInstance().findReport("ISSUE_REPORT").getPanel()::refresh);
        await(issues, 0, 30, "Urgent");
        command("ISSUE_REPORT", 0, 2, "Print");
        String slips = preview("Issue Slips");
        // The slip text holds the new challan number IS-32A set above.
        assertTrue(slips.contains("31 ") && slips.contains(" IS-32A "), slips);
        report("ISSUE_REPORT", 1);
        String itc = preview("GST ITC-04");
        // The second report entry prints the ITC-04 preview; the Linen Suiting line is 40 × 380 =
        // 15200.
        assertTrue(itc.contains("IS-31 Raju Job Works Cotton Shirting 125 150.00 18750") && itc.contains("IS-31 Raju Job Works Linen Suiting 40 380.00 15200"), itc);
        command("ISSUE_REPORT", 1, 1, "Print E Way");
        // Printing before a bill exists raises a warning instead of a preview.
        assertEquals("Warning: E-Way Not Generated for this invoice", Dialogs.answer(0));

        // Sets both properties to manager before logging in again; the finally block clears them
        // and logs in once more, so the remaining steps run as the default user.
        System.setProperty("finance.user", "manager");
        System.setProperty("finance.password", "manager");
        try {
            TestServer.login();
            command("ISSUE_REPORT", 1, 1, "Generate E Way bill");
            String generated = Dialogs.answer(0);
            assertTrue(generated.startsWith("Message: E-Way Bill No. 1"), generated);
            // The bill number is the last word of the message, and column 24 of that row must then
            // hold it.
            await(issues, 1, 24, generated.substring(generated.lastIndexOf(' ') + 1));
            command("ISSUE_REPORT", 1, 1, "Print E Way");
            // The preview window is found by the bill number in its title.
            assertTrue(preview(generated.substring(generated.lastIndexOf(' ') + 1)).contains("Linen Suiting [ Printed ] 40 380 15200"));
            command("ISSUE_REPORT", 1, 1, "Cancel E Way bill");
            input("Wrong vehicle");
            // After cancelling, column 24 is null, which String.valueOf turns into "null".
            await(issues, 1, 24, "null");
        } finally {
            System.clearProperty("finance.user");
            System.clearProperty("finance.password");
            TestServer.login();
        }
        OrderDetailRequest untyped = new OrderDetailRequest();
        untyped.setFromDate(new java.util.Date());
        untyped.setToDate(new java.util.Date());
        // A request with dates and no type, applied on the event thread, switches the report name
        // to the store wording, double blank included.
        SwingUtilities.invokeAndWait(() -> DataService.getInstance().findReport("ISSUE_REPORT").setResponse(untyped));
        assertTrue(DataService.getInstance().findReport("ISSUE_REPORT").getName().startsWith("Excise Issue  details of Store : "));
    }

    @Test
    void groupWiseClearingStatement() throws Exception {
        open("Group Wise Clearing Statement");
        // The menu entry opens a filter dialog rather than a report; the group is chosen in its
        // combo before OK.
        Window dialog = Dialogs.window(w -> w instanceof ClearingStatementDialog);
        SwingUtilities.invokeAndWait(() -> Dialogs.find((Container) dialog, JComboBox.class, c -> true).setSelectedItem("Current Assets"));
        // OK is queued because the dialog may be modal and the report opens only after it closes.
        SwingUtilities.invokeLater(() -> Dialogs.find((Container) dialog, javax.swing.JButton.class, b -> "OK".equals(b.getText())).doClick());
        JTable statement = table("GWACS", 4);
        assertEquals("GroupWise Clearing Statement for Current Assets", DataService.getInstance().findReport("GWACS").getName());
        assertEquals("Sharma Traders 42600.00", statement.getValueAt(2, 2) + " " + statement.getValueAt(2, 7));
        command("GWACS", 2, 2, "Get Account");
        // The account preview ends with the row that brings Sharma Traders to the 42600 shown in
        // the list.
        assertTrue(preview("Account Statement").endsWith("108 15600 0 42600"));
        // Two rows are selected, so the invoice-wise preview covers both parties.
        command("GWACS", 2, 3, "Get Invoice wise Account");
        String bills = preview("Invoice wise Account");
        assertTrue(bills.contains("101 42000 22000") && bills.contains("Gupta Textiles "), bills);
        command("GWACS", 3, 3, "Print Statement");
        assertTrue(preview("Clearing Statement").contains("Gupta Textiles"));

        open("Group Wise Clearing Statement");
        Window again = Dialogs.window(w -> w instanceof ClearingStatementDialog);
        SwingUtilities.invokeAndWait(() -> Dialogs.find((Container) again, JComboBox.class, c -> true).setSelectedItem("Current Liabilities"));
        SwingUtilities.invokeLater(() -> Dialogs.find((Container) again, javax.swing.JButton.class, b -> "OK".equals(b.getText())).doClick());
        JTable liabilities = table("GWACS", 5);
        for (int r = 0; r < 5; r++) {
            // Every liability row must show a zero difference; the message names the party that
            // fails.
            assertEquals(0, ((BigDecimal) liabilities.getValueAt(r, 16)).signum(), liabilities.getValueAt(r, 2) + " Difference");
        }
        // The option box hides every row of this statement, so the list drops to zero rows.
        SwingUtilities.invokeLater(DataService.getInstance().findReport("GWACS").getPanel().getOptionCheckBox()::doClick);
        table("GWACS", 0);
    }

    @Test
    void itemTrackingStatement() throws Exception {
        open("Inventory Tracking");
        TestServer.await(() -> AppContext.getInstance().findTopComponent("InventoryConsumptionTopComponent") != null);
        InventoryConsumptionTopComponent filter = (InventoryConsumptionTopComponent) AppContext.getInstance().findTopComponent("InventoryConsumptionTopComponent");
        // The filter's combo and button fields are used directly instead of being searched for.
        SwingUtilities.invokeAndWait(() -> filter.item.setSelectedItem("Cotton Shirting"));
        SwingUtilities.invokeLater(filter.show::doClick);
        // The tracking window opens only after the reply, so the wait covers both opening and
        // three rows.
        TestServer.await(() -> ItemTrackTopComponent.getDefault().isOpened() && ItemTrackTopComponent.getDefault().table.getTable().getRowCount() == 3);
        ItemTrackTopComponent track = ItemTrackTopComponent.getDefault();
        JTable rows = track.table.getTable();
        assertEquals("800.00 1100.00 800.00", rows.getValueAt(0, 7) + " " + rows.getValueAt(1, 7) + " " + rows.getValueAt(2, 7));
        assertEquals("Received from Mehta Fabrics", rows.getValueAt(1, 2));
        assertEquals("1100", total(track.table, 14));
        // compareTo ignores scale when checking the difference of 6000.
        assertEquals(0, new BigDecimal("6000").compareTo(track.getDiff()));
        assertTrue(track.getReportTitle().startsWith("Tracking Record of Cotton Shirting ( Mtr ) from "));
        // Print type 0 produces a text preview; type 1 below opens a tabular report instead.
        SwingUtilities.invokeAndWait(() -> track.printTypeComboBox.setSelectedIndex(0));
        SwingUtilities.invokeLater(Dialogs.find(track, javax.swing.JButton.class, b -> "Print".equals(b.getText()))::doClick);
        assertTrue(preview("Tracking Record of Cotton Shirting").contains("Actual Value: 90000"));
        assertEquals("320.00 120.00 120.00", rows.getValueAt(0, 17) + " " + rows.getValueAt(1, 17) + " " + rows.getValueAt(2, 18));
        SwingUtilities.invokeAndWait(() -> track.printTypeComboBox.setSelectedIndex(1));
        SwingUtilities.invokeLater(Dialogs.find(track, javax.swing.JButton.class, b -> "Print".equals(b.getText()))::doClick);
        JTable detail = table("ItemTrackDetailTabularReportClass", 3);
        assertEquals(track.getReportTitle(), DataService.getInstance().findReport("ItemTrackDetailTabularReportClass").getName());
        // The column is found by its identifier, spelled as the table defines it.
        assertEquals("Received from Mehta Fabrics", detail.getValueAt(1, detail.getColumnModel().getColumnIndex("PERTICULAR")));
        // Consolidating merges rows, so the third row becomes the combined issue of 300 to Sharma
        // Traders.
        SwingUtilities.invokeAndWait(track.consolidateCheckBox::doClick);
        assertEquals("Issued to Sharma Traders 300", rows.getValueAt(2, 2) + " " + rows.getValueAt(2, 6));
        // With flagMessage and userName both set, the title carries a factor in angle brackets
        // instead of the unit.
        ItemTrackResponse factored = FIELDS.convertValue(Map.of("itemName", "Cotton Shirting", "fromDate", 0, "toDate", 0, "flagMessage", "120", "userName", "250"), ItemTrackResponse.class);
        SwingUtilities.invokeAndWait(() -> track.setResponse(factored));
        assertTrue(track.getReportTitle().startsWith("Tracking Record of Cotton Shirting <3.000> "), track.getReportTitle());
        ItemTrackResponse split = FIELDS.convertValue(Map.of("itemName", "Cotton Shirting", "fromDate", 0, "toDate", 0), ItemTrackResponse.class);
        // The two transactions differ only in sub-account, 0 and 1.
        for (long sub : new long[] {0, 1}) {
            split.getData().add(FIELDS.convertValue(Map.of("itemId", 201, "accountId", 104, "subAccountId", sub, "qtyOut", 10, "rate", 140, "date", 0), ItemTransaction.class));
        }
        SwingUtilities.invokeAndWait(() -> {
            track.setResponse(split);
            // Two clicks re-run the consolidate handler on the new response and leave the box as
            // it was.
            track.consolidateCheckBox.doClick();
            track.consolidateCheckBox.doClick();
        });
        assertTrue(track.getReportTitle().startsWith("Tracking Record of Cotton Shirting ( Mtr ) "), "no factor without its fields");
        // Sub-accounts are not merged when consolidating, so the two issues stay on two rows.
        assertEquals(2, rows.getRowCount(), "sub-accounts stay apart when consolidated");
        assertTrue((rows.getValueAt(0, 2) + "|" + rows.getValueAt(1, 2)).contains("Issued to Sharma Traders { Pune godown } "));

        SwingUtilities.invokeAndWait(() -> filter.item.setSelectedItem("All"));
        SwingUtilities.invokeLater(filter.show::doClick);
        // Choosing All opens a new tracking window, so the test waits for an instance other than
        // the one above.
        TestServer.await(() -> ItemTrackTopComponent.getDefault() != track && ItemTrackTopComponent.getDefault().isOpened());
        JTable all = ItemTrackTopComponent.getDefault().table.getTable();
        assertEquals(13, all.getRowCount());
        assertEquals("Tracking Record of all items ", ItemTrackTopComponent.getDefault().getReportTitle());
        assertEquals("O/Bal Tran VS-77", all.getValueAt(5, 3) + " " + all.getValueAt(9, 3));
        // The assertion message states the expected quantity of the VS-77 row.
        assertEquals("3", String.valueOf(all.getValueAt(9, 17)), "VS-77's 26.67 Formal Shirt at 10 a box, related by item");
    }
}
