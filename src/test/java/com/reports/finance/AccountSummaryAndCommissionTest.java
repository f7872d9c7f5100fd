/*
 * Opens finance reports through the menu, or feeds hand-built messages into a fresh report window,
 * against a logged-in test server and checks the shown figures. Menu entries and report buttons
 * are triggered with invokeLater so modal dialogs can't block this thread, and table then polls
 * until the report window exists and holds a row. Cells are read on the Swing thread through cell,
 * by model column name or index, and parsed as BigDecimal. The tests cover ABC categories, agent
 * monthly totals, opening and closing balances, the commission deduct-then-voucher sequence with
 * its refusals, and alternate-unit quantities.
 */
package com.reports.finance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.as.client.asui.common.AsuiReportPanelTopComponent;
import com.as.client.asui.common.MenuRegistry;
import com.as.client.asui.common.OrderTable;
import com.as.client.asui.common.ServerConnection;
import com.as.client.asui.common.TestServer;
import com.as.common.AccountEntry;
import com.as.common.BarcodeLine;
import com.as.common.ItemAnalysis;
import com.as.common.LedgerEntry;
import com.as.common.VoucherEntry;
import com.as.common.messages.AccountSummaryMessage;
import com.as.common.messages.AltUnitReportMessage;
import com.as.interfaces.cellRenderer.MenuNode;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.awt.Dialog;
import java.awt.Window;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** ABC analysis, agent statement, account transaction summary, agent commission and alternate unit relation, as the menu opens them. */
class AccountSummaryAndCommissionTest {

    @BeforeAll
    static void login() throws Exception {
        // TestServer starts its server only once per run, so a second login reuses it.
        TestServer.login();
    }

    static void menu(int code) {
        MenuNode node = new MenuNode("entry");
        node.setMenuCode(code);
        // Posted later so a dialog the entry opens doesn't hold up this thread.
        SwingUtilities.invokeLater(() -> FinanceMenu.getInstance().openMenuNode(node));
    }

    static AsuiReportPanelTopComponent window(String type) {
        // May be null before the report opens, which is why table polls for it.
        return DataService.getInstance().findReport(type);
    }

    static JTable table(String type) throws Exception {
        // Up to five seconds for the window and its first row, then one flush so row updates
        // already posted have finished.
        TestServer.await(() -> window(type) != null && window(type).getPanel().getTable().getTable().getRowCount() > 0);
        SwingUtilities.invokeAndWait(() -> { });
        return window(type).getPanel().getTable().getTable();
    }

    /** A shown value, read on the Swing thread (replies rebuild the rows there); column by name or index. */
    static Object cell(JTable t, int row, Object column) {
        // A one-slot array carries the value out of the lambda; a failure inside invokeAndWait
        // comes back unchecked, so callers in lambdas such as await can use this.
        Object[] value = new Object[1];
        try {
            SwingUtilities.invokeAndWait(() -> value[0] = t.getModel().getValueAt(row, column instanceof String c ? index(t, c) : (Integer) column));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return value[0];
    }

    static int index(JTable t, String column) {
        for (int c = 0; c < t.getModel().getColumnCount(); c++) {
            if (column.equals(t.getModel().getColumnName(c))) {
                return c;
            }
        }
        // A column that isn't in the model fails the test with its name.
        throw new AssertionError(column + " not shown");
    }

    static BigDecimal num(JTable t, int row, String column) {
        return new BigDecimal(String.valueOf(cell(t, row, column)));
    }

    /** Picks an entry of the window's combo and presses its report button. */
    static void choose(String type, int index) {
        SwingUtilities.invokeLater(() -> {
            // The first combo found in the panel is used, whatever it is.
            Dialogs.find(window(type).getPanel(), JComboBox.class, c -> true).setSelectedIndex(index);
            window(type).getPanel().getReportButton().doClick();
        });
    }

    static void popup(String item) {
        SwingUtilities.invokeLater(() -> MenuRegistry.getInstance().findItem(item, window("CM").getPanel().getTable().getPopupMenu()).doClick());
    }

    @Test
    void abcAnalysisFromItsDialogRanksItemsByValue() throws Exception {
        menu(99);
        Dialog dialog = (Dialog) Dialogs.window(w -> w instanceof Dialog d && "Stock Analysis".equals(d.getTitle()));
        JFormattedTextField months = ((JSpinner.DefaultEditor) Dialogs.find(dialog, JSpinner.class, s -> s.getModel() instanceof SpinnerNumberModel).getEditor()).getTextField();
        // Zero months fails to commit with a ParseException, so the spinner keeps its earlier
        // value for the OK press.
        SwingUtilities.invokeAndWait(() -> months.setText("0"));
        assertThrows(ParseException.class, months::commitEdit);
        SwingUtilities.invokeLater(() -> Dialogs.find(dialog, AbstractButton.class, b -> "OK".equals(b.getText())).doClick());
        JTable t = table("ABCA");
        String categories = "";
        for (int r = 0; r < t.getRowCount(); r++) {
            // Column 13 holds the category letter.
            categories += cell(t, r, 13);
            // % of Tot never rises from one row to the next.
            assertTrue(r == 0 || num(t, r, "% of Tot").compareTo(num(t, r - 1, "% of Tot")) <= 0);
        }
        // All A rows come first, then any B rows, then any C rows.
        assertTrue(categories.matches("A+B*C*"), categories);
        // The last cumulative percentage rounds to 100.
        assertEquals(0, new BigDecimal("100").compareTo(num(t, t.getRowCount() - 1, "Cumm.").setScale(0, RoundingMode.HALF_UP)));
    }

    /** A report message or row with these fields set. */
    static <T> T make(Class<T> type, Object... pairs) {
        Map<String, Object> fields = new java.util.HashMap<>();
        // Arguments alternate name and value; an odd count runs past the array end, and a repeated
        // name keeps its last value.
        for (int i = 0; i < pairs.length; i += 2) {
            fields.put((String) pairs[i], pairs[i + 1]);
        }
        // Field visibility is widened so fields without setters are filled too.
        return new ObjectMapper().setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY).convertValue(fields, type);
    }

    /** A report of this type shown from the message in a window of its own. */
    static JTable shown(String type, Object message) throws Exception {
        AsuiReportPanelTopComponent w = new AsuiReportPanelTopComponent();
        w.setReportType(type);
        // The response is set on the Swing thread; the window itself is never opened.
        SwingUtilities.invokeAndWait(() -> w.setResponse(message));
        return w.getPanel().getTable().getTable();
    }

    static ItemAnalysis item(long id, String avgValue) {
        // Every item gets the same quantities, so only id and average value decide the ranking.
        return new ObjectMapper().setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY).convertValue(Map.of("itemId", id, "avgValue",
                avgValue, "avgQty", 10, "closingQty", 1, "saleQty", 1, "purchaseQty", 1, "saleValue", 1), ItemAnalysis.class);
    }

    @Test
    void abcCategoriesSplitAtSeventyOneAndNinetyOnePercent() throws Exception {
        AsuiReportPanelTopComponent w = new AsuiReportPanelTopComponent();
        w.setReportType("ABCA");
        // Each case lists four values summing to 100 and the expected categories. Rows sort by
        // value and a row is A while the running percentage including it is below 71, B below 91,
        // else C: 70 gives A, 90 B, 99 and 100 C, while 71 already gives B and 91 C.
        for (String[] c : new String[][] {{"70", "20", "9", "1", "ABCC"}, {"71", "20", "8", "1", "BCCC"}}) {
            AltUnitReportMessage m = new AltUnitReportMessage();
            m.setToDate(new Date());
            m.setMonths(1);
            m.setCategoryAMonths(2);
            m.setCategoryBMonths(3);
            m.setCategoryCMonths(4);
            m.setValueFactor(new BigDecimal("3"));
            // Added out of id and value order, so the table's own sort is what gets checked.
            m.setItems(new Vector<>(List.of(item(202, c[3]), item(201, c[0]), item(204, c[2]), item(203, c[1]))));
            SwingUtilities.invokeAndWait(() -> w.setResponse(m));
            JTable t = w.getPanel().getTable().getTable();
            String categories = "";
            for (int r = 0; r < t.getRowCount(); r++) {
                categories += cell(t, r, 13);
            }
            assertEquals(c[4], categories);
            // Category months are A 2, B 3, C 4, so the first row's Avg. Value is 10 × months ×
            // factor 3: 60 for A, 90 for B.
            int months = "ABC".indexOf(categories.charAt(0)) + 2;
            assertEquals(0, BigDecimal.valueOf(10L * months * 3).compareTo(num(t, 0, "Avg. Value")));
        }
    }

    @Test
    void agentStatementTotalsEachPartysMonthsAndPrintsYearly() throws Exception {
        menu(49);
        JTable t = table("AS");
        assertTrue(t.getRowCount() > 0);
        for (int r = 0; r < t.getRowCount(); r++) {
            BigDecimal sum = BigDecimal.ZERO;
            // Month columns run from index 2 to the one before last, each named mm-yyyy, and
            // together must equal Total.
            for (int c = 2; c < t.getModel().getColumnCount() - 1; c++) {
                assertTrue(t.getModel().getColumnName(c).matches("\\d\\d-\\d{4}"), t.getModel().getColumnName(c));
                sum = sum.add(num(t, r, t.getModel().getColumnName(c)));
            }
            assertEquals(0, sum.compareTo(num(t, r, "Total")));
        }
        // Index 1 of the combo leads to the yearly print preview.
        choose("AS", 1);
        Window preview = Dialogs.window(w -> w instanceof Dialog d && d.getTitle().endsWith("Account Summary (Yearly)"));
        assertNotNull(preview);
        SwingUtilities.invokeAndWait(preview::dispose);
        // An entry with no account name set; the response is expected to raise an error dialog, so
        // it is posted later.
        AccountSummaryMessage nameless = make(AccountSummaryMessage.class, "fromDate", new Date(), "toDate", new Date());
        nameless.getEntries().add(make(AccountEntry.class, "periodName", "04", "periodYear", 2026, "amount", 5));
        AsuiReportPanelTopComponent accounts = new AsuiReportPanelTopComponent();
        accounts.setReportType("AS");
        SwingUtilities.invokeLater(() -> accounts.setResponse(nameless));
        assertTrue(Dialogs.answer(0).startsWith("Error: "));
    }

    @Test
    void transactionSummaryOpensBalancesAndIncludesOpeningOnRequest() throws Exception {
        menu(580);
        JTable summary = table("ACCTS");
        // Sale is model column 5, the first of the five columns summed further down.
        assertEquals(5, index(summary, "Sale"));
        // All rows selected, so the balance report gets one row per summary row.
        SwingUtilities.invokeAndWait(summary::selectAll);
        choose("ACCTS", 1);
        JTable t = table("OPN_CLOS_BAL");
        assertEquals(summary.getRowCount(), t.getRowCount());
        int r = 0;
        // Skips rows whose opening balance is zero, so the opening-inclusive percentage below
        // differs from the first one.
        while (num(t, r, "O/Bal").signum() == 0) {
            r++;
        }
        BigDecimal open = num(t, r, "O/Bal");
        BigDecimal sale = num(t, r, "Sale");
        BigDecimal receipt = num(t, r, "Reciept");
        // Closing = opening + sale + payment − receipt, e.g. 100 + 500 + 0 − 200 = 400.
        assertEquals(0, open.add(sale).add(num(t, r, "Payment")).subtract(receipt).compareTo(num(t, r, "C/Bal")));
        // Receipt % is receipt × 100 / sale at two places: 200 × 100 / 500 = 40.00.
        assertEquals(0, receipt.multiply(BigDecimal.valueOf(100)).divide(sale, 2, RoundingMode.HALF_UP).compareTo(num(t, r, "Reciept %")));
        assertFalse(window("ACCTS").getPanel().getOptionCheckBox().isVisible());
        int[] redrawn = new int[1];
        t.getModel().addTableModelListener(e -> redrawn[0]++);
        SwingUtilities.invokeAndWait(() -> window("OPN_CLOS_BAL").getPanel().getOptionCheckBox().doClick());
        assertTrue(redrawn[0] > 0);
        // After the option box is clicked the opening joins the base: 200 × 100 / (500 + 100) =
        // 33.33.
        assertEquals(0, receipt.multiply(BigDecimal.valueOf(100)).divide(sale.add(open), 2, RoundingMode.HALF_UP).compareTo(num(t, r, "Reciept %")));
        choose("ACCTS", 0);
        JTable detail = table("Vouchar Detail Report");
        BigDecimal selected = BigDecimal.ZERO;
        BigDecimal shown = BigDecimal.ZERO;
        for (int i = 0; i < summary.getRowCount(); i++) {
            for (int c = 5; c < 10; c++) {
                selected = selected.add(num(summary, i, summary.getModel().getColumnName(c)));
            }
        }
        for (int i = 0; i < detail.getRowCount(); i++) {
            shown = shown.add(num(detail, i, "Amount"));
        }
        // Columns 5 to 9 of every selected summary row together equal the Amount total of the
        // detail report.
        assertEquals(0, selected.compareTo(shown));
        AltUnitReportMessage lines = make(AltUnitReportMessage.class, "groupId", 7, "fromDate", new Date(), "toDate", new Date());
        for (Object[] line : new Object[][] {{"M", 20}, {"S", 100}, {"S", 50}}) {
            lines.getData().add(make(BarcodeLine.class, "refId", 102, "voucherType", line[0], "amount", line[1]));
        }
        // Three lines for one ref id give one row whose column 5 shows 20 + 100 + 50 = 170.
        assertEquals(0, BigDecimal.valueOf(170).compareTo(new BigDecimal(String.valueOf(cell(shown("ACCTS", lines), 0, 5)))));
    }

    @Test
    void commissionIsDeductedThenPaidByTheVoucherFormWithRefusalsOnTheWay() throws Exception {
        AccountSummaryMessage unknown = make(AccountSummaryMessage.class, "fromDate", new Date(), "toDate", new Date());
        unknown.getEntries().add(make(LedgerEntry.class, "voucherType", "S", "debit", 100, "credit", 0));
        // A ledger entry with no agent fields set still yields one row.
        assertEquals(1, shown("CM", unknown).getRowCount());
        menu(748);
        JTable t = table("CM");
        for (int r = 0; r < t.getRowCount(); r++) {
            // Amount is Debit × % age / 100 at two places, e.g. 1000 × 2.5 / 100 = 25.00, and
            // nothing is deducted yet.
            assertEquals(0, num(t, r, "Debit").multiply(num(t, r, "% age")).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP).compareTo(num(t, r, "Amount")));
            assertEquals(0, num(t, r, "Deducted").signum());
        }
        popup("Deduct Commission");
        // Deducting with no row selected is refused.
        assertEquals("Message: Please select a row.", Dialogs.answer(0));
        SwingUtilities.invokeAndWait(() -> t.setRowSelectionInterval(0, 0));
        popup("Generate Voucher");
        // A voucher for an undeducted row is refused with a warning naming column 6 of that row.
        assertEquals("Warning: Commission not deducted of " + cell(t, 0, 6), Dialogs.answer(0));
        SwingUtilities.invokeAndWait(t::selectAll);
        popup("Deduct Commission");
        // Waits until the last row shows a positive deducted amount, the sign that the rows were
        // updated.
        TestServer.await(() -> num(t, t.getRowCount() - 1, "Deducted").signum() > 0);
        BigDecimal total = BigDecimal.ZERO;
        for (int r = 0; r < t.getRowCount(); r++) {
            assertEquals(0, num(t, r, "Amount").compareTo(num(t, r, "Deducted")));
            // The sum of the deducted amounts is what the payment voucher line must carry.
            total = total.add(num(t, r, "Amount"));
        }
        SwingUtilities.invokeAndWait(t::selectAll);
        popup("Deduct Commission");
        // Rows already deducted can't be deducted again.
        assertEquals("Message: Only not processed entries are allowed.", Dialogs.answer(0));
        SwingUtilities.invokeAndWait(t::selectAll);
        popup("Generate Voucher");
        TestServer.await(() -> Fin_PaymentTopComponent.findInstance().isOpened());
        OrderTable lines = Dialogs.find(Fin_PaymentTopComponent.findInstance(), com.as.client.asui.common.VoucherTable.class, x -> true);
        // The newest voucher line is the agent's account with the summed commission.
        VoucherEntry line = (VoucherEntry) lines.getRows().lastElement();
        assertEquals("Anil Kumar (Agent)", line.getAccountName());
        assertEquals(0, total.compareTo(line.getAmount()));
        int generated = lines.getRows().size();
        SwingUtilities.invokeAndWait(t::selectAll);
        popup("Generate Voucher");
        // A second generate while the payment window is open appends another line with the same
        // total.
        TestServer.await(() -> lines.getRows().size() > generated);
        assertEquals(0, total.compareTo(((VoucherEntry) lines.getRows().lastElement()).getAmount()));
        com.as.common.messages.VoucherRequest voucher = new com.as.common.messages.VoucherRequest();
        voucher.setVoucherType("P");
        voucher.setAccountId(101);
        voucher.setDate(new Date());
        voucher.setEntries(new Vector<>(List.of(line)));
        // Posts a payment voucher with that line directly to the server; after the refresh, column
        // 14 of the first row turns true.
        ServerConnection.getInstance().exchange(voucher);
        SwingUtilities.invokeAndWait(() -> window("CM").getPanel().refresh());
        TestServer.await(() -> Boolean.TRUE.equals(cell(t, 0, 14)));
        SwingUtilities.invokeAndWait(t::selectAll);
        popup("Generate Voucher");
        // Once the voucher exists, generating again is refused with a warning.
        assertEquals("Warning: Voucher already generated of " + cell(t, 0, 6), Dialogs.answer(0));
        SwingUtilities.invokeAndWait(() -> Fin_PaymentTopComponent.findInstance().close());
    }

    @Test
    void alternateUnitRelationAtItsThreeLevels() throws Exception {
        menu(447);
        for (String level : new String[] {"1", "2", "3"}) {
            // Level 1 comes from the menu entry; levels 2 and 3 are requested by sending an
            // Item_Impact message with the level as report type.
            if (!"1".equals(level)) {
                AltUnitReportMessage m = new AltUnitReportMessage();
                m.setAction("Item_Impact");
                m.setReportType(level);
                DataService.getInstance().send(m);
            }
            TestServer.await(() -> window("ItemAlternateUnitRelationReport") != null
                    && window("ItemAlternateUnitRelationReport").getPanel().getTable().getTable().getModel().getColumnCount() == 3 + Integer.parseInt(level));
            JTable t = table("ItemAlternateUnitRelationReport");
            assertEquals(3 + Integer.parseInt(level), t.getModel().getColumnCount());
            assertTrue(t.getRowCount() > 0);
            for (int r = 0; r < t.getRowCount(); r++) {
                BigDecimal perAlt = "Formal Shirt".equals(cell(t, r, 1)) ? BigDecimal.TEN : new BigDecimal("5");
                // Alt Qty is Qty divided by the box size, 10 for the item named Formal Shirt and 5
                // otherwise, rounded to a whole number.
                assertEquals(0, num(t, r, "Qty").divide(perAlt, 0, RoundingMode.HALF_UP).compareTo(num(t, r, "Alt Qty (Box)")));
            }
        }
        AltUnitReportMessage netted = make(AltUnitReportMessage.class, "reportType", "1", "unitId", 3, "alternateUnit", "Box");
        netted.getLines().add(make(BarcodeLine.class, "itemId", 204, "quantity", 30));
        // Reversed lines subtract: item 204 nets 30 − 10 = 20 and item 205 nets −5, so the totals
        // column shows 20 − 5 = 15.
        netted.getLines().add(make(BarcodeLine.class, "itemId", 204, "quantity", 10, "reversed", true));
        netted.getLines().add(make(BarcodeLine.class, "itemId", 205, "quantity", 5, "reversed", true));
        JTable t = shown("ItemAlternateUnitRelationReport", netted);
        for (int r = 0; r < t.getRowCount(); r++) {
            BigDecimal perAlt = "Formal Shirt".equals(cell(t, r, 1)) ? BigDecimal.TEN : new BigDecimal("5");
            assertEquals(0, num(t, r, "Qty").divide(perAlt, 0, RoundingMode.HALF_UP).compareTo(num(t, r, "Alt Qty (Box)")));
        }
        // The totals table is the view of the second child of the OrderTable holding the report
        // table.
        JTable totals = (JTable) ((JScrollPane) SwingUtilities.getAncestorOfClass(OrderTable.class, t).getComponent(1)).getViewport().getView();
        assertEquals(0, BigDecimal.valueOf(15).compareTo(new BigDecimal(String.valueOf(totals.getValueAt(0, 2)))));
    }
}
