/*
 * Drives the finance voucher windows as a user would, then checks what the server and the client's
 * caches hold afterwards. Each test opens a window through the finance menu tree, fills lookup
 * boxes and text fields, presses buttons read from private fields by reflection, and answers
 * whatever dialogs appear. Every step is queued on the Swing thread and followed by a wait,
 * because the windows reply asynchronously and may block in modal dialogs. Results are checked on
 * the panels' own vectors and tables, on replies to the same request objects the client sends, and
 * on signed account balances from the shared AppContext. Settings and accounts are shared
 * singletons, so tests that change them through Jackson put them back in finally blocks, and
 * closeWindows clears dialogs and voucher windows after each test.
 */
package com.reports.finance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.as.client.asui.common.AppContext;
import com.as.client.asui.common.AsuiReportPanelTopComponent;
import com.as.client.asui.common.DateField;
import com.as.client.asui.common.LocalCache;
import com.as.client.asui.common.LookupBox;
import com.as.client.asui.common.MenuRegistry;
import com.as.client.asui.common.OrderPanel;
import com.as.client.asui.common.OrderTable;
import com.as.client.asui.common.ServerConnection;
import com.as.client.asui.common.TestServer;
import com.as.common.AccountBalancePayload;
import com.as.common.AccountEntry;
import com.as.common.AdjustmentItem;
import com.as.common.VoucherEntry;
import com.as.common.messages.Account;
import com.as.common.messages.AccountSummaryMessage;
import com.as.common.messages.AdjustmentRequest;
import com.as.common.messages.BarcodeSettings;
import com.as.common.messages.BillRequest;
import com.as.common.messages.Cheque;
import com.as.common.messages.RegisterReport;
import com.as.common.messages.VoucherActionRequest;
import com.as.common.messages.VoucherRequest;
import com.as.interfaces.cellRenderer.MenuNode;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeModel;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Receipt, Payment, PDC entry and the PDC register, opened from the module tree and run against the stand-in server. */
class VoucherJobsTest {

    /**
     * Logs in once for the whole class; every test relies on this session and on the account and
     * settings data AppContext holds after it.
     */
    @BeforeAll
    static void login() throws Exception {
        TestServer.login();
    }

    @AfterEach
    void closeWindows() throws Exception {
        // Twenty passes 50 ms apart rather than one, because answering one dialog may open
        // another, such as a confirmation followed by a result message. Each pass disposes
        // whatever is showing by then, so about a second of late dialogs is cleared before the
        // next test.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> List.of(Window.getWindows()).forEach(w -> {
                if (w instanceof JDialog && w.isShowing()) {
                    w.dispose();
                }
            }));
        }
        // Closing the four voucher windows by name makes the next open() build a fresh panel;
        // otherwise findTopComponent would return the old window with its entries and fields still
        // filled.
        SwingUtilities.invokeAndWait(() -> {
            for (String name : List.of("Receipt Voucher", "Payment Voucher", "PDC Receipt", "PDC Payment")) {
                if (AppContext.getInstance().findTopComponent(name) != null) {
                    AppContext.getInstance().findTopComponent(name).close();
                }
            }
        });
    }

    // ---- driving the windows as a user does

    @SuppressWarnings("unchecked")
    private static <T> T open(String label, String window) throws Exception {
        // Builds the menu tree afresh on each call and searches it depth first for the first node
        // whose text equals the label. A label absent from the tree makes orElseThrow fail the
        // test with NoSuchElementException.
        MenuNode root = FinanceMenu.getInstance().buildTree("A", new DefaultTreeModel(null), 0);
        MenuNode node = (MenuNode) Collections.list(root.depthFirstEnumeration()).stream().filter(n -> label.equals(n.toString())).findFirst().orElseThrow();
        // Opening is queued with invokeLater, not invokeAndWait, so a window that shows a dialog
        // or contacts the server while opening does not block the test thread. The wait below then
        // polls until the named top component is registered.
        SwingUtilities.invokeLater(() -> FinanceMenu.getInstance().openMenuNode(node));
        TestServer.await(() -> AppContext.getInstance().findTopComponent(window) != null);
        return (T) AppContext.getInstance().findTopComponent(window);
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so a field declared in a
        // superclass is not found and NoSuchFieldException propagates. setAccessible lets the test
        // read private buttons, lists and labels by name.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(o);
    }

    /** Runs the step on the Swing thread without waiting for it (it may show a modal dialog), then lets replies arrive. */
    private static void run(Runnable step) throws Exception {
        // The 300 ms pause gives server replies time to arrive. The empty invokeAndWait then
        // returns only after every event queued before it has run. A modal dialog opened by the
        // step keeps pumping events, so this still returns while the dialog is up.
        SwingUtilities.invokeLater(step);
        Thread.sleep(300);
        SwingUtilities.invokeAndWait(() -> { });
    }

    /**
     * Waits through TestServer.await and then checks the condition again, so a wait that ends with
     * the condition still false fails here. The failure message gives each showing dialog's
     * JOptionPane message, or "dialog" for other dialogs, which usually names the refusal that
     * stopped the flow.
     */
    private static void until(BooleanSupplier done) throws Exception {
        TestServer.await(done);
        assertTrue(done.getAsBoolean(), () -> List.of(Window.getWindows()).stream().filter(w -> w instanceof JDialog && w.isShowing())
                .map(w -> find((JDialog) w, JOptionPane.class)).map(o -> o == null ? "dialog" : String.valueOf(o.getMessage())).collect(Collectors.joining("; ")));
    }

    private static void pick(LookupBox box, String text) throws Exception {
        run(() -> {
            // Setting the text and firing the inner text field's action event is what pressing
            // Enter does, so the box resolves the text to an entry as it would for a user; an
            // empty string is passed the same way.
            box.setText(text);
            box.textField.postActionEvent();
        });
    }

    private static void click(Object panel, String button) throws Exception {
        // The button is read from the panel's private field by name, so a renamed field fails with
        // NoSuchFieldException. doClick goes through run because the press may open a modal
        // dialog.
        AbstractButton b = field(panel, button);
        run(b::doClick);
    }

    /** Waits for a dialog and answers it (a JOptionPane with that option, others are closed); returns its message or title. */
    private static String answer(int option) throws Exception {
        // Polls up to 100 times at 50 ms, about five seconds, for the first showing dialog, and
        // returns null if none appears; callers compare the result or call startsWith on it.
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog d && d.isShowing()) {
                    // Only the content pane's first component is tested, which is where a dialog
                    // built around a JOptionPane holds the pane; other dialogs fall through to be
                    // disposed.
                    Component c = d.getContentPane().getComponentCount() > 0 ? d.getContentPane().getComponent(0) : null;
                    if (c instanceof JOptionPane pane) {
                        // Setting the pane's value closes its dialog and becomes the option the
                        // showing call returns, just as pressing that button does. The value 0
                        // means OK or YES, since both constants are 0.
                        SwingUtilities.invokeAndWait(() -> pane.setValue(option));
                        return String.valueOf(pane.getMessage()).trim();
                    }
                    // Dialogs that are not option panes, such as print previews, are closed
                    // instead of answered. Their title plus the first text area's text is returned
                    // so tests can check the printed content.
                    JTextArea text = find(d, JTextArea.class);
                    SwingUtilities.invokeAndWait(d::dispose);
                    return d.getTitle() + (text == null ? "" : ": " + text.getText());
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static void popup(JTable table, int row, String item) throws Exception {
        // The row is selected and waited for before the menu item fires, since the popup actions
        // act on the selected row. The item is found by its label in the table's own popup menu
        // and clicked through run because it may open a dialog.
        SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(row, row));
        run(() -> MenuRegistry.getInstance().findItem(item, table.getComponentPopupMenu()).doClick());
    }

    private static <T extends Component> T find(Container in, Class<T> type) {
        for (Component c : in.getComponents()) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
            // Searches depth first in component order and returns the first match among the
            // container's descendants. The container itself is never tested, and null means no
            // descendant matches.
            T inner = c instanceof Container k ? find(k, type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    // ---- the server's data, asked as the client does

    private static Object ask(Object request) throws Exception {
        // Sends the request over the client's own connection and takes the first object of the
        // reply list; callers cast it to the reply type they expect.
        return ServerConnection.getInstance().exchange(request).get(0);
    }

    private static BigDecimal balance(long accountId) {
        Account a = AppContext.getInstance().getAccountMap().get(accountId);
        // Gives a signed balance, debit positive and credit negative, and treats no balance as
        // zero. For example 250 with type "C" becomes -250, so a credit lowers this value the same
        // way a debit raises it.
        BigDecimal b = a.getBalance() == null ? BigDecimal.ZERO : a.getBalance();
        return "C".equals(a.getBalanceType()) ? b.negate() : b;
    }

    private static List<Long> openBills(long accountId) throws Exception {
        AdjustmentRequest r = new AdjustmentRequest();
        // Request type "R" asks for the account's adjustment items; only their ids are kept, so
        // tests can check whether a bill id is still open.
        r.requestType = "R";
        r.accountId = accountId;
        return ((Vector<?>) ((AdjustmentRequest) ask(r)).items).stream().map(i -> ((AdjustmentItem) i).id).collect(Collectors.toList());
    }

    private static List<String> freeCheques(String type, long bookId) throws Exception {
        RegisterReport r = new RegisterReport();
        r.setReportType(type);
        r.setBookId(bookId);
        return ((Vector<?>) ((RegisterReport) ask(r)).getData()).stream().map(c -> ((Cheque) c).getChequeNo()).collect(Collectors.toList());
    }

    /** The stored voucher of that type and number (a VoucherRequest), or the request echoed when there is none. */
    private static Object stored(String type, long voucherNo) {
        VoucherActionRequest r = new VoucherActionRequest();
        r.setVoucherType(type);
        r.setVoucherNo(voucherNo);
        // The modify flag is set on the request before it is sent. Checked exceptions are wrapped
        // unchecked so this can run inside the BooleanSupplier lambdas given to until.
        r.setModifyRequest(true);
        try {
            return ask(r);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- the jobs

    @Test
    void receiptSettlesTheChosenBillAndListsTheVoucher() throws Exception {
        ReceiptVoucherPanel p = field(open("Receipt", "Receipt Voucher"), "entryPanel");
        // Balances are read before any entry is made, so the final check compares against these
        // values plus or minus the saved amount, whatever earlier tests left on the accounts.
        BigDecimal cash = balance(101), party = balance(105);
        pick(field(p, "toLedgerField"), "Cash");
        pick(p.byLedgerField, "Gupta Textiles");
        // Picking this party shows a responsible-agent notice; answering NO dismisses it before
        // the bill list is waited for.
        assertTrue(answer(JOptionPane.NO_OPTION).startsWith("Anil Kumar (Agent) is Responsible Agent"));
        // Both the adjustment list and a selected index must be present before a bill is chosen,
        // since the selection below indexes into that list.
        until(() -> p.adjustmentItems != null && p.invoiceNoField.getSelectedIndex() >= 0);
        assertTrue(p.invoiceNoField.button.isEnabled(), "the bills can be listed");
        // The bill with id 503 is located by id, and its position in the list is used as the combo
        // index, so the test does not depend on the list's order.
        int bill = p.adjustmentItems.indexOf(p.adjustmentItems.stream().filter(i -> ((AdjustmentItem) i).id == 503).findFirst().orElseThrow());
        run(() -> {
            p.invoiceNoField.setSelectedIndex(bill);
            p.invoiceNoField.textField.postActionEvent();
        });
        // The amount is read back from the field after the bill is chosen, so it is whatever the
        // panel filled in for that bill, and every later check uses it.
        BigDecimal amount = new BigDecimal(p.amountField.getText());
        click(p, "addButton");
        click(p, "submitButton");
        // An empty entry list together with a non-empty recent list means the submit went through
        // and the saved rows were listed back.
        until(() -> p.entries.isEmpty() && !p.recentEntries.isEmpty());
        AccountEntry row = (AccountEntry) p.recentEntries.lastElement();
        assertEquals("R", row.getVoucherType());
        // compareTo is used rather than equals because BigDecimal.equals also compares scale, so
        // 100.00 and 100 would differ.
        assertEquals(0, amount.compareTo(row.getAmount()));
        assertFalse(openBills(105).contains(503L));
        // Balances update asynchronously after the save, hence until. The first account's signed
        // balance rises by the amount and the party's falls by it.
        until(() -> balance(101).compareTo(cash.add(amount)) == 0 && balance(105).compareTo(party.subtract(amount)) == 0);
    }

    @Test
    void paymentTakesAFreeChequeAndSettlesTheBill() throws Exception {
        PaymentPanel p = field(open("Payment", "Payment Voucher"), "entryPanel");
        BigDecimal bank = balance(102);
        pick(field(p, "byAccountField"), "State Bank Current A/c");
        until(() -> freeChequesOf(p) != null);
        // The cheque map is keyed by cheque book id; the first cheque listed for book 1 is taken.
        String cheque = String.valueOf(freeChequesOf(p).get(1L).firstElement());
        // The bill list is cleared before the to-account is picked, so the wait below sees the
        // list loaded for this party and not one left from before.
        p.billList = null;
        pick(field(p, "toAccountField"), "Verma Suppliers");
        until(() -> p.billList != null);
        int bill = p.billList.indexOf(p.billList.stream().filter(b -> ((AccountBalancePayload) b).billId == 506).findFirst().orElseThrow());
        run(() -> {
            p.invoiceCombo.setSelectedIndex(bill);
            p.invoiceCombo.textField.postActionEvent();
            p.chequeNoField.setText(cheque);
        });
        BigDecimal amount = new BigDecimal(p.amountField.getText());
        click(p, "addButton");
        click(p, "submitButton");
        String saved = answer(JOptionPane.OK_OPTION);
        // A payment save reports the voucher number in an OK dialog, which must be answered before
        // the entry list empties.
        assertTrue(saved.matches("Voucher no : \\d+ entered successfully"), saved);
        until(() -> p.entries.isEmpty());
        AccountEntry row = (AccountEntry) p.recentEntries.lastElement();
        assertEquals(List.of("P", cheque), List.of(row.getVoucherType(), row.getChequeNo()));
        // The used cheque must no longer be reported free in book 1.
        assertFalse(freeCheques("CHQ_ISSUE_PAY", 1).contains(cheque));
        BillRequest bills = new BillRequest();
        bills.requestType = "P";
        bills.accountId = 107;
        // A bill request of type "P" for account 107 must no longer include bill 506 once it has
        // been settled.
        assertTrue(((BillRequest) ask(bills)).bills.stream().noneMatch(b -> ((AccountBalancePayload) b).billId == 506));
        until(() -> balance(102).compareTo(bank.subtract(amount)) == 0);
    }

    private static Map<Long, Vector<?>> freeChequesOf(Object panel) {
        try {
            // The cheque map sits in a differently named private field on each panel type; any
            // panel that is neither a PDC nor a payment panel is read through the receipt panel's
            // field name. Checked exceptions are wrapped so this can run inside until.
            return field(panel, panel instanceof PDCVoucherPanel ? "availableCheques" : panel instanceof PaymentPanel ? "chequeMap" : "chequeNumbersByBook");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Saves a cash advance of 500 and 200 to the party in the Receipt or Payment window; returns the panel. */
    private static Object saveCashAdvance(boolean receipt) throws Exception {
        // Both branches save two cash lines, 500 and 200, as one voucher. The receipt side books
        // them as Advance lines against the party, and the payment side uses Auto Adjust toward an
        // expense account.
        if (receipt) {
            ReceiptVoucherPanel p = field(open("Receipt", "Receipt Voucher"), "entryPanel");
            pick(field(p, "toLedgerField"), "Cash");
            pick(p.byLedgerField, "Mehta Fabrics");
            until(() -> p.adjustmentItems != null);
            run(() -> {
                p.invoiceNoField.setText("Advance");
                p.amountField.setText("500");
            });
            click(p, "addButton");
            run(() -> {
                p.invoiceNoField.setText("Advance");
                p.amountField.setText("200");
            });
            click(p, "addButton");
            click(p, "submitButton");
            until(() -> p.entries.isEmpty());
            return p;
        }
        LocalCache.getInstance().save("payment_entries", new Vector<>());
        PaymentPanel p = field(open("Payment", "Payment Voucher"), "entryPanel");
        pick(field(p, "byAccountField"), "Cash");
        // Auto Adjust is chosen before the to-account, so the invoice choice is already set when
        // the account is picked.
        pick(p.invoiceCombo, "Auto Adjust");
        pick(field(p, "toAccountField"), "Office Rent");
        run(() -> p.amountField.setText("500"));
        click(p, "addButton");
        run(() -> p.amountField.setText("200"));
        click(p, "addButton");
        click(p, "submitButton");
        // Only the payment side shows a saved-voucher dialog, which must be answered before its
        // entries clear.
        answer(JOptionPane.OK_OPTION);
        until(() -> p.entries.isEmpty());
        return p;
    }

    @Test
    void recentEntriesModifyDuplicateMoveDeleteAndPrint() throws Exception {
        // Runs the same sequence on a receipt voucher and then on a payment voucher; the two
        // panels name their tables and labels differently, hence the field names chosen by the
        // flag.
        for (boolean receipt : new boolean[] {true, false}) {
            String type = receipt ? "R" : "P";
            Object p = saveCashAdvance(receipt);
            JTable table = ((OrderTable) field(p, receipt ? "voucherListTable" : "voucherTable")).getTable();
            Vector<?> entries = field(p, "entries");
            // The number of the voucher just saved is taken from the last recent row; the modify,
            // duplicate and delete checks below refer to it.
            long no = ((AccountEntry) recent(p).lastElement()).getVoucherNo();

            // Modify loads both saved lines back into the entry list, after which the title label
            // must contain a slash.
            popup(table, table.getRowCount() - 1, "Modify");
            until(() -> entries.size() == 2);
            assertTrue(((JLabel) field(p, receipt ? "voucherTitleLabel" : "voucherNameLabel")).getText().contains("/"));
            JTable lines = ((OrderTable) field(p, receipt ? "entriesTable" : "entryTable")).getTable();
            JTextField amount = field(p, "amountField");
            run(() -> {
                lines.setRowSelectionInterval(0, 0);
                // A synthetic double click (click count 2) on the first line loads it into the
                // entry fields, so the 700 added next replaces that line's 500 instead of adding a
                // third line.
                lines.dispatchEvent(new MouseEvent(lines, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false, MouseEvent.BUTTON1));
                amount.setText("700");
            });
            click(p, "addButton");
            click(p, "submitButton");
            until(() -> entries.isEmpty());
            // After the resubmit, the original voucher number must list exactly 700 and 200, so
            // the edit replaced the line in place.
            until(() -> listed(recent(p), no).equals(List.of("700", "200")));

            // Duplicate copies the last voucher's lines into the entry list; once submitted, the
            // copy must have a higher number than the original.
            popup(table, table.getRowCount() - 1, "Duplicate");
            until(() -> entries.size() == 2);
            click(p, "submitButton");
            if (!receipt) {
                answer(JOptionPane.OK_OPTION);
            }
            until(() -> ((AccountEntry) recent(p).lastElement()).getVoucherNo() > no);
            long copy = ((AccountEntry) recent(p).lastElement()).getVoucherNo();
            assertTrue(stored(type, copy) instanceof VoucherRequest);

            // The copy's stored date is kept so the change below can be checked as moving it
            // earlier.
            Date was = ((VoucherRequest) stored(type, copy)).getDate();
            popup(table, table.getRowCount() - 1, "Modify Date");
            until(() -> dateDialog() != null);
            DateChangeDialog dialog = dateDialog();
            SwingUtilities.invokeAndWait(() -> {
                // 86,400,000 ms is one day, so the date is set to this moment yesterday; the first
                // JButton found in the dialog is pressed to confirm it.
                find(dialog, DateField.class).setDate(new Date(System.currentTimeMillis() - 86_400_000L));
                find(dialog, JButton.class).doClick();
            });
            until(() -> ((VoucherRequest) stored(type, copy)).getDate().before(was));

            popup(table, table.getRowCount() - 1, "Print");
            // The print preview is not an option pane, so answer disposes it and returns its title
            // and text. These must name the window type, the copy's number, the party or expense
            // account, and the 700.00 line.
            String print = answer(0);
            assertTrue(print.startsWith("Print Preview - " + (receipt ? "Receipt" : "Payment") + " Voucher: ") && print.contains("Voucher No: " + copy)
                    && print.contains(receipt ? "Mehta Fabrics" : "Office Rent") && print.contains("700.00"), print);

            BigDecimal before = balance(101);
            popup(table, table.getRowCount() - 1, "Delete");
            // The confirmation text is compared exactly, double space included.
            assertEquals("Are you sure  to delete this entry", answer(JOptionPane.YES_OPTION));
            // Afterwards the server no longer returns a stored voucher for the deleted number,
            // account 101's balance moves, and the recent list drops the copy while keeping the
            // original's two lines.
            until(() -> !(stored(type, copy) instanceof VoucherRequest));
            until(() -> balance(101).compareTo(before) != 0);
            until(() -> listed(recent(p), copy).isEmpty() && listed(recent(p), no).equals(List.of("700", "200")));
            // Called directly so that the payment pass opens new windows instead of reusing the
            // receipt ones.
            closeWindows();
        }
    }

    /** The panel's recent-entries list as it is now. */
    private static Vector<?> recent(Object panel) {
        try {
            return field(panel, "recentEntries");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The amounts of that voucher's rows in a recent-entries list. */
    private static List<String> listed(Vector<?> recent, long voucherNo) {
        // Amounts are normalised so scale does not matter: 700.00 strips to 7E+2, and
        // toPlainString turns that into "700", matching the expected strings.
        return recent.stream().map(e -> (AccountEntry) e).filter(e -> e.getVoucherNo() == voucherNo)
                .map(e -> e.getAmount().stripTrailingZeros().toPlainString()).collect(Collectors.toList());
    }

    /** Enters one post-dated cheque (the book's first free number) of the party and submits it; returns the cheque no. */
    private static String savePdc(boolean payment, String party, String amount) throws Exception {
        String window = payment ? "PDC Payment" : "PDC Receipt";
        // PDC windows use the same text for the menu label and the window name, and keep their
        // entry panel in a field named "panel".
        PDCVoucherPanel p = field(open(window, window), "panel");
        pick(p.modeCombo, "State Bank Current A/c");
        pick(p.chequeBookCombo, payment ? "SBI Cheques 100101-100130" : "SBI Receipts 5001-5030");
        until(() -> freeChequesOf(p) != null);
        // Takes the first book in the map and that book's first free cheque, so the cheque is one
        // the panel itself offers.
        String cheque = String.valueOf(freeChequesOf(p).values().iterator().next().firstElement());
        pick(p.ledgerCombo, party);
        run(() -> {
            p.amountField.setText(amount);
            p.chequeNoField.setText(cheque);
        });
        click(p, "addButton");
        // If add leaves no row, the test requires the excess-amount warning, which its assertion
        // message describes as only a warning; the warning is answered with 0 before submit.
        if (p.getVouchers().isEmpty()) {
            assertEquals("Excess amount eneterd", answer(0), "only a warning when the amount passes a debit balance " + AppContext.getInstance().getAccountsByName().get(party).getBalance());
        }
        click(p, "submitButton");
        until(() -> p.getVouchers().isEmpty());
        return cheque;
    }

    @Test
    void pdcChequesAreSavedAndListedUnderLastEntries() throws Exception {
        // Receipt first, then payment; each pass saves one 2500 cheque and checks the last-entries
        // table.
        for (boolean payment : new boolean[] {false, true}) {
            String party = payment ? "Verma Suppliers" : "Mehta Fabrics";
            String cheque = savePdc(payment, party, "2500");
            JTable last = ((PDCVoucherPanel) field(AppContext.getInstance().findTopComponent(payment ? "PDC Payment" : "PDC Receipt"), "panel")).recentVouchersPanel.getTable();
            int r = last.getRowCount() - 1;
            // In the last-entries table, column 2 holds the mode, 3 the party, 4 the cheque and 6
            // the amount, compared as text with two decimals.
            assertEquals(List.of("State Bank Current A/c", party, cheque, "2500.00"),
                    List.of(last.getValueAt(r, 2), last.getValueAt(r, 3), last.getValueAt(r, 4), String.valueOf(last.getValueAt(r, 6))));
            // Each cheque must have left the free list of its book: book 1 for the payment pass,
            // book 2 for the receipt pass.
            assertFalse(freeCheques("CHQ_ISSUE_REC", payment ? 1 : 2).contains(cheque));
        }
    }

    @Test
    void pdcRowsAreEditedDeletedAndResubmitted() throws Exception {
        PDCVoucherPanel p = field(open("PDC Receipt", "PDC Receipt"), "panel");
        JTable lines = ((OrderTable) field(p, "voucherTable")).getTable();
        JTable last = p.recentVouchersPanel.getTable();
        pick(p.modeCombo, "State Bank Current A/c");
        try {
            // With foreign currency on and an exchange rate of 2, the entered 100 is saved as
            // 50.00. The first submit is declined with NO at the missing-cheque prompt and the
            // second is accepted, and 50.00 shows the amount was divided once, not once per
            // attempt.
            FIELDS.readerForUpdating(AppContext.getInstance().getCompanySettings()).readValue("{\"foreignCurrency\":true,\"exchangeRate\":2}");
            pick(p.ledgerCombo, "Mehta Fabrics");
            run(() -> p.amountField.setText("100"));
            click(p, "addButton");
            click(p, "submitButton");
            assertEquals("Cheque Number not selected.\nDo you want to continue", answer(JOptionPane.NO_OPTION));
            click(p, "submitButton");
            answer(JOptionPane.YES_OPTION);
            until(() -> p.getVouchers().isEmpty());
            assertEquals("50.00", String.valueOf(last.getValueAt(last.getRowCount() - 1, 6)), "converted once");
        } finally {
            // Foreign currency is switched off and the rate set to 1 even if an assertion fails,
            // since the settings object is shared with every later test.
            FIELDS.readerForUpdating(AppContext.getInstance().getCompanySettings()).readValue("{\"foreignCurrency\":false,\"exchangeRate\":1}");
        }

        pick(p.chequeBookCombo, "SBI Receipts 5001-5030");
        until(() -> freeChequesOf(p) != null);
        // Two free cheques from the first book, as strings, are used for the rows below.
        List<String> free = freeChequesOf(p).values().iterator().next().stream().limit(2).map(String::valueOf).collect(Collectors.toList());
        pick(p.ledgerCombo, "Mehta Fabrics");
        // Adds three rows of 100: two with the free cheques and one without a cheque, in that
        // order.
        for (String cheque : List.of(free.get(0), free.get(1), "")) {
            run(() -> {
                p.amountField.setText("100");
                p.chequeNoField.setText(cheque);
            });
            click(p, "addButton");
        }
        // Writing -50 into the third row's amount cell reads back as 50, and the total in words,
        // 100 + 100 + 50 = 250, confirms the sign was dropped.
        run(() -> lines.setValueAt("-50", 2, 6));
        assertEquals(List.of("50", "Rupees Two Hundred Fifty Only"), List.of(String.valueOf(p.getValueAt(2, 6)), ((JLabel) field(p, "totalLabel")).getText()));
        // Putting the first row's cheque onto the second row is refused with a duplicate warning.
        run(() -> lines.setValueAt(free.get(0), 1, 4));
        assertEquals("Duplicate Cheque Number.", answer(0));
        // Deleting the first row frees its cheque, so adding it again succeeds and the row lands
        // last: second cheque, blank, first cheque.
        run(() -> lines.setRowSelectionInterval(0, 0));
        click(p, "deleteButton");
        run(() -> {
            p.amountField.setText("100");
            p.chequeNoField.setText(free.get(0));
        });
        click(p, "addButton");
        assertEquals(List.of(free.get(1), "", free.get(0)), List.of(p.getValueAt(0, 4), p.getValueAt(1, 4), p.getValueAt(2, 4)), "a deleted row's cheque is free again");
        click(p, "submitButton");
        until(() -> p.getVouchers().isEmpty());

        // The PDC register opens as a report window whose order panel wraps the table.
        JTable t = ((AsuiReportPanelTopComponent) open("PDC Register", "pdcReport")).getPanel().getTable().getTable();
        until(() -> row(t, free.get(1)) >= 0);
        // The renderer prepared for column 8 of the first row must align leading, as text and not
        // as a number.
        assertEquals(SwingConstants.LEADING, ((JLabel) t.prepareRenderer(t.getCellRenderer(0, 8), 0, 8)).getHorizontalAlignment(), "account names are text");
        int rows = t.getRowCount();
        // A PDC summary reply with null entries and zero dates is passed to FinanceContext.receive
        // on the Swing thread; the row count must not change.
        Object none = FIELDS.readValue("{\"reportType\":\"PDC\",\"entries\":null,\"fromDate\":0,\"toDate\":0}", AccountSummaryMessage.class);
        SwingUtilities.invokeAndWait(() -> FinanceContext.getInstance().receive(none));
        assertEquals(rows, t.getRowCount(), "a reply without entries keeps the rows");
    }

    private static int row(JTable t, String cheque) {
        // Scans column 4, the cheque column, and returns the first matching row, or -1 when no row
        // holds that cheque.
        for (int r = 0; r < t.getRowCount(); r++) {
            if (cheque.equals(t.getValueAt(r, 4))) {
                return r;
            }
        }
        return -1;
    }

    @Test
    void pdcRegisterPrintsDeletesAndGeneratesTheVoucher() throws Exception {
        String paid = savePdc(true, "Verma Suppliers", "3000");
        String received = savePdc(false, "Mehta Fabrics", "1500");
        OrderPanel panel = ((AsuiReportPanelTopComponent) open("PDC Register", "pdcReport")).getPanel();
        JTable t = panel.getTable().getTable();
        // Toggling the option box twice leaves it as it was but makes the register reload, which
        // is how the test refreshes the table after server changes.
        Runnable refresh = () -> {
            panel.getOptionCheckBox().doClick();
            panel.getOptionCheckBox().doClick();
        };
        until(() -> row(t, paid) >= 0 && row(t, received) >= 0);
        // One toggle switches the register to a view whose first row reads Opening Balance. The
        // second toggle, queued with run, switches back, and the wait confirms that row has gone.
        SwingUtilities.invokeAndWait(panel.getOptionCheckBox()::doClick);
        assertEquals("Opening Balance", t.getValueAt(0, 2));
        run(panel.getOptionCheckBox()::doClick);
        until(() -> !"Opening Balance".equals(t.getValueAt(0, 2)));

        // Print Cheque opens a preview whose text must show the payee and the amount in words:
        // 3000 gives Rupees Three Thousand Only.
        popup(t, row(t, paid), "Print Cheque");
        String cheque = answer(0);
        assertTrue(cheque.startsWith("Cheque Printing: ") && cheque.contains("Pay    : Verma Suppliers") && cheque.contains("Rupees Three Thousand Only"), cheque);
        popup(t, row(t, paid), "Print");
        String print = answer(0);
        assertTrue(print.startsWith("Print Preview - PDC Voucher: ") && print.contains("Verma Suppliers") && print.contains("3000.00"), print);
        popup(t, row(t, received), "Print");
        print = answer(0);
        // A received cheque prints as a voucher slip that names the cheque number, not as the full
        // PDC voucher.
        assertTrue(print.startsWith("Print Preview - PDC Voucher Slip: ") && print.contains("Mehta Fabrics") && print.contains(received), print);
        // Generate Voucher opens the Receipt window with one entry that carries the PDC's cheque
        // and party ledger 106.
        popup(t, row(t, received), "Generate Voucher");
        ReceiptVoucherPanel receipt = field(AppContext.getInstance().findTopComponent("Receipt Voucher"), "entryPanel");
        until(() -> receipt.entries.size() == 1);
        assertEquals(List.of(received, 106L), List.of(receipt.entries.get(0).getChequeNo(), receipt.entries.get(0).getLedgerId()));
        pick(field(receipt, "toLedgerField"), "City Bank OD A/c");
        click(receipt, "submitButton");
        // Changing the receipt account away from the PDC's bank makes submit refuse the voucher;
        // the message text is compared exactly as shown.
        assertEquals("Account not matcher from PDC Voucher.", answer(0));
        // Modify reopens the PDC Receipt window loaded with the saved mode, book, party, cheque
        // and 1500.00.
        popup(t, row(t, received), "Modify");
        PDCVoucherPanel pdc = field(AppContext.getInstance().findTopComponent("PDC Receipt"), "panel");
        until(() -> pdc.getVouchers().size() == 1 && freeChequesOf(pdc) != null);
        assertEquals(List.of("State Bank Current A/c", "SBI Receipts 5001-5030", "Mehta Fabrics", received, "1500.00"), List.of(pdc.modeCombo.getText(),
                pdc.chequeBookCombo.getText(), pdc.getValueAt(0, 3), pdc.getValueAt(0, 4), String.valueOf(pdc.getValueAt(0, 6))));
        JTable lines = ((OrderTable) field(pdc, "voucherTable")).getTable();
        run(() -> lines.setRowSelectionInterval(0, 0));
        click(pdc, "deleteButton");
        pick(pdc.ledgerCombo, "Sharma Traders");
        // Picking the new party shows a dialog, which is answered NO before the row is added
        // again.
        answer(JOptionPane.NO_OPTION);
        run(() -> {
            pdc.amountField.setText("1800");
            // The same cheque can be used again because deleting the row freed it.
            pdc.chequeNoField.setText(received);
        });
        click(pdc, "addButton");
        assertEquals("Sharma Traders", pdc.getValueAt(0, 3));
        click(pdc, "submitButton");
        until(() -> pdc.getVouchers().isEmpty());
        run(refresh);
        // After the refresh, the register's amount column 7 shows 1800 for the cheque, column 3
        // holds the new party's value, and only one row carries the cheque, so the modify replaced
        // the row rather than adding one.
        until(() -> new BigDecimal("1800").compareTo(new BigDecimal(String.valueOf(t.getValueAt(row(t, received), 7)))) == 0);
        assertEquals("Pune", t.getValueAt(row(t, received), 3));
        assertEquals(1, IntStream.range(0, t.getRowCount()).filter(r -> received.equals(t.getValueAt(r, 4))).count());
        popup(t, row(t, received), "Delete");
        // The delete confirmation carries the voucher's R- prefix on its second line. After the
        // refresh the received cheque is gone and the paid one remains.
        assertTrue(answer(JOptionPane.YES_OPTION).startsWith("Are you sure you want to delete\nR- "));
        run(refresh);
        until(() -> row(t, received) < 0 && row(t, paid) >= 0);

        popup(t, row(t, paid), "Generate Voucher");
        PaymentPanel pay = field(AppContext.getInstance().findTopComponent("Payment Voucher"), "entryPanel");
        until(() -> pay.entries.size() == 1);
        VoucherEntry entry = (VoucherEntry) pay.entries.get(0);
        // The generated payment entry carries the PDC's cheque, 3000.00 at scale 2, and ledger
        // 107.
        assertEquals(List.of(paid, "3000.00", 107L), List.of(entry.getChequeNo(), entry.getAmount().toString(), entry.getLedgerId()));
        LookupBox mode = field(pay, "byAccountField");
        pick(mode, "City Bank OD A/c");
        click(pay, "submitButton");
        // A different mode account is refused, with its own message wording. Picking the original
        // bank again and waiting for its cheque map lets the submit succeed.
        assertEquals("Account not matched from PDC Voucher.", answer(0));
        pick(mode, "State Bank Current A/c");
        until(() -> freeChequesOf(pay) != null);
        click(pay, "submitButton");
        assertTrue(answer(0).startsWith("Voucher no : "));
        run(refresh);
        // Column 15 becomes TRUE once the voucher is generated; after that Generate, Modify and
        // Delete are each refused.
        until(() -> Boolean.TRUE.equals(t.getValueAt(row(t, paid), 15)));
        for (String item : List.of("Generate Voucher", "Modify", "Delete")) {
            popup(t, row(t, paid), item);
            assertEquals(item.startsWith("Generate") ? "Select Non Generated Vouchers Only." : "Voucher Already Generated!", answer(0));
        }
    }

    /**
     * Field visibility ANY lets readerForUpdating write JSON straight into the private fields of
     * the existing settings and account objects. Fields not named in the JSON keep their values,
     * which is how tests flip single settings and put them back.
     */
    private static final ObjectMapper FIELDS = new ObjectMapper().setVisibility(PropertyAccessor.FIELD, Visibility.ANY);

    private static List<String> rows(Vector<?> entries) {
        // Each entry becomes "invoice amount", with the amount at its own scale, such as "B1
        // 400.00".
        return entries.stream().map(e -> ((VoucherEntry) e).getInvoiceNo() + " " + ((VoucherEntry) e).getAmount()).collect(Collectors.toList());
    }

    @Test
    void autoAdjustFillsTheBillsFirstInFirstOutOrFromTheLastBill() throws Exception {
        ReceiptVoucherPanel r = field(open("Receipt", "Receipt Voucher"), "entryPanel");
        pick(field(r, "toLedgerField"), "Cash");
        pick(r.byLedgerField, "Mehta Fabrics");
        until(() -> r.adjustmentItems != null);
        PaymentPanel p = field(open("Payment", "Payment Voucher"), "entryPanel");
        pick(field(p, "byAccountField"), "Cash");
        p.billList = null;
        pick(field(p, "toAccountField"), "Mehta Fabrics");
        until(() -> p.billList != null);
        AdjustmentRequest adjustments = new AdjustmentRequest();
        adjustments.requestType = "R";
        adjustments.items = new Vector<>();
        BillRequest bills = new BillRequest();
        bills.requestType = "P";
        bills.bills = new Vector<>();
        // Three bills of 400, 500 and 300, in that order, are built twice with the same numbers:
        // as adjustment items for the receipt panel and as bill payloads for the payment panel.
        // For example "B1:400" splits into "B1" and "400".
        for (String bill : List.of("B1:400", "B2:500", "B3:300")) {
            AdjustmentItem item = new AdjustmentItem();
            AccountBalancePayload payload = new AccountBalancePayload();
            item.billNo = payload.billNo = bill.substring(0, 2);
            item.type = payload.billType = "S";
            item.amount = payload.amount = new BigDecimal(bill.substring(3));
            adjustments.items.add(item);
            bills.bills.add(payload);
        }
        try {
            // For each order and amount, the same bills are delivered to both panels through
            // FinanceContext, the entries are cleared, and Auto Adjust is added; both panels must
            // split the amount the same way.
            for (String order : List.of("FIFO", "LAST")) {
                FIELDS.readerForUpdating(AppContext.getInstance().getCompanySettings()).readValue("{\"adjustmentOrder\":\"" + order + "\"}");
                for (String amount : List.of("1100", "1500")) {
                    SwingUtilities.invokeAndWait(() -> {
                        FinanceContext.getInstance().receive(adjustments);
                        FinanceContext.getInstance().receive(bills);
                        r.entries.clear();
                        p.entries.clear();
                        r.invoiceNoField.setText("Auto Adjust");
                        p.invoiceCombo.setText("Auto Adjust");
                        r.amountField.setText(amount);
                        p.amountField.setText(amount);
                    });
                    click(r, "addButton");
                    click(p, "addButton");
                    // FIFO 1100 takes 400 and 500 and the remaining 200 from B3. FIFO 1500 fills
                    // all three bills, 1200, and leaves 300 as Advance. LAST works back from B3:
                    // 1100 takes 300 and 500 and then 300 of B1, and 1500 fills all three and
                    // again leaves 300 as Advance.
                    List<String> expected = Map.of("FIFO1100", List.of("B1 400.00", "B2 500.00", "B3 200.00"),
                            "FIFO1500", List.of("B1 400.00", "B2 500.00", "B3 300.00", "Advance 300.00"),
                            "LAST1100", List.of("B3 300.00", "B2 500.00", "B1 300.00"),
                            "LAST1500", List.of("B3 300.00", "B2 500.00", "B1 400.00", "Advance 300.00")).get(order + amount);
                    assertEquals(expected, rows(r.entries), order + amount);
                    assertEquals(expected, rows(p.entries), order + amount);
                }
            }
        } finally {
            // The order is set back to FIFO whatever happens.
            FIELDS.readerForUpdating(AppContext.getInstance().getCompanySettings()).readValue("{\"adjustmentOrder\":\"FIFO\"}");
        }
    }

    @Test
    void receiptAndPaymentSubmitsKeepTheirEntries() throws Exception {
        // The exchange rate and a copy of the voucher print settings are kept so the finally block
        // can restore both.
        BigDecimal rate = AppContext.getInstance().getCompanySettings().getExchangeRate();
        Vector<BarcodeSettings> printing = AppContext.getInstance().getVoucherSettings();
        List<BarcodeSettings> printingBefore = List.copyOf(printing);
        try {
            ReceiptVoucherPanel r = field(open("Receipt", "Receipt Voucher"), "entryPanel");
            pick(field(r, "toLedgerField"), "State Bank Current A/c");
            pick(r.byLedgerField, "Mehta Fabrics");
            until(() -> r.adjustmentItems != null);
            // Two Advance lines, cheque 111 for 100 and cheque 222 for 200, each split out of its
            // string by position.
            for (String line : List.of("111 100", "222 200")) {
                run(() -> {
                    r.invoiceNoField.setText("Advance");
                    r.chequeNoField.setText(line.substring(0, 3));
                    r.amountField.setText(line.substring(4));
                });
                click(r, "addButton");
            }
            // Changing the second line's cheque to 111 is refused as a duplicate, and the line
            // keeps 222.
            run(() -> r.setValueAt("111", 1, 1));
            assertEquals("Duplicate Cheque Number.", answer(0));
            assertEquals("222", r.entries.get(1).getChequeNo());
            FIELDS.readerForUpdating(AppContext.getInstance().getCompanySettings()).readValue("{\"foreignCurrency\":true,\"exchangeRate\":2}");
            for (int i = 0; i < 2; i++) {
                click(r, "submitButton");
                assertTrue(answer(JOptionPane.NO_OPTION).startsWith("Cheque Number not selected."));
            }
            // Two submits, each declined at the missing-cheque prompt, still leave 100 and 200
            // divided by the rate of 2 only once: 50.00 and 100.00.
            assertEquals(List.of("Advance 50.00", "Advance 100.00"), rows(r.entries), "converted once");
            closeWindows();

            FIELDS.readerForUpdating(AppContext.getInstance().getCompanySettings()).readValue("{\"foreignCurrency\":false}");
            // The receipt print settings are removed for the rest of this test and put back in the
            // finally block.
            printing.removeIf(s -> "R".equals(s.getVoucherType()));
            Fin_ReceiptTopComponent t = open("Receipt", "Receipt Voucher");
            ReceiptVoucherPanel single = field(t, "entryPanel");
            pick(field(single, "toLedgerField"), "Cash");
            pick(single.byLedgerField, "Capital");
            run(() -> {
                single.invoiceNoField.setText("Advance");
                single.amountField.setText("100");
            });
            click(single, "addButton");
            click(single, "submitButton");
            // Both the entry list and the window's sentData must be empty before the test goes on.
            until(() -> single.entries.isEmpty() && t.sentData.isEmpty());
            assertEquals(113L, ((AccountEntry) single.recentEntries.lastElement()).getLedgerId());
            // With splitByLedger on, one submit of two parties' lines raises each party's signed
            // balance by its own line: 30 and 70.
            FIELDS.readerForUpdating(AppContext.getInstance().getCompanySettings()).readValue("{\"splitByLedger\":true}");
            BigDecimal mehta = balance(106), capital = balance(113);
            for (String party : List.of("Mehta Fabrics", "Capital")) {
                pick(single.byLedgerField, party);
                run(() -> {
                    single.invoiceNoField.setText("Advance");
                    single.amountField.setText(party.equals("Capital") ? "70" : "30");
                });
                click(single, "addButton");
            }
            click(single, "submitButton");
            until(() -> single.entries.isEmpty() && t.sentData.isEmpty());
            until(() -> balance(106).compareTo(mehta.add(new BigDecimal(30))) == 0 && balance(113).compareTo(capital.add(new BigDecimal(70))) == 0);

            PaymentPanel p = field(open("Payment", "Payment Voucher"), "entryPanel");
            LookupBox mode = field(p, "byAccountField"), to = field(p, "toAccountField");
            pick(mode, "Cash");
            p.billList = null;
            // The name is typed with a trailing space, and every auto-adjusted line must still
            // carry ledger 106.
            pick(to, "Mehta Fabrics ");
            until(() -> p.billList != null);
            run(() -> {
                p.invoiceCombo.setText("Auto Adjust");
                p.amountField.setText("100");
            });
            click(p, "addButton");
            until(() -> !p.entries.isEmpty());
            assertTrue(p.entries.stream().allMatch(e -> ((VoucherEntry) e).getLedgerId() == 106L), "typed to-account");
            // With groupFlag set to Y on account 101, submit refuses the payment mode. After the
            // flag is set back to N, the mode is picked again and the voucher saves.
            FIELDS.readerForUpdating(AppContext.getInstance().getAccountMap().get(101L)).readValue("{\"groupFlag\":\"Y\"}");
            click(p, "submitButton");
            assertEquals("Enter a valid payment mode", answer(0));
            FIELDS.readerForUpdating(AppContext.getInstance().getAccountMap().get(101L)).readValue("{\"groupFlag\":\"N\"}");
            pick(mode, "Cash");
            click(p, "submitButton");
            assertTrue(answer(JOptionPane.OK_OPTION).startsWith("Voucher no : "));
            until(() -> p.entries.isEmpty());
            assertEquals(106L, ((AccountEntry) p.recentEntries.lastElement()).getLedgerId());
        } finally {
            // Restores the rate and the foreign-currency and split flags, the print settings, and
            // account 101's flag, so later tests see the state they started with.
            FIELDS.readerForUpdating(AppContext.getInstance().getCompanySettings()).readValue("{\"foreignCurrency\":false,\"splitByLedger\":false,\"exchangeRate\":" + rate + "}");
            printing.clear();
            printing.addAll(printingBefore);
            FIELDS.readerForUpdating(AppContext.getInstance().getAccountMap().get(101L)).readValue("{\"groupFlag\":\"N\"}");
        }
    }

    @Test
    void refusals() throws Exception {
        ReceiptVoucherPanel r = field(open("Receipt", "Receipt Voucher"), "entryPanel");
        LookupBox to = field(r, "toLedgerField");
        // An empty mode makes submit refuse; with a mode but no lines, submit asks for an entry; a
        // zero amount is refused at add.
        pick(to, "");
        click(r, "submitButton");
        assertEquals("Enter a valid receipt mode", answer(0));
        pick(to, "Cash");
        click(r, "submitButton");
        assertEquals("Add entry before Submit.", answer(0));
        pick(to, "State Bank Current A/c");
        pick(r.byLedgerField, "Mehta Fabrics");
        until(() -> r.adjustmentItems != null);
        run(() -> r.amountField.setText("0"));
        click(r, "addButton");
        assertEquals("The Value OF Amount Cannot Be zero", answer(0));
        pick(field(r, "chequeBookField"), "SBI Receipts 5001-5030");
        until(() -> freeChequesOf(r) != null);
        run(() -> {
            r.invoiceNoField.setText("Advance");
            r.amountField.setText("100");
            // Cheque 5001 is refused as invalid here.
            r.chequeNoField.setText("5001");
        });
        click(r, "addButton");
        assertEquals("Invalid Cheque Number", answer(0));
        RegisterReport lastFree = new RegisterReport();
        lastFree.setReportType("CHQ_ISSUE_REC");
        lastFree.setBookId(2);
        // A register reply that lists 5030 as the only free cheque of book 2 is pushed through
        // FinanceContext. After it, 5030 is accepted and the total reads one hundred in words.
        lastFree.setEntries(new Vector<>(List.of(FIELDS.readValue("{\"bookId\":2,\"chequeNo\":\"5030\"}", Cheque.class))));
        SwingUtilities.invokeAndWait(() -> {
            FinanceContext.getInstance().receive(lastFree);
            r.chequeNoField.setText("5030");
        });
        click(r, "addButton");
        until(() -> r.entries.size() == 1);
        assertEquals("Rupees One Hundred Only", ((JLabel) field(r, "voucherTotalLabel")).getText(), "the book's last free cheque is taken");

        PaymentPanel p = field(open("Payment", "Payment Voucher"), "entryPanel");
        pick(field(p, "byAccountField"), "State Bank Current A/c");
        pick(field(p, "toAccountField"), "Office Rent");
        run(() -> p.amountField.setText("0"));
        click(p, "addButton");
        assertEquals("The Value of Amount Cannot Be Zero", answer(0));
        run(() -> {
            p.amountField.setText("100");
            // Cheque 100101 passes add, but submit refuses it as already used.
            p.chequeNoField.setText("100101");
        });
        click(p, "addButton");
        click(p, "submitButton");
        assertEquals("Cheque no. 100101 is already used", answer(0));

        PDCVoucherPanel d = field(open("PDC Receipt", "PDC Receipt"), "panel");
        pick(d.modeCombo, "State Bank Current A/c");
        pick(d.chequeBookCombo, "SBI Receipts 5001-5030");
        until(() -> freeChequesOf(d) != null);
        // The PDC receipt also refuses an empty submit and, at add, cheque 5001.
        click(d, "submitButton");
        assertEquals("Add entry before Submit.", answer(0));
        pick(d.ledgerCombo, "Mehta Fabrics");
        run(() -> {
            d.amountField.setText("100");
            d.chequeNoField.setText("5001");
        });
        click(d, "addButton");
        assertEquals("Invalid Cheque Number", answer(0));
    }

    private static DateChangeDialog dateDialog() {
        // Returns the first showing date-change dialog, or null, so until can wait for it to
        // appear.
        for (Window w : Window.getWindows()) {
            if (w instanceof DateChangeDialog d && d.isShowing()) {
                return d;
            }
        }
        return null;
    }
}
