/*
 * Builds and submits receipt vouchers in a Swing panel. The user picks a receipt-mode account
 * ("to" ledger), then adds credit rows against "by" ledgers into the shared `entries` Vector,
 * which `entriesTable` shows through the `VoucherTableListener` callbacks (`getValueAt`,
 * `setValueAt`, `isCellEditable`). Rows also arrive from bill allocation, clipboard paste, PDC
 * entries, bill lists, barcode lines and server messages in `handleMessage`. `submitVoucher`
 * checks the rows, fills a `VoucherRequest` and hands it to `saveVoucher`, which sends it through
 * `dataService` and disables submit until `onSaveResult`. Cheque numbers load asynchronously:
 * `loadChequeNumbers` requests them and `handleMessage` fills `chequeNumbersByBook`. The add
 * button's text, "Add" or "Modify", acts as the row-editing mode flag. A list of recent rows,
 * capped at five and kept in `SessionCache` under "receipt_entries", backs the lower table.
 */
package com.reports.finance;

import adcnumberformatter.AdcNumberFormatter;

import com.as.client.asui.common.AccountNames;
import com.as.client.asui.common.AmountFormatter;
import com.as.client.asui.common.AppContext;
import com.as.client.asui.common.ChangeRequest;
import com.as.client.asui.common.ChequeBooks;
import com.as.client.asui.common.ChequeLog;
import com.as.client.asui.common.ChequeNumbers;
import com.as.client.asui.common.ColorHelper;
import com.as.client.asui.common.DateField;
import com.as.client.asui.common.DialogUtil;
import com.as.client.asui.common.EntryPermissions;
import com.as.client.asui.common.ExtraQtyCalculator;
import com.as.client.asui.common.FocusOrderPolicy;
import com.as.client.asui.common.ItemNameResolver;
import com.as.client.asui.common.LedgerLookup;
import com.as.client.asui.common.LedgerValidator;
import com.as.client.asui.common.LookupBox;
import com.as.client.asui.common.MenuRegistry;
import com.as.client.asui.common.OrderTable;
import com.as.client.asui.common.RequestValidator;
import com.as.client.asui.common.SessionCache;
import com.as.client.asui.common.TextDefaults;
import com.as.client.asui.common.VoucherTable;
import com.as.common.AccountEntry;
import com.as.common.AdjustmentItem;
import com.as.common.BarcodeLine;
import com.as.common.BaseMessage;
import com.as.common.LedgerEntry;
import com.as.common.StockEntry;
import com.as.common.VoucherEntry;
import com.as.common.messages.Account;
import com.as.common.messages.AdjustmentRequest;
import com.as.common.messages.AltUnitReportMessage;
import com.as.common.messages.ChequeBook;
import com.as.common.messages.EntryRecord;
import com.as.common.messages.InvoiceInfo;
import com.as.common.messages.OrderRequest;
import com.as.common.messages.PartyInfo;
import com.as.common.messages.RegisterReport;
import com.as.common.messages.ReportLine;
import com.as.common.messages.VoucherLookupRequest;
import com.as.common.messages.VoucherRequest;
import com.as.common.utils.AppPreferences;
import com.as.common.utils.CollectionUtils;
import com.as.common.utils.StringMatchUtils;
import com.as.common.utils.UserSettings;
import com.as.financeprint.VoucherPrinter;
import com.as.interfaces.JobWorkerListener;
import com.as.interfaces.VoucherTableListener;
import com.as.interfaces.UiFiles.SelectionListener;
import com.as.interfaces.UiFiles.VectorComboModel;
import com.as.interfaces.cellRenderer.AmountRenderer;
import com.as.interfaces.utilities.FieldHighlighter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;

/**
 * Implements the three listener interfaces so that the entries table, the lookup boxes and the
 * job-worker dialog all call back into this one panel; the panel holds all form state itself.
 */
public class ReceiptVoucherPanel extends JPanel implements 
SelectionListener,
VoucherTableListener,JobWorkerListener
{
    /**
     * Supplies accounts, parties and groups by id or name, and carries every request this panel
     * sends; the constructor registers the panel with it under "Receipt".
     */
    final DataService dataService;
    AmountFormatter amountFormatter;
    /**
     * Cast from the `TopComponent` given to the constructor, so any other component type fails
     * there with `ClassCastException`. Its `sentData` table receives deep copies of sent requests
     * keyed by ledger id.
     */
    final Fin_ReceiptTopComponent topComponent;
    private final LedgerValidator fieldValidator = new LedgerValidator();
    /**
     * Voucher being modified, or the last request sent. It is null after `clearForm`.
     * `setVoucherReference`, `printVoucher`, `setPrintVoucherNo` and `setModifyMode(true)`
     * dereference it, so they need a voucher loaded or sent first.
     */
    private VoucherRequest currentVoucher;
    /**
     * By-ledger account for the next row. It is set by `onByLedgerSelected` and by a double-click
     * on a row, and read by `addEntry` and `allocateAmount` for the row's name, id and group code.
     */
    private Account selectedAccount;
    /**
     * To-account of the loaded PDC entries; `submitVoucher` refuses a "PDC_VOU" voucher whose
     * receipt mode is another account.
     */
    private long pdcAccountId;
    /**
     * Maps a cheque book id to its still-available cheque numbers. It is built in `handleMessage`
     * from a "CHQ_ISSUE_REC" report, and null means no list has arrived since the last reset.
     * Every reader takes only the first map entry, through `entrySet().iterator().next()`.
     */
    private HashMap<Long,Vector> chequeNumbersByBook;
    /**
     * Net amount per ledger of the voucher as loaded for modification, with "D" rows added and
     * other rows subtracted. `submitVoucher` passes it to `isExcessOnModify`. It is dropped when
     * modify mode ends.
     */
    private HashMap<Long,BigDecimal> amountsByAccount;
    /**
     * Rows of the voucher being built. The same `Vector` is handed to `entriesTable.setRows`, so
     * table row indexes are indexes into this list.
     */
    Vector<VoucherEntry> entries=null;
    /**
     * True when the last `addEntry` ran in Add mode. `submitVoucher` converts foreign-currency
     * amounts only while it is true and clears it after converting, so one submit converts at most
     * once.
     */
    private boolean isNewEntry=true;
    private boolean isModifyMode;
    /**
     * Bills from the last adjustment reply, in the order of the invoice box's list. The first
     * `adjustmentItems.size()` positions of that list line up with this Vector, so the selected
     * index of a bill text picks its item.
     */
    Vector adjustmentItems;
    /**
     * Adjustment id of the row opened for editing; `loadAdjustments` uses it to preselect that
     * bill in an "RM" reply, then resets it to 0.
     */
    private long selectedAdjustmentId=0;
    /**
     * Serial number of the loaded voucher. It is copied into every request, and is 0 for a new
     * voucher after `clearForm`.
     */
    private long serialNo;
    /**
     * Display strings of the bills, built in `loadAdjustments` in the same order as
     * `adjustmentItems`. `allocateAmount` uses its size as the loop bound while it reads
     * `adjustmentItems` at the same index.
     */
    private Vector itemDescriptions=null;
    /**
     * `AccountEntry` rows of recently saved vouchers shown in `voucherListTable`. They are stored
     * back into `SessionCache` under "receipt_entries" after each change, so a reopened panel sees
     * them.
     */
    Vector recentEntries;
    /**
     * Narrations offered in the narration box, copied from the application list at construction.
     * In narration mode 2 `loadAdjustments` replaces the box's items with a filtered subset of it.
     */
    private Vector narrationList = null;
    /**
     * Id sent as the original voucher id on a modify request; set through `setOriginalVoucherId`
     * and reset to 0 by `clearForm`.
     */
    private long originalVoucherId;
    /**
     * Origin of the voucher being entered. "PDC_VOU", "APPT_RECEIPT" and
     * "ADD_RECEIPT_FROM_APPOINTMENT_REGISTER" each change a check or a field in `submitVoucher`,
     * `addEntry` or `onByLedgerSelected`. It is null for a plain entry.
     */
    private String sourceVoucherType;
    /**
     * Becomes true in `loadVoucher` once any row's request key contains "HA", and stays true until
     * `clearForm`. `saveVoucher` then tags modify requests with "HA" when approval is required.
     */
    private boolean isHighAuthority=false;
    private JButton addButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton submitButton;
    LookupBox byLedgerField;
    JCheckBox narrationCheckBox;
    JCheckBox voucherNoCheckBox;
    private LookupBox chequeBookField;
    private LookupBox partyField;
    private JLabel receiptModeLabel;
    private JLabel amountLabel;
    private JLabel narrationLabel;
    private JLabel currencyLabel;
    private JLabel dateLabel;
    private JLabel byLedgerCaptionLabel;
    private JLabel chequeNoLabel;
    private JLabel chequeBookTypeLabel;
    private JLabel partyLabel;
    private JLabel invoiceLabel;
    private JPanel formPanel;
    private JScrollPane amountInWordsScrollPane;
    private JSeparator separator;
    private JTextArea amountInWordsArea;
    private JLabel descriptionLabel;
    private JLabel voucherTotalLabel;
    private JLabel voucherTitleLabel;
    VoucherTable entriesTable;
    OrderTable voucherListTable;
    private LookupBox toLedgerField;
    JTextField amountField;
    JTextField chequeNoField;
    JTextField currentBalanceField;
    LookupBox invoiceNoField;
    private JTextField narrationField;
    DateField dateField;
    JTextField toCurrentBalanceField;
    private JTextField toDescriptionField;
    /**
     * Popup-menu handler that the constructor registers for the recent-vouchers table.
     */
    private final ActionListener recentMenuListener = new ItemSelectionListener(this);

    /**
     * Wires the panel together. `initComponents` must run before any widget is touched. The table
     * listeners point back at this panel, and the saved recent rows and checkbox choices are
     * restored from the session cache and user settings.
     */
    public ReceiptVoucherPanel(DataService dataService,TopComponent component)
    {
        currentVoucher=null;
        this.topComponent = ((Fin_ReceiptTopComponent)component);
        this.dataService = dataService;
        // The date field opens its picker over the application's main frame.
        dateField = new DateField(AppContext.getInstance().getMainFrame());
        dateField.setDateEditable(true);
        narrationList = new Vector<>();
        // Narrations are copied into a separate list so that later filtering in `loadAdjustments`
        // leaves the application's own list as it was.
        narrationList.addAll(ColorHelper.copyList(AppContext.getInstance().getNarrations()));
        amountFormatter = AppContext.getInstance().getAmountFormatter();
        this.narrationField = new VectorComboModel(narrationList);
        this.chequeNoField = new VectorComboModel(new Vector());
        initComponents();
        voucherTitleLabel.setText("Receipt Voucher");
        // Receipt modes come from the mode accounts and by-ledgers from the ledger accounts; each
        // box then gets its own lookup type.
        toLedgerField.setItems(LedgerLookup.getInstance().namesOf(AccountNames.getInstance().getModeAccounts()));
        byLedgerField.setItems(LedgerLookup.getInstance().namesOf(AccountNames.getInstance().getLedgerAccounts()));
        toLedgerField.setLookupType(AccountNames.MODE_TYPE);
        byLedgerField.setLookupType(AccountNames.LEDGER_TYPE);
        // The cheque-book and party boxes get fixed lookup types; the party box starts active with
        // the worker names as choices.
        chequeBookField.setLookupType(61);
        this.partyField.setLookupType(29);
        this.partyField.setItems(ChequeBooks.getInstance().getWorkerNames(false));
        this.partyField.setActive(true);
        // `entriesTable` calls this panel for cell values, edits, double-clicks and paste, so the
        // table never holds its own copy of the rows.
        entriesTable.setTableListener(this);
        entriesTable.setPasteSupport(this);
        // Registration lets the data service route replies such as cheque lists and adjustment
        // lists to `handleMessage` and `loadAdjustments`.
        this.dataService.registerPanel("Receipt", this);
        setupKeyBindings();
        setupFocusOrder();
        markRequiredFields();
        // A new form starts at a zero amount, and the cheque number stays locked until a receipt
        // mode with a cheque book is chosen in `updateChequeBookType`.
        amountField.setText("0.00");
        setSize(200,200);
        // Registers the recent-vouchers table for the popup menu handled by `recentMenuListener`.
        MenuRegistry.getInstance().register(13, voucherListTable.getTable(), recentMenuListener);
        invoiceNoField.setActive(false);
        chequeNoField.setEditable(false);
        // A fresh empty Vector becomes the shared row list that the table and every add/delete
        // path modify.
        entries =new Vector<VoucherEntry>();
        entriesTable.setRows(entries);
        voucherListTable.setTableListener(new OrderTableListenerImpl(this));
        // Restores the recent rows kept from an earlier panel in this session; an empty Vector
        // stands in when none were cached.
        recentEntries = SessionCache.getInstance().get("receipt_entries");
        if (recentEntries == null) {
            recentEntries = new Vector<>();
        }
        voucherListTable.setRows(recentEntries);
        dateField.requestFocus();
        // Restores the user's choices to keep narration between rows and the voucher-number flag,
        // plus the last invoice choice ("Advance" or "Auto Adjust") saved by
        // `invoiceNoActionPerformed`.
        narrationCheckBox.setSelected(UserSettings.getInstance().getBoolean("ReceiptNarration"));
        voucherNoCheckBox.setSelected(UserSettings.getInstance().getBoolean("ReceiptVNo"));
        String invoiceInfo = UserSettings.getInstance().getString("saveInvoiceInfo_Receipt");
        if(invoiceInfo!=null){
            invoiceNoField.setText(invoiceInfo);
        }
    }

    // Ctrl+S submits, Ctrl+W closes, Ctrl+F1 adds an entry, Ctrl+Y deletes the selected entry.
    private void setupKeyBindings() {
        // With JComponent.WHEN_IN_FOCUSED_WINDOW these shortcuts fire from any field in the
        // window, not only when the button has focus.
        submitButton.registerKeyboardAction(event -> {
            submitButton.requestFocus();
            submitVoucher();
        }, KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
        cancelButton.registerKeyboardAction(event -> closeForm(), KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.CTRL_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
        addButton.registerKeyboardAction(event -> addEntry(), KeyStroke.getKeyStroke(KeyEvent.VK_F1, InputEvent.CTRL_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
        deleteButton.registerKeyboardAction(event -> deleteEntry(), KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    /**
     * Shows a saved voucher for viewing or modification. Its rows replace `entries`, each getting
     * its ledger name, a rounded amount, group code and the voucher's cheque book id.
     * `amountsByAccount` receives the net per ledger. The last non-zero party id fills the party
     * box, and then the date, receipt mode, cheque-book label, book name and cheque numbers
     * follow.
     */
    public final void loadVoucher(final VoucherRequest voucher) {
        // The formatter is fetched again so a setting changed since construction applies to this
        // load.
        amountFormatter = AppContext.getInstance().getAmountFormatter();
        this.currentVoucher = voucher;
        serialNo = voucher.getSerialNo();

         Vector voucherEntries = voucher.getEntries();


        if (entries != null && !entries.isEmpty()) {
            entries.clear();
        }
        if (voucherEntries != null) {
            long partyId=0;
            amountsByAccount = new HashMap<Long,BigDecimal>();
            for (int i = 0; i < voucherEntries.size(); ++i) {
                VoucherEntry entry = (VoucherEntry) voucherEntries.elementAt(i);
                // Once one row's request key contains "HA" the flag stays set; later rows are not
                // checked.
                if(isHighAuthority==false) isHighAuthority = StringMatchUtils.containsAny(entry.getReqKey(), new String[]{"HA"});
                // Overwritten on every row, so the party shown comes from the last row that was
                // read.
                partyId= entry.getPartyId();
                final Account ledger = dataService.getAccount(entry.getLedgerId());
                entry.setAccountName(ledger.getName());
                entry.setAmount(AdcNumberFormatter.getDefault().round(entry.getAmount()));
                // Running net per ledger id: a "D" row adds its amount and any other row subtracts
                // it, on top of the rounded value already stored. Example: with 100.00 stored for
                // a ledger, a "C" row of 30.00 leaves 70.00.
                amountsByAccount.put(ledger.getId(), AdcNumberFormatter.getDefault().round(amountsByAccount.get(ledger.getId())).add(entry.getDrCr().equals("D") ? entry.getAmount() : entry.getAmount().negate()));
                entry.setGroupCode(ExtraQtyCalculator.getInstance().getGroupCode(ledger));
                // Every loaded row takes the voucher's cheque book id, so `validateChequeBook`
                // later sees one book unless rows are added with another.
                entry.setChequeBookId(currentVoucher.getChequeBookId());
                this.entries.add(entry);
            }
            if (partyId != 0) {
                PartyInfo partyInfo = dataService.getParty(partyId);
                if (partyInfo != null) {
                    this.partyField.setText(partyInfo.getName());
                }
            }
            entriesTable.setRows(this.entries);
        }
        // The total is refreshed even when the voucher has no rows, so the label then shows zero
        // in words.
        this.updateTotal();
        setDate(voucher.getDate());
        Account toAccount = dataService.getAccount(voucher.getAccountId());
        toLedgerField.setActive(true);
        toLedgerField.setText(toAccount.getName());
        toLedgerField.setDescription(AppContext.getInstance().getLedgerDescription(toLedgerField.getText()));
        // The cheque-book label and list are set from the receipt mode before the book name is
        // filled in, because `updateChequeBookType` clears the cheque number field.
        updateChequeBookType();
        if (this.currentVoucher != null && this.currentVoucher.getChequeBookId() != 0L) {
           ChequeBook chequeBook = ChequeNumbers.getInstance().findById(this.currentVoucher.getChequeBookId());
           if (chequeBook != null) {
               this.chequeBookField.setText(chequeBook.getName());
           }
           // Clearing the cached map makes `loadChequeNumbers` request the book's list again;
           // `handleMessage` then adds back the numbers this voucher already uses.
           resetChequeNumbers();
        }
    }

    /**
     * Parses the amount box text with the current formatter and shows it spelled out in the
     * read-only text area; `amountFocusLost` and `amountKeyReleased` call it on every change.
     */
    final void updateAmountInWords() {
        amountInWordsArea.setText(AmountFormatter.toWords(this.amountFormatter.toDecimal(this.amountField.getText()), true, null));
    }

    /**
     * Adds up every row's amount and shows the sum in words in the total label. Example: rows of
     * 100.00 and 50.50 give 150.50 spelled out. A null row list gives zero.
     */
    private void updateTotal() {
        BigDecimal total = BigDecimal.ZERO;

        if (this.entries != null) {
            for (final VoucherEntry entry : entries) {
                total = total.add(entry.getAmount());
            }
        }
        voucherTotalLabel.setText(AmountFormatter.toWords(total, true, null));
    }

    /**
     * Requires a current voucher; it is null after `clearForm` until `loadVoucher` or
     * `saveVoucher` sets one.
     */
    public final void setVoucherReference(final long reference) {
        this.currentVoucher.setReference(reference);
        return;
    }

    /**
     * Prints or previews the current voucher. A bracketed prefix is first cut from invoice numbers
     * on the voucher's own row objects, so the change also shows wherever those rows are
     * displayed. Example: "[A]12" prints as "12". A "[" without "]" leaves the text whole, since
     * `indexOf` gives -1 and the cut starts at 0.
     */
    public final void printVoucher(final boolean preview) {
        if (this.currentVoucher.getEntries() != null && this.currentVoucher.getEntries().size() > 0) {
            for (int i = 0; i < this.currentVoucher.getEntries().size(); ++i) {
                final VoucherEntry voucherEntry = (VoucherEntry) this.currentVoucher.getEntries().elementAt(i);
                if ( voucherEntry.getInvoiceNo()!=null
                        && voucherEntry.getInvoiceNo().contains("[")) {
                    voucherEntry.setInvoiceNo(voucherEntry.getInvoiceNo().substring(voucherEntry.getInvoiceNo().indexOf("]") + 1));
                }
            }
        }
        // The printer gets the rows plus voucher number, date and receipt-mode account id; the
        // `preview` flag selects preview instead of printing.
        final VoucherPrinter voucherPrinter = new VoucherPrinter(this.currentVoucher.getEntries());
        voucherPrinter.setVoucherNo(this.currentVoucher.getVoucherNo());
        voucherPrinter.setDate(currentVoucher.getDate());
        voucherPrinter.setAccountId(this.currentVoucher.getAccountId());
        voucherPrinter.setPreview(preview);
        voucherPrinter.print();
    }

    /**
     * Sets the date while keeping it editable; the by-ledger balance box is read-only whenever a
     * date is set this way.
     */
    private void setDate(final Date date) {
        this.dateField.setDate(date);
        this.dateField.setDateEditable(true);
        currentBalanceField.setEditable(false);
        return;
    }

    /**
     * Modify mode shows the voucher number in the title, so a current voucher must exist, and
     * locks the date. Leaving it discards the loaded per-ledger amounts and unlocks the date.
     */
    public final void setModifyMode(final boolean modifyMode) {
        this.isModifyMode = modifyMode;
        if (this.isModifyMode) {
            this.voucherTitleLabel.setText("Receipt Voucher/" + currentVoucher.getVoucherNo());
            this.entriesTable.setEnabled(true);
            this.dateField.setDateEditable(false);
        }
        else {
            amountsByAccount = null;
            this.dateField.setDateEditable(true);
        }
        return;
    }

    /**
     * Reloads the three lookup lists. Unlike the constructor, the by-ledger list here is filtered
     * for voucher type "R".
     */
    public final void reloadLedgers() {
        this.toLedgerField.setItems(LedgerLookup.getInstance().namesOf(AccountNames.getInstance().getModeAccounts()));
        this.byLedgerField.setItems(LedgerLookup.getInstance().namesOf(AccountNames.getInstance().filterForVoucher("R", AccountNames.getInstance().getLedgerAccounts())));
        this.partyField.setItems(ChequeBooks.getInstance().getWorkerNames(false));
    }

    /**
     * Handles a receipt-mode choice. An unknown or blocked account clears the box. Otherwise the
     * cheque state is reset, the description and colored balance are shown, and the cheque-book
     * label is updated. A receipt mode in group id 12 that is not a cheque account is refused when
     * any row already has a cheque number.
     */
    final void onToLedgerSelected() {
        final Account toAccount = this.dataService.getAccount(this.toLedgerField.getText());
        if (toAccount == null ||  ExtraQtyCalculator.isBlocked(toAccount.getId())) {
            this.toLedgerField.clear();
        }
        else {   
            // The cached numbers belong to the previous receipt mode's book, so the map, book list
            // and number list are emptied before anything new is chosen.
            chequeNumbersByBook = null;
            chequeBookField.setItems(null);
            ((VectorComboModel) chequeNoField).setItems(new Vector());
            toLedgerField.setDescription(AppContext.getInstance().getLedgerDescription(toLedgerField.getText()));
            toDescriptionField.setText(toAccount.getDescription());
            // Only the first row with a cheque number triggers the error; the loop stops there.
            if (entries != null && !entries.isEmpty()) {
                for (int i = 0; i < entries.size(); i++) {
                    VoucherEntry voucherEntry = entries.elementAt(i);
                    final String chequeNo = voucherEntry.getChequeNo();
                    if (chequeNo != null && !chequeNo.isEmpty() &&
                            AccountNames.isInGroups(toAccount.getGroupId(), new long[]{12L}) &&
                            !ChequeNumbers.getInstance().isChequeAccount(toAccount.getId(),false)) {
                        this.toLedgerField.setText("");
                        this.toLedgerField.setDescription(null);
                        DialogUtil.showError(this, "You Can Not Proceed Because \n Cheque No. has Exist.");
                                entriesTable.getTable().repaint();
                                break;
                            
                    }
                }
            }
            // The balance color depends on the balance type and value through the formatter; the
            // text is the rounded balance.
            toCurrentBalanceField.setForeground(amountFormatter.balanceColor(toAccount.getBalanceType(), toAccount.getBalance()));
            toCurrentBalanceField.setText(amountFormatter.format(AdcNumberFormatter.getDefault().round(toAccount.getBalance())));
            updateChequeBookType();
        }
    }

    /**
     * Fills the cheque number choices for the chosen book. With no cached map it only sends a
     * "CHQ_ISSUE_REC" request, and `handleMessage` fills the choices when the reply comes. With a
     * cached map it takes the first book's numbers, drops those already used by rows and
     * preselects the first one left.
     */
    private void loadChequeNumbers() {
        ((VectorComboModel) chequeNoField).setItems(new Vector());
        final ChequeBook chequeBook = ChequeNumbers.getInstance().findByName(chequeBookField.getText());
        if (chequeBook != null) {
            if (this.chequeNumbersByBook == null) {
                ChequeLog.getInstance().requestCheques(chequeBook.getId(), "CHQ_ISSUE_REC", null);
            }
            else if (this.chequeNumbersByBook != null) {
                // This is the map's own Vector, so removing used numbers also removes them from
                // the cached list. Example: [101, 102, 103] with a row using 101 leaves [102,
                // 103], and 102 is preselected.
                final Vector chequeNumbers = this.chequeNumbersByBook.entrySet().iterator().next().getValue();
                if (entries != null) {
                    for (VoucherEntry entry : entries) {
                        if (entry.getChequeNo() != null) {
                            chequeNumbers.remove(entry.getChequeNo());
                        }
                    }
                }
                ((VectorComboModel) chequeNoField).setItems(chequeNumbers);
                if (!chequeNumbers.isEmpty()) chequeNoField.setText(chequeNumbers.firstElement().toString());
            }
        }
    }
    /**
     * Resets the cheque number box to empty and read-only. With a valid receipt mode it loads that
     * account's cheque books and unlocks the box. The caption becomes "Receipt Book" for a cheque
     * account that is also a cash account, "Cheque Book" for other cheque accounts, and stays
     * unchanged otherwise.
     */
    private void updateChequeBookType() {
        final Account account = this.getCurrentAccount();
        chequeNoField.setText("");
        this.chequeNoField.setEditable(false);
        if (account != null) {
       
            if (ChequeNumbers.getInstance().isChequeAccount(account.getId(),false)) {
                if (ExtraQtyCalculator.getInstance().isCashAccount(account.getId())) {
                    this.chequeBookTypeLabel.setText("Receipt Book");
                }
                else {
                    this.chequeBookTypeLabel.setText("Cheque Book");
                }
            }
            this.chequeBookField.setItems(ChequeNumbers.getInstance().getBookNames(true, getCurrentAccount()));
            this.chequeNoField.setEditable(true);
        }
    }

    /**
 * Resets the invoice and balance fields and loads the selected by-ledger.
 */
    final void onByLedgerSelected() {
        // The amount is reset only in Add mode and outside an appointment receipt, so an amount
        // filled from an appointment in `handleMessage`, or from a row being modified, is kept.
        if ( addButton.getText().equals("Add") && !"APPT_RECEIPT".equals(sourceVoucherType)) {
            this.amountField.setText("0.00");
        }
        // Invoice choices and balance are cleared before the lookup, so an empty by-ledger leaves
        // the fields blank; `clearForm` relies on this.
        this.invoiceNoField.clear();
        this.invoiceNoField.setItems(null);
        this.currentBalanceField.setText("0.00");
        if (!this.byLedgerField.getText().isEmpty()) {
            // The text is tried as an account name first, then as a party name whose account id is
            // used.
            this.selectedAccount = this.dataService.getAccount(this.byLedgerField.getText());

            if (this.selectedAccount == null) {
                PartyInfo partyInfo = this.dataService.getPartyByName(this.byLedgerField.getText());
                this.selectedAccount = this.dataService.getAccount(partyInfo.getAccountId());
            }
            // A blocked account is cleared from the box and forgotten, so `addEntry` cannot use
            // it.
            if (ExtraQtyCalculator.isBlocked(this.selectedAccount.getId())) {
			this.byLedgerField.clear();
			this.selectedAccount = null;
            }
            else {
                this.byLedgerField.setDescription(AppContext.getInstance().getLedgerDescription(this.byLedgerField.getText()));
                this.currentBalanceField.setForeground(this.amountFormatter.balanceColor(this.selectedAccount.getBalanceType(), this.selectedAccount.getBalance()));
                this.currentBalanceField.setText(this.amountFormatter.format(AdcNumberFormatter.getDefault().round(this.selectedAccount.getBalance())));
                this.descriptionLabel.setText(this.selectedAccount.getDescription());
                try {
                    // If the account names a responsible agent that is not an agent ledger, the
                    // user may switch to the agent. Yes puts the agent's name in the box and
                    // reruns this method. The return keeps the rest from running a second time.
                    if (this.selectedAccount.getAgentId() > 0L) {
                        if (!ExtraQtyCalculator.getInstance().isAgentLedger(this.selectedAccount.getAgentId())) {
                            if (DialogUtil.confirm(topComponent, amountFormatter.getAccountName(selectedAccount.getAgentId()) + " is Responsible Agent for this Account.  \n Do you want to select " + amountFormatter.getAccountName(selectedAccount.getAgentId()), "Close") == JOptionPane.YES_OPTION) {
                                byLedgerField.setText(amountFormatter.getAccountName(selectedAccount.getAgentId()));
                                onByLedgerSelected();
                                return;
                            }
                        }
                    }
                    // A bill-wise ledger in a bill-wise company asks the server for open bills
                    // with request type "R"; the reply fills the invoice list through
                    // `loadAdjustments`. Without company bill-wise tracking the receipt is taken
                    // as "Advance".
                    if (ExtraQtyCalculator.getInstance().isBillwiseLedger(byLedgerField.getText().trim())) {
                        if (AppContext.getInstance().getCompanySettings().isBillWise()) {
                            AdjustmentRequest adjustmentRequest = new AdjustmentRequest();
                            adjustmentRequest.requestType = "R";
                            adjustmentRequest.accountId = selectedAccount.getId();
                            dataService.send(adjustmentRequest);
                        }
                        else {
                            invoiceNoField.setText("Advance");
                        }
                    }
                    else {
                        // A non-bill-wise ledger has no bill to preselect, so any remembered
                        // adjustment id is dropped.
                        selectedAdjustmentId = 0;
                    }
                    ExtraQtyCalculator.getInstance().setCurrentLedger(Long.valueOf(selectedAccount.getId()));
                }
                catch (Exception ex) {
                }
            }
        } 
    }

    /**
     * Reports a cheque number already used by another row on the same ledger, and shows the error
     * itself before returning true. `excludedRow` is -1 when adding; when editing it is the edited
     * row, so a row never clashes with itself. A null or empty cheque number is never a duplicate.
     */
    private boolean isDuplicateCheque(final String ledgerName, final String chequeNo, final int excludedRow) {
        if (this.entries != null) {
            if (!this.entries.isEmpty()) {
                if (!StringMatchUtils.nullToEmpty(chequeNo).isEmpty()) {
                    for (int i = 0; i < this.entries.size(); ++i) {
                        final VoucherEntry voucherEntry = this.entries.elementAt(i);
                        if (voucherEntry.getAccountName().equals(ledgerName) && chequeNo.length() > 0 && StringMatchUtils.isSame(voucherEntry.getChequeNo(), chequeNo)) {
                            if (excludedRow == -1 || i != excludedRow) {
                                DialogUtil.showError(this, "Duplicate Cheque Number.");
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    final void submitVoucher() {
        // A fresh table per submit means `updateLastEntry` only sees the requests from this
        // submit.
        topComponent.sentData = new Hashtable<Long, VoucherRequest>();
        Hashtable<Long, Vector> entriesByLedger = new Hashtable<Long, Vector>();
        final Account currentAccount = getCurrentAccount();
        if (currentAccount != null) {
            // A date outside the allowed range stops the submit here with no message from this
            // method.
            if (!amountFormatter.isDateAllowed(this.dateField.getDate())) {
                return;
            }
            // "Modify" on the add button means a row was opened for editing and not re-added, so
            // the table may not match the form.
            if (addButton.getText().trim().equals("Modify")) {
                DialogUtil.showError(this, "Please enter the modified values");
                this.addButton.requestFocus();
                return;
            }
            if ("PDC_VOU".equals(sourceVoucherType) && currentAccount.getId() != pdcAccountId) {
                DialogUtil.showError(null, "Account not matcher from PDC Voucher.");
                return;
            }
             if ("APPT_RECEIPT".equals(sourceVoucherType) &&  entries.size()>1) {
                DialogUtil.showError(null, "Only single entry allowed for this voucher!");
                return;
            }
            new VoucherEntry();
            // Every row's ledger id must still resolve; the first row that does not names the
            // ledger in the error.
            String missingLedger = this.findMissingLedger(this.entries);
            if (missingLedger != null) {
                DialogUtil.showError(this, "Ledger " + missingLedger + " not exist. Please delete this entry from Voucher and Re-Enter it");
                return;
            }
            VoucherRequest voucherRequest;
            // Modify mode reuses the loaded voucher object, so its id and other fields travel with
            // the request; a new voucher starts from an empty request.
            if (isModifyMode) {
                voucherRequest = currentVoucher;
            }
            else {
                voucherRequest = new VoucherRequest();
            }
            // Conversion runs only when the last addEntry call was in Add mode (isNewEntry), once:
            // a submit refused later does not convert again. It rewrites the entry amounts in
            // place, so the table then shows the converted amounts.
            if (isNewEntry && AppContext.getInstance().getCompanySettings().isForeignCurrency()) {
                isNewEntry = false;
                for (int i = 0; i < entries.size(); i++) {
                    VoucherEntry voucherEntry = this.entries.elementAt(i);
                    // This is the int overload BigDecimal.divide(divisor, roundingMode). The 2 is
                    // ROUND_CEILING, and the result keeps the dividend's scale. So 100.00 at a
                    // rate of 3 gives 33.34, not 33.33. Both sides are taken as absolute values. A
                    // zero or missing rate (nullToZero) makes divide throw ArithmeticException.
                    voucherEntry.setAmount(AmountFormatter.nullToZero(voucherEntry.getAmount()).abs().divide(AmountFormatter.nullToZero(AppContext.getInstance().getCompanySettings().getExchangeRate()).abs(), 2));
                }
            }
            // Mode "B" goes to receipt modes in group id 14 or 46 and "C" to all others; the
            // cheque-book prompt below words itself by this mode.
            if (AccountNames.isInGroups(currentAccount.getGroupId(), new long[]{14L, 46L})) {
                voucherRequest.setMode("B");
            }
            else {
                voucherRequest.setMode("C");
            }
            BigDecimal total = BigDecimal.ZERO;
            // Each row is checked for a required cheque number, summed, and given the party box's
            // party id or 0. For a cash receipt mode its debit/credit flag is replaced by
            // `ChangeRequest.getEntryMode()`.
            for (int i = 0; i < entries.size(); i++) {
                VoucherEntry voucherEntry = entries.elementAt(i);
                if (ExtraQtyCalculator.getInstance().isChequeNoMissing(voucherEntry, currentAccount, "R")) {
                    DialogUtil.showError(this, "Cheque Number Mandatory \n Not entered at Row " + (i + 1));
                    return;
                }
                total = total.add(voucherEntry.getAmount());
                if (partyField.getText().length() > 0) {
                    final Account partyAccount = this.dataService.getAccount(partyField.getText());
                    voucherEntry.setPartyId(partyAccount == null ? 0L : partyAccount.getPartyId());
                }
                else {
                    voucherEntry.setPartyId(0L);
                }
                if (ExtraQtyCalculator.getInstance().isCashAccount(currentAccount.getId())) {
                    voucherEntry.setDrCr(ChangeRequest.getEntryMode());
                }
            }
            // The rounded total goes out as a string in the old-name field. Example: 100.00 and
            // 50.50 give "150.50".
            voucherRequest.setOldName(AdcNumberFormatter.getDefault().round(total).toString());
            try {
                voucherRequest.setDate(AppPreferences.toSqlDate(this.dateField.getDate()));
            }
            catch (Exception ex) {
                DialogUtil.showError(this, "Please enter the valid date");
                return;
            }
            voucherRequest.setVoucherType("R");
            voucherRequest.setAccountId(currentAccount.getId());
            // The cheque book id comes from the first key of the cached map and stays 0 when no
            // list has been loaded.
            if (chequeNumbersByBook != null) {
                voucherRequest.setChequeBookId(chequeNumbersByBook.entrySet().iterator().next().getKey().longValue());
            }
            // An empty message means every row uses the request's book, or the book of the voucher
            // being modified matches.
            String chequeBookError = validateChequeBook(voucherRequest);
            if (!chequeBookError.isEmpty()) {
                DialogUtil.showError(null, chequeBookError);
                return;
            }
            // A cheque-book account with no book chosen asks before going on, and any answer other
            // than Yes stops. A payment mode of "C" words the prompt as Receipt, anything else as
            // Cheque.
            if (ChequeNumbers.getInstance().isChequeAccount(currentAccount.getId(), false) && voucherRequest.getChequeBookId() == 0L) {
                final String bookKind = voucherRequest.getMode().equals("C") ? "Receipt" : "Cheque";
                if (DialogUtil.confirm(topComponent, bookKind + " Number not selected.  \n Do you want to continue ", "Close") != JOptionPane.YES_OPTION) {
                    return;
                }
            }
            voucherRequest.setActive(true);
            voucherRequest.setSerialNo(serialNo);
            // An appointment receipt is checked again for a single row and is tagged with its
            // source as the message key.
            if ("APPT_RECEIPT".equals(sourceVoucherType)) {
                if (entries.size() > 1) {
                    DialogUtil.showError(null, "Only single entry allowed for this voucher!");
                    return;
                }
                voucherRequest.setMsg_key(sourceVoucherType);
            }
            // A modify request carries action "M", the modify flag and the original id, and is
            // refused when `isExcessOnModify` rejects the new amounts against `amountsByAccount`.
            if (isModifyMode) {
                voucherRequest.setAction("M");
                voucherRequest.setModifyRequest(true);
                voucherRequest.setOriginalId(originalVoucherId);
                topComponent.setAddVoucherUpdate(true);
                if (ExtraQtyCalculator.getInstance().isExcessOnModify(entries, amountsByAccount)) {
                    DialogUtil.showError(topComponent, "Excess Amount Voucher Restricted for this User.");
                    return;
                }
            }
            else {
                // A new voucher is refused when `isExcessAmount` rejects its rows; otherwise the
                // top component is told a voucher is being created.
                if (ExtraQtyCalculator.getInstance().isExcessAmount(entries)) {
                    DialogUtil.showError(topComponent, "Excess Amount Voucher Restricted for this User.");
                    return;
                }
                topComponent.setAddCreateVoucher(true);
            }
            if (entries.size() > 0) {
                // When the company splits by ledger, a new voucher becomes one request per ledger:
                // the same request object is reused with its rows swapped, and `saveVoucher` keeps
                // a deep copy of each. Example: rows on ledgers 7, 7 and 9 send two requests, two
                // rows under 7 and one under 9. Hashtable iteration order decides which is sent
                // first.
                if (AppContext.getInstance().getCompanySettings().isSplitByLedger() && !voucherRequest.isModifyRequest()) {
                    for (int i = 0; i < entries.size(); i++) {
                        VoucherEntry voucherEntry = entries.elementAt(i);
                        Vector ledgerEntries = entriesByLedger.get(voucherEntry.getLedgerId());
                        if (ledgerEntries == null) {
                            ledgerEntries = new Vector();
                        }
                        ledgerEntries.add(voucherEntry);
                        entriesByLedger.put(voucherEntry.getLedgerId(), ledgerEntries);
                    }
                    for (Map.Entry<Long, Vector> entry : entriesByLedger.entrySet()) {
                        voucherRequest.setEntries(entry.getValue());
                        saveVoucher(voucherRequest, entry.getKey().longValue());
                    }
                }
                else {
                    // Otherwise one request carries every row and is keyed by the first row's
                    // ledger id.
                    voucherRequest.setEntries(this.entries);
                    saveVoucher(voucherRequest, entries.firstElement().getLedgerId());
                }
            }
            else {
                DialogUtil.showMessage(topComponent, "Add entry before Submit.");
            }
            // The last "Advance" or "Auto Adjust" choice is remembered as the default for the next
            // bill list in `loadAdjustments`.
            if (invoiceNoField.getText().equals("Advance")) {
                UserSettings.getInstance().setValue("ReceiptInvAdjust", "Advance");
            }
            else if (invoiceNoField.getText().equals("Auto Adjust")) {
                UserSettings.getInstance().setValue("ReceiptInvAdjust", "Auto Adjust");
            }
        }
        else {
            DialogUtil.showError(this, "Enter a valid receipt mode");
            this.toLedgerField.requestFocus();
        }
    }

    /**
     * Closes the top component only after a Yes in the confirmation dialog.
     */
    final void closeForm() {
        if (DialogUtil.confirm(topComponent, "Do you want to close this Form ", "Cancel") == JOptionPane.YES_OPTION) {
            topComponent.close();
        }
    }

    /**
     * Removes the table's selected row from `entries`, then refreshes the table and total. No
     * selection, or any exception, shows the same error and leaves the rows as they were.
     */
    final void deleteEntry() {
        try {
            if (this.entriesTable.getSelectedRow() >= 0) {
                this.entries.remove(this.entriesTable.getSelectedRow());
                this.entriesTable.setRows(this.entries);
                this.updateTotal();
            }
            else {
                DialogUtil.showError(this, "The delete operation cannot be performed.");
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            DialogUtil.showError(this, "The delete operation cannot be performed.");
        }
    }

    /**
     * Forcing the map to null makes `loadChequeNumbers` request the book's list from the server
     * instead of reusing the cached one.
     */
    final void resetChequeNumbers() {
        this.chequeNumbersByBook = null;
        this.loadChequeNumbers();
    }

    /**
     * Adds the form's values as a new row, or writes them into the selected row in Modify mode.
     * "Auto Adjust" instead hands the amount to `allocateAmount`. A zero amount only shows an
     * error; other checks (excess, duplicate cheque, mandatory or invalid cheque) return early. On
     * success the form is reset and the cheque numbers, words and total are refreshed.
     */
    final void addEntry() {
        AdjustmentItem selectedItem = null;
        // A bill text's index in the invoice list is its index in `adjustmentItems`, because
        // "Advance" and "Auto Adjust" were appended after the bills. Example: bills [b0, b1] give
        // the list [b0 text, b1 text, Advance, Auto Adjust], so index 1 picks b1.
        if (this.invoiceNoField.getText().length() > 0 && !this.invoiceNoField.getText().equals("Advance") && !this.invoiceNoField.getText().equals("Auto Adjust")) {
            selectedItem = (AdjustmentItem) this.adjustmentItems.get(this.invoiceNoField.getSelectedIndex());
        }
        if (!LedgerValidator.validate(byLedgerField, "Ledger")) {
            return;
        }
        // The sign is dropped, so "-250" becomes 250; a zero amount stops before any row changes.
        final BigDecimal amount = AmountFormatter.toDecimal(this.amountField.getText().trim()).abs();
        if (amount.compareTo(new BigDecimal("0.00")) == 0) {
            DialogUtil.showError(this, "The Value OF Amount Cannot Be zero");
            this.amountField.selectAll();
            this.amountField.requestFocus();
        }
        else {
            if (ExtraQtyCalculator.getInstance().isExcessForLedger(selectedAccount, amount, false)) {
                DialogUtil.showError(topComponent, "Excess Amount Voucher Restricted for this User.");
                return;
            }
            // In Modify mode the selected row is excluded from the duplicate check, so keeping its
            // own cheque number passes.
            if (isDuplicateCheque(this.byLedgerField.getText(), this.chequeNoField.getText(), this.addButton.getText().equals("Add") ? -1 : this.entriesTable.getSelectedRow())) {
                return;
            }
            // `selectedItem` stays null whenever the text is "Auto Adjust", so this branch runs
            // for every "Auto Adjust" row.
            if (this.invoiceNoField.getText().length() > 0 && this.invoiceNoField.getText().equals("Auto Adjust") && (selectedItem == null || selectedItem.getLinkedVoucher() == null)) {
                this.allocateAmount(amount);
            }
            else {
                // This is only a warning: a receipt larger than a debit balance still goes
                // through. compareTo returns 1 when amount is the greater value.
                if (amount.compareTo(this.selectedAccount.getBalance()) == 1 && this.selectedAccount.getBalanceType().equals("D")) {
                    DialogUtil.showMessage(this, "Excess amount eneterd");
                }
                VoucherEntry voucherEntry;
                // Add mode creates a new row. Modify mode writes into the selected row object
                // already in `entries`, so the table shows the change without re-adding it.
                if (this.addButton.getText().equals("Add")) {
                    this.isNewEntry = true;
                    voucherEntry = new VoucherEntry();
                }
                else {
                    voucherEntry = this.entries.elementAt(this.entriesTable.getSelectedRow());
                    this.isNewEntry = false;
                }
                voucherEntry.setAccountName(this.selectedAccount.getName());
                voucherEntry.setAmount(AdcNumberFormatter.getDefault().round(amount).abs());
                voucherEntry.setInvoiceNo(this.invoiceNoField.getText());
                if (selectedItem != null) {
                    // A bill of type "J" links through the job id and any other type through the
                    // bill id.
                    if (selectedItem.type.equals("J")) {
                        voucherEntry.setJobId((selectedItem == null) ? 0L : selectedItem.id);
                    }
                    else {
                        voucherEntry.setBillId((selectedItem == null) ? 0L : selectedItem.id);
                    }
                }
                // Rows from the appointment register get bill type "APT"; otherwise the selected
                // bill's type, or "" when no bill was chosen.
                voucherEntry.setBillType(("ADD_RECEIPT_FROM_APPOINTMENT_REGISTER".equals(sourceVoucherType)) ? "APT"
                        : ((selectedItem == null) ? "" : selectedItem.type));
                voucherEntry.setAdvance(this.invoiceNoField.getText().equals("Advance"));
                // An advance row is unlinked from any bill or job, even if one was set from a
                // selected bill above.
                if (this.invoiceNoField.getText().equals("Advance")) {
                    voucherEntry.setBillId(0L);
                    voucherEntry.setJobId(0L);
                }
                voucherEntry.setNarration(this.narrationField.getText().trim());
                voucherEntry.setLedgerId(this.selectedAccount.getId());
                voucherEntry.setGroupCode(ExtraQtyCalculator.getInstance().getGroupCode(this.selectedAccount));
                // Every row built here is a credit, "C", to the by-ledger.
                voucherEntry.setDrCr("C");
                if (this.partyField.getText().trim().length() > 0) {
                    final Account partyAccount = this.dataService.getAccount(this.partyField.getText());
                    voucherEntry.setPartyId(partyAccount == null ? 0L : partyAccount.getPartyId());
                }
                else {
                    voucherEntry.setPartyId(0L);
                }
                if (this.chequeNoField.getText().trim().length() != 0) {
                    voucherEntry.setChequeNo(this.chequeNoField.getText());
                }
                else {
                    voucherEntry.setChequeNo(null);
                }
                if (ExtraQtyCalculator.getInstance().isChequeNoMissing(voucherEntry, this.getCurrentAccount(), "R")) {
                    DialogUtil.showError(this, "Cheque Number Mandatory");
                    return;
                }
                if (!this.isValidChequeNo(voucherEntry)) {
                    DialogUtil.showError(this, "Invalid Cheque Number");
                    return;
                }
                // The row keeps the first cached book's id only when it has a cheque number and a
                // cheque list is loaded; otherwise its book id is 0.
                voucherEntry.setChequeBookId(StringMatchUtils.isBlank(voucherEntry.getChequeNo()) || this.chequeNumbersByBook == null ? 0L : chequeNumbersByBook.entrySet().iterator().next().getKey());
                // Only Add mode appends, and only a positive amount. A modified row is already in
                // the list.
                if (this.addButton.getText().equals("Add") && voucherEntry.getAmount().doubleValue() > 0.0) {
                    this.entries.add(voucherEntry);
                }
                this.entriesTable.setRows(this.entries);
                this.amountField.setText("0.00");
                this.invoiceNoField.setText("");
                this.entriesTable.setEnabled(true);
                this.selectedAdjustmentId = 0L;
                this.addButton.setText("Add");
                this.deleteButton.setEnabled(true);
            }
            // These resets run after both the direct path and the allocation path. Narration and
            // cheque number survive only when the keep-narration box is ticked.
            this.amountField.setText("0.00");
            this.addButton.setText("Add");
            if (!this.narrationCheckBox.isSelected()) {
                this.narrationField.setText("");
                this.chequeNoField.setText("");
            }
            this.setSubmitEnabled(true);
            entriesTable.resetSelection();
            // Reloading the numbers drops the number just used from the cached list, and moves
            // focus back to the by-ledger for the next row.
            this.loadChequeNumbers();
            this.updateAmountInWords();
            this.updateTotal();
            this.byLedgerField.textField.requestFocus();
        }
    }

    /**
     * Returns the account name of the first row whose ledger id no longer resolves or whose lookup
     * throws, or null when all resolve. The guard reads `this.entries`, while the loop walks the
     * list passed in; `submitVoucher` passes `this.entries`.
     */
    private String findMissingLedger(Vector voucherEntries) {
        if (entries != null && entries.size() > 0) {
            Account ledger;
            for (int i = 0; i < voucherEntries.size(); i++) {
                VoucherEntry voucherEntry = (VoucherEntry) voucherEntries.elementAt(i);
                try {
                    ledger = this.dataService.getAccount(voucherEntry.getLedgerId());
                    if (ledger == null) {
                        return voucherEntry.getAccountName();
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    return voucherEntry.getAccountName();
                }
            }
        }
        return null;
    }

    /**
     * Returns the panel to an empty new voucher. Rows, modify state, source type, current voucher
     * and serial number are cleared. The date returns to today only if a voucher was being
     * modified.
     */
    public final void clearForm() {
        entries.clear();
        isHighAuthority=false;
        entriesTable.setRows(entries);
        addButton.setText("Add");
        toCurrentBalanceField.setText("0.00" );
        partyField.setItems(ChequeBooks.getInstance().getWorkerNames(false));
        voucherTitleLabel.setText("Receipt Voucher");
        chequeNoField.setEditable(false);
        byLedgerField.setText("");
        dateField.setDateEditable(true);
        setSubmitEnabled(true);
        entriesTable.setEnabled(true);
        this.amountField.setText("0.00");
        this.updateAmountInWords();
        if (this.isModifyMode) {
            // The modify flag is read before `setModifyMode(false)` clears it, so the date resets
            // only when leaving modify mode.
            setDate(AppPreferences.toSqlDate(new java.util.Date()));
        }
        setModifyMode(false);
        sourceVoucherType=null;
        SessionCache.getInstance().remove("APPT_RECEIPT");
        currentVoucher = null;
        selectedAccount = null;
        serialNo = 0L;
        this.dateField.requestFocus();
        originalVoucherId = 0;
        // The receipt mode text is not cleared, so its balance and book list are reloaded. The
        // emptied by-ledger makes `onByLedgerSelected` only clear the invoice and balance fields.
        // The cheque-book list is emptied afterwards.
        this.onToLedgerSelected();
        this.onByLedgerSelected();
        sourceVoucherType = null;
        pdcAccountId = 0;
        toLedgerField.setActive(true);
        chequeBookField.setActive(true);
        chequeBookField.setItems(null);

    }
    public final void setSubmitEnabled(boolean enabled) {
        this.submitButton.setEnabled(enabled);
    }
    /**
     * Reloads the three lookup boxes; an exception from any of them ends the reload and is
     * ignored.
     */
    public final void refreshLookups() {
        try {
            this.toLedgerField.reload();
            this.byLedgerField.reload();
            this.partyField.reload();
        }
        catch (Exception ex) {
        }
        return;
    }
    /**
     * Fills the invoice choices from a bill list. Each bill becomes a text showing date, type,
     * optional series, bill number, optional remark and rounded amount, followed by "Advance" and
     * "Auto Adjust". In narration mode 2 the narrations are filtered by the bills' reference ids.
     * An "RM" reply preselects the bill of the row being edited; otherwise the saved preference
     * picks the default.
     */
    public final void loadAdjustments(final AdjustmentRequest adjustmentRequest) {
        byLedgerField.setActive(true);
        final ArrayList<String> list = new ArrayList<String>();
        this.itemDescriptions = new Vector<String>();
        final Vector<Long> referenceIds = new Vector<Long>();
        int editedIndex = -1;
        if (adjustmentRequest.items != null && adjustmentRequest.items.size() > 0) {
            this.adjustmentItems = adjustmentRequest.items;
            for (int i = 0; i < adjustmentRequest.items.size(); ++i) {
                final AdjustmentItem adjustmentItem = (AdjustmentItem) adjustmentRequest.items.elementAt(i);
                // Only RM replies look for the bill being edited, and editedIndex records its position.
                if (adjustmentRequest.requestType.trim().equals("RM") && this.selectedAdjustmentId == adjustmentItem.id) {
                    editedIndex = i;
                }
                String description;
                // Without a series the type is braced, as "[ date ] {S} 12 [amount]"; with one the
                // parts are dashed, as "[ date ] S-A-12 [amount]". A remark adds " # remark"
                // before the amount.
                if (adjustmentItem.series == null) {
                    description = "[ " + adjustmentItem.date + " ] {" + adjustmentItem.type + "} " + adjustmentItem.billNo + ((adjustmentItem.getRemark() != null) ? (" # " + adjustmentItem.getRemark()) : "") + " [" + AdcNumberFormatter.getDefault().round(adjustmentItem.amount).toString() + "]";
                }
                else {
                    description = "[ " + adjustmentItem.date + " ] " + adjustmentItem.type + "-" + adjustmentItem.series + "-" + adjustmentItem.billNo + ((adjustmentItem.getRemark() != null) ? (" # " + adjustmentItem.getRemark()) : "") + " [" + AdcNumberFormatter.getDefault().round(adjustmentItem.amount).toString() + "]";
                }
                list.add(description);
                this.itemDescriptions .add(description);
                // Reference ids are kept once each and only when positive.
                if (adjustmentItem.getReferenceId() > 0L && !referenceIds.contains(adjustmentItem.getReferenceId())) {
                    referenceIds.add(Long.valueOf(adjustmentItem.getReferenceId()));
                }
            }
        }
        // The typed narration is saved and put back because replacing the box's items changes its
        // text.
        if (AppContext.getInstance().getCompanySettings().getNarrationMode() == 2) {
            final String text = this.narrationField.getText();
            ((VectorComboModel) this.narrationField).setItems(ExtraQtyCalculator.getInstance().filterNarrations(referenceIds, narrationList));            
            this.narrationField.setText(text);
            updateUI();
        }
        list.add("Advance");
        list.add("Auto Adjust");
        this.invoiceNoField.setItems(list);
        // A bill found for an "RM" reply is selected when a positive adjustment id was remembered;
        // otherwise "Advance" is shown. The remembered id is cleared either way.
        if (editedIndex >= 0) {
            if (this.selectedAdjustmentId > 0L) {
                this.invoiceNoField.setSelectedIndex(editedIndex);
            }
            else {
                this.invoiceNoField.setText("Advance");
            }
            this.selectedAdjustmentId = 0L;
        }
        else {
            // The "ReceiptInvAdjust" preference, defaulting to "Advance", decides. A non-Advance
            // preference gives "Auto Adjust" only when at least one bill exists. Example: no bills
            // leaves the list at size 2, so "Advance" is shown.
            this.invoiceNoField.setText(UserSettings.getInstance().getString("ReceiptInvAdjust", "Advance").equals("Advance") ? "Advance" : (list.size() > 2 ? "Auto Adjust" : "Advance"));
        }
    }

    public final void focusDate() {
        this.dateField.textField.requestFocus();
    }

    /**
     * Maps component names to their focusable parts and hands them to `FocusOrderPolicy`. Making
     * the panel a focus cycle root keeps Tab inside this panel in that order.
     */
    public final void setupFocusOrder() {
        final Hashtable components = new Hashtable<>();
        components.put("txtDate1", this.dateField.textField);
        components.put("toLedgerAccountName", this.toLedgerField.textField);
        components.put("combToNarration", this.partyField.textField);
        components.put("combChqBook", this.chequeBookField.textField);
        components.put("byLedgerAccountName", this.byLedgerField.textField);
        components.put("txtByInvoiceNo", this.invoiceNoField.textField);
        components.put("txtByChequeNo", this.chequeNoField);
        components.put("txtByAmount", this.amountField);
        components.put("txtByNarration", this.narrationField);
        components.put("btnByAdd", this.addButton);
        components.put("btnSubmit", this.submitButton);
        components.put("btnCancel", this.cancelButton);
        components.put("txtDate1", this.dateField.textField);
        final FocusOrderPolicy focusTraversalPolicy = new FocusOrderPolicy(components);
        focusTraversalPolicy.initialize();
        this.setFocusCycleRoot(true);
        this.setFocusTraversalPolicy(focusTraversalPolicy);
    }

    /**
     * Marks the receipt mode, by-ledger and amount boxes as required input.
     */
    public final void markRequiredFields() {
        FieldHighlighter.highlight(this.toLedgerField.textField, true);
        FieldHighlighter.highlight(this.byLedgerField.textField, true);
        FieldHighlighter.highlight(this.amountField, true);
    }

    /**
     * Spreads a received amount over the open bills, one credit row per bill, with any leftover
     * becoming one "Advance" row. With FIFO order it walks the bills first to last and skips bills
     * already linked to a voucher; otherwise it walks last to first with no skip. Example: 1000
     * over bills 400, 300, 500 gives rows 400, 300 and 300; 1200 over 400 and 300 adds a 500
     * "Advance" row.
     */
    private void allocateAmount(final BigDecimal amount) {
        BigDecimal remaining = AmountFormatter.nullToZero(amount);
        // In Modify mode the edited row is removed first, because allocation always adds fresh
        // rows.
        if ("Modify".equals(addButton.getText())) {
            entries.remove(entriesTable.getSelectedRow());
            addButton.setText("Add");
        }
        if (AppContext.getInstance().getCompanySettings().getAdjustmentOrder().equals("FIFO")) {
            for (int i = 0; i < this.itemDescriptions.size(); ++i) {
                final AdjustmentItem adjustmentItem = (AdjustmentItem) adjustmentItems.elementAt(i);
                if (adjustmentItem.getLinkedVoucher() == null) {
                    final VoucherEntry voucherEntry = new VoucherEntry();
                    voucherEntry.setDrCr("C");
                    // The remainder is smaller than this bill, so the row takes the whole
                    // remainder and the walk ends. Otherwise the row takes the full bill and the
                    // remainder shrinks by it.
                    if (remaining.compareTo(AmountFormatter.nullToZero(adjustmentItem.amount)) <= 0 && remaining.compareTo(AmountFormatter.nullToZero(adjustmentItem.amount)) != 0) {
                        adjustmentItem.amount.subtract(remaining);
                        voucherEntry.setAmount(AdcNumberFormatter.getDefault().round(remaining));
                        remaining = BigDecimal.ZERO;
                    }
                    else {
                        remaining = remaining.subtract(adjustmentItem.amount);
                        voucherEntry.setAmount(AdcNumberFormatter.getDefault().round(adjustmentItem.amount));
                    }
                    voucherEntry.setNarration(narrationField.getText());
                    voucherEntry.setAccountName(this.selectedAccount.getName());
                    voucherEntry.setInvoiceNo("" + adjustmentItem.billNo);
                    voucherEntry.setAdvance(false);
                    if (adjustmentItem.type.equals("J")) {
                        voucherEntry.setJobId((adjustmentItem == null) ? 0L : adjustmentItem.id);
                    }
                    else {
                        voucherEntry.setBillId((adjustmentItem == null) ? 0L : adjustmentItem.id);
                    }
                    voucherEntry.setBillType((adjustmentItem == null) ? null : adjustmentItem.type);
                    voucherEntry.setLedgerId(this.selectedAccount.getId());
                    voucherEntry.setGroupCode(ExtraQtyCalculator.getInstance().getGroupCode(this.selectedAccount));
                    if (chequeNoField.getText().trim().length() != 0) {
                        // Rows after the first bill index get " - i" appended to the cheque
                        // number. Example: "777", "777 - 1", "777 - 2". Skipped bills still count
                        // in i, so the suffixes can have gaps.
                        voucherEntry.setChequeNo(chequeNoField.getText() + ((i > 0) ? (" - " + i) : ""));
                    }
                    else {
                        voucherEntry.setChequeNo(null);
                    }
                    if (this.partyField.getText().length() > 0) {
                        final Account partyAccount = this.dataService.getAccount(this.partyField.getText());
                        voucherEntry.setPartyId(partyAccount == null ? 0L : partyAccount.getPartyId());
                    }
                    else {
                        voucherEntry.setPartyId(0L);
                    }
                    // A bill whose amount is zero yields a zero row, which is not added.
                    if (voucherEntry.getAmount().doubleValue() > 0.0) {
                        entries.add(voucherEntry);
                    }
                }
                this.entriesTable.setEnabled(true);
                this.amountField.setText("0.00");
                // Once the amount is used up no further bills receive rows.
                if (remaining.compareTo(BigDecimal.ZERO) == 0) {
                    break;
                }
            }
            // Whatever is still positive after the walk becomes a single "Advance" row carrying
            // the same cheque number and party.
            if (remaining.compareTo(BigDecimal.ZERO) > 0 || remaining.compareTo(BigDecimal.ZERO) == 0) {
                if (remaining.compareTo(BigDecimal.ZERO) > 0) {
                    final VoucherEntry advanceEntry = new VoucherEntry();
                    advanceEntry.setDrCr("C");
                    advanceEntry.setNarration(this.narrationField.getText());
                    advanceEntry.setAccountName(this.selectedAccount.getName());
                    advanceEntry.setAmount(AdcNumberFormatter.getDefault().round(remaining));
                    advanceEntry.setInvoiceNo("Advance");
                    advanceEntry.setAdvance(true);
                    advanceEntry.setLedgerId(this.selectedAccount.getId());
                    advanceEntry.setGroupCode(ExtraQtyCalculator.getInstance().getGroupCode(this.selectedAccount));
                    if (this.chequeNoField.getText().trim().length() != 0) {
                        advanceEntry.setChequeNo(this.chequeNoField.getText());
                    }
                    else {
                        advanceEntry.setChequeNo(null);
                    }
                    if (this.partyField.getText().length() > 0) {
                        final Account partyAccount = this.dataService.getAccount(this.partyField.getText());
                        advanceEntry.setPartyId(partyAccount == null ? 0L : partyAccount.getPartyId());
                    }
                    else {
                        advanceEntry.setPartyId(0L);
                    }
                    if (advanceEntry.getAmount().doubleValue() > 0.0) {
                        this.entries.add(advanceEntry);
                    }
                }
                this.deleteButton.setEnabled(true);
            }
        }
        else {
            // Reverse walk: same split rule, but every row keeps the plain cheque number and bills
            // linked to a voucher are not skipped.
            for (int i = this.itemDescriptions.size() - 1; i >= 0; --i) {
                final AdjustmentItem adjustmentItem = (AdjustmentItem) adjustmentItems.elementAt(i);
                final VoucherEntry voucherEntry = new VoucherEntry();
                voucherEntry.setDrCr("C");
                if (remaining.compareTo(AmountFormatter.nullToZero(adjustmentItem.amount)) <= 0 && remaining.compareTo(AmountFormatter.nullToZero(adjustmentItem.amount)) != 0) {
                    voucherEntry.setAmount(AdcNumberFormatter.getDefault().round(remaining));
                    remaining = BigDecimal.ZERO;
                }
                else {
                    remaining = remaining.subtract(adjustmentItem.amount);
                    voucherEntry.setAmount(AdcNumberFormatter.getDefault().round(adjustmentItem.amount));
                }
                voucherEntry.setNarration(narrationField.getText());
                voucherEntry.setAccountName(this.selectedAccount.getName());
                voucherEntry.setInvoiceNo("" + adjustmentItem.billNo);
                voucherEntry.setAdvance(false);
                if (adjustmentItem.type.equals("J")) {
                    voucherEntry.setJobId((adjustmentItem == null) ? 0L : adjustmentItem.id);
                }
                else {
                    voucherEntry.setBillId((adjustmentItem == null) ? 0L : adjustmentItem.id);
                }
                voucherEntry.setBillType((adjustmentItem == null) ? null : adjustmentItem.type);
                voucherEntry.setLedgerId(this.selectedAccount.getId());
                voucherEntry.setGroupCode(ExtraQtyCalculator.getInstance().getGroupCode(this.selectedAccount));
                if (this.chequeNoField.getText().trim().length() != 0) {
                    voucherEntry.setChequeNo(this.chequeNoField.getText());
                }
                else {
                    voucherEntry.setChequeNo(null);
                }
                if (this.partyField.getText().length() > 0) {
                    final Account partyAccount = this.dataService.getAccount(this.partyField.getText());
                    voucherEntry.setPartyId(partyAccount == null ? 0L : partyAccount.getPartyId());
                }
                else {
                    voucherEntry.setPartyId(0L);
                }
                if (voucherEntry.getAmount().doubleValue() > 0.0) {
                    this.entries.add(voucherEntry);
                }
                this.entriesTable.setEnabled(true);
                this.amountField.setText("0.00");
                if (remaining.compareTo(BigDecimal.ZERO) == 0) {
                    break;
                }
            }
            if (remaining.compareTo(BigDecimal.ZERO) > 0 || remaining.compareTo(BigDecimal.ZERO) == 0) {
                if (remaining.compareTo(BigDecimal.ZERO) > 0) {
                    final VoucherEntry advanceEntry = new VoucherEntry();
                    advanceEntry.setDrCr("C");
                    advanceEntry.setNarration(this.narrationField.getText());
                    advanceEntry.setAccountName(this.selectedAccount.getName());
                    advanceEntry.setAmount(AdcNumberFormatter.getDefault().round(remaining));
                    advanceEntry.setInvoiceNo("Advance");
                    advanceEntry.setAdvance(true);
                    advanceEntry.setLedgerId(this.selectedAccount.getId());
                    advanceEntry.setGroupCode(ExtraQtyCalculator.getInstance().getGroupCode(this.selectedAccount));
                    if (this.chequeNoField.getText().trim().length() != 0) {
                        advanceEntry.setChequeNo(this.chequeNoField.getText());
                    }
                    else {
                        advanceEntry.setChequeNo(null);
                    }
                    if (this.partyField.getText().length() > 0) {
                        final Account partyAccount = this.dataService.getAccount(this.partyField.getText());
                        advanceEntry.setPartyId(partyAccount == null ? 0L : partyAccount.getPartyId());
                    }
                    else {
                        advanceEntry.setPartyId(0L);
                    }
                    if (advanceEntry.getAmount().doubleValue() > 0.0) {
                        this.entries.add(advanceEntry);
                    }
                }
                this.deleteButton.setEnabled(true);
            }
        }
        // One refresh after all rows are added; `addEntry` then updates the total.
        this.entriesTable.setRows(this.entries);
    }

    public boolean showTotalForColumn(final int column) {
        // Totals are shown under columns 0 and 3 of the five defined in `getColumnNames`.
        return column == 0 || column == 3;
    }

    /**
     * Column order here must match the cases of `getValueAt`, `setValueAt` and `getcolumnClass`.
     */
    public String[] getColumnNames() {
        return new String[]
{ "Account Name", "Cheque No.", "Invoice No.", "Credit", "Narrration"
        };
    }

    public Vector getEntries() {
        return this.entries;
    }

    /**
     * The cheque column is editable only for non-cash to-accounts.
     * Credit and narration are always editable; account and invoice never are.
     */
    public boolean isCellEditable(final int row, final int column) {
        if (column == 1) {
            // `getCurrentAccount` clears a blocked receipt mode from its box, so even this check
            // can change the form.
            if (getCurrentAccount() != null) {
                if (!ExtraQtyCalculator.getInstance().isCashAccount(getCurrentAccount().getId())) {
                    return true;
                }
            }
            return false;
        }
        return column == 3 || column == 4;
    }

    public int getVisibleColumnCount() {
        return 5;
    }

    /**
     * Declares the credit column as `BigDecimal` and the rest as `String`; an index outside 0 to 4
     * throws `ArrayIndexOutOfBoundsException`.
     */
    public Class getcolumnClass(final int column) {
        return new Class[]
{ String.class, String.class, String.class, BigDecimal.class, String.class }[column];
    }

    public Object getValueAt(final int row, final int column) {
        final VoucherEntry voucherEntry = this.entries.elementAt(row);
        switch (column) {
            case 0: {
                return voucherEntry.getAccountName();
            }
            case 1: {
                // A row without a cheque number shows an empty cell instead of null.
                return (voucherEntry.getChequeNo() != null) ? voucherEntry.getChequeNo() : "";
            }
            case 2: {
                return (voucherEntry.getInvoiceNo());
            }
            case 3: {
                return voucherEntry.getAmount();
            }
            case 4: {
                return (voucherEntry.getNarration());
            }
            default: {
                return "";
            }
        }
    }

    /**
 * Loads the double-clicked entry back into the entry fields.
 */
    public void tableMouseClickedAction(final MouseEvent mouseEvent) {
		// To edit the data of the selected row(table), the double click Listener is
        // used.
        if (mouseEvent.getClickCount() == 2 && mouseEvent.getButton() == MouseEvent.BUTTON1) {
            // While another row is open for editing, a second double-click is ignored.
            if (this.addButton.getText().equals("Modify")) {
                return;
            }
            // The table's rows are this panel's `entries` Vector, so the selected index reads the
            // same row.
            final VoucherEntry voucherEntry = (VoucherEntry) this.entriesTable.getRows().elementAt(this.entriesTable.getSelectedRow());
            this.selectedAccount = this.dataService.getAccount(voucherEntry.getLedgerId());
            // This clears the cheque number box; the row's own number is written back further
            // down.
            this.updateChequeBookType();
            if (this.entries.size() > 0) {
                if (voucherEntry.getLedgerId() != 0L) {
                    this.byLedgerField.setText(this.selectedAccount.getName());
                    this.byLedgerField.setDescription(AppContext.getInstance().getLedgerDescription(byLedgerField.getText()));
                    this.currentBalanceField.setForeground(amountFormatter.balanceColor(selectedAccount.getBalanceType(),selectedAccount.getBalance()));
                    this.currentBalanceField.setText(amountFormatter.format(AdcNumberFormatter.getDefault().round(selectedAccount.getBalance())));
                }
                this.invoiceNoField.setItems(null);
                // For a bill-wise ledger the row's adjustment id is remembered and an "RM" request
                // is sent, so `loadAdjustments` can preselect that bill; without company bill-wise
                // tracking "Advance" is shown.
                if (ExtraQtyCalculator.getInstance().isBillwiseLedger(voucherEntry.getAccountName())) {
                    selectedAdjustmentId = voucherEntry.getAdjustmentId();
                    if (AppContext.getInstance().getCompanySettings().isBillWise()) {
                        final AdjustmentRequest adjustmentRequest = new AdjustmentRequest();
                        adjustmentRequest.requestType = "RM";
                        adjustmentRequest.accountId = this.selectedAccount.getId();
                        adjustmentRequest.adjustmentId = voucherEntry.getAdjustmentId();
                        this.dataService.send(adjustmentRequest);
                    }
                    else {
                        this.invoiceNoField.setText("Advance");
                    }
                }
                this.amountField.setText(AdcNumberFormatter.getDefault().round(voucherEntry.getAmount()).toString());
                this.narrationField.setText((voucherEntry.getNarration() == null) ? "" : voucherEntry.getNarration());
                chequeNoField.setText((voucherEntry.getChequeNo() == null) ? "" : voucherEntry.getChequeNo());
                // "Modify" makes the next `addEntry` write into this row. Delete and the table
                // stay disabled until the row is added back.
                this.addButton.setText("Modify");
                this.deleteButton.setEnabled(false);
            }
            this.entriesTable.setEnabled(false);
        }

    }

    /**
     * Installs the amount renderer on the credit column and the narration renderer on column 4.
     */
    public void setTableAttributes() {
        entriesTable.setColumnRenderer(3,new  AmountRenderer());
        entriesTable.setColumnRenderer(4, new NarrationRenderer(this));
    }

    public void refreshTable() {
        // NOOP
    }

    public String getReportTitle() {
        return "Receipt";
    }

    /**
     * Applies an in-table edit to the row. Cheque edits pass the duplicate check (excluding this
     * row) and the cheque list check, and an invalid one is put back to the old number. Credit
     * edits reject a zero value, and narration is taken as typed. A null value, or any exception,
     * leaves the row unchanged.
     */
    public void setValueAt(final Object value, final int row, final int column) {
        if (value != null) {
            try {

                final VoucherEntry voucherEntry = entries.elementAt(row);
                switch (column) {
                    case 1: {
                        final String oldChequeNo = voucherEntry.getChequeNo();
                        if (isDuplicateCheque(voucherEntry.getAccountName(), value.toString(), row)) {
                            return;
                        }
                        voucherEntry.setChequeNo(value.toString());
                        if (!isValidChequeNo(voucherEntry)) {
                            voucherEntry.setChequeNo(oldChequeNo);
                            DialogUtil.showError(this, "Invalid Cheque No.");
                            return;
                        }
                        // For a receipt mode in group id 12 the method returns early; the new
                        // number was already set above, so both paths end with it stored.
                        if (AccountNames.isInGroups(this.getCurrentAccount().getGroupId(), new long[]{12L})) {
                            return;
                        }
                        voucherEntry.setChequeNo(value.toString());
                        return;
                    }
                    case 3: {
                        final BigDecimal amount = amountFormatter.toDecimal(value.toString());
                        if (AmountFormatter.compare(amount,null) == 0) {
                            DialogUtil.showError(this, "The Value Of Amount Cannot Be zero");
                            return;
                        }
                        // The parsed amount is stored as typed; only `addEntry` applies `abs` and
                        // rounding.
                        voucherEntry.setAmount(amountFormatter.toDecimal(value.toString()));
                        return;
                    }
                    case 4: {
                        voucherEntry.setNarration(value.toString());
                        return;
                    }
                    default: {
                        return;
                    }
                }
            }
            catch (Exception ex) {
                DialogUtil.showError(this, "The Entered value is not valid");
                return;
            }
        }
    }

    public String getParentName() {
        return "com.as.finance.Fin_Receipt";
    }

    public void getAddBtnAction() {
        // NOOP
    }

    /**
     * Turns post-dated cheque entries into receipt rows. The first entry supplies date,
     * receipt-mode account, cheque book name and party. Every entry whose ledger resolves becomes
     * an advance credit with its own cheque number, book id and a "PDC_ID" extra. The receipt mode
     * and cheque book boxes are then locked, so `submitVoucher` can compare against
     * `pdcAccountId`.
     */
    public final void loadPdcEntries(final Vector<AccountEntry> pdcEntries) {
        this.entries.clear();
        // Rows are cleared before the empty check, so an empty list leaves no rows and the other
        // fields as they were.
        if (CollectionUtils.isEmpty(new Vector[]{pdcEntries})) {
            return;
        }
        this.dateField.setDate(pdcEntries.get(0).getDate());
        this.pdcAccountId = pdcEntries.get(0).getAccountId();
        this.toLedgerField.setText(ItemNameResolver.getInstance().getAccountName(pdcAccountId,""));
        // Selecting the receipt mode resets the cheque state, so the book name is set after it,
        // and `resetChequeNumbers` then requests that book's numbers.
        this.onToLedgerSelected();
        this.chequeBookField.setText(pdcEntries.get(0).getLocalData().getOrDefault("CHQ_NAME", "").toString());
        this.resetChequeNumbers();
        partyField.setText(TextDefaults.partyNameOf(pdcEntries.get(0).getPartyId(),""));
        for (AccountEntry accountEntry : pdcEntries) {
            final Account ledger = AccountNames.getAccount(accountEntry.getLedgerId());
            if (ledger != null) {
                final VoucherEntry voucherEntry = new VoucherEntry();
                voucherEntry.setAccountName(ledger.getName());
                voucherEntry.setAmount(AdcNumberFormatter.getDefault().round(accountEntry.getAmount())
                        .abs());
                voucherEntry.setAdvance(true);
                String narration = "";
                // Narration and remarks join with ", " when both have text. Example: "Rent" and
                // "May" give "Rent, May"; with one of them only, that one is used.
                if (StringMatchUtils.hasText(accountEntry.getNarration()) && StringMatchUtils.hasText(accountEntry.getRemarks())) {
                    narration = accountEntry.getNarration() + ", " + accountEntry.getRemarks();                  
                }
                else if (StringMatchUtils.hasText(accountEntry.getNarration())) {
                    narration = accountEntry.getNarration();
                }
                else if (StringMatchUtils.hasText(accountEntry.getRemarks())) {
                    narration = accountEntry.getRemarks();
                  
                }
                voucherEntry.setNarration(narration);
                voucherEntry.setLedgerId(ledger.getId());
                voucherEntry.setGroupCode(ExtraQtyCalculator.getInstance().getGroupCode(ledger));
                voucherEntry.setDrCr("C");
                voucherEntry.setPartyId(accountEntry.getPartyId());
                voucherEntry.setChequeNo(accountEntry.getChequeNo());
                voucherEntry.setChequeBookId(accountEntry.getChequeBookId());
                voucherEntry.getExtra().put("PDC_ID", ""+accountEntry.getEntryId());
                this.entries.add(voucherEntry);
            }
        }

        this.entriesTable.setRows(entries);
        this.toLedgerField.setActive(false);
        this.chequeBookField.setActive(false);
    }

    /**
     * Appends bill rows as credits. `isStockList` true reads `StockEntry` items; false reads
     * `LedgerEntry` items. Each row's invoice text shows date, type, series and bill number, with
     * remark and rounded amount. A null or empty list adds nothing.
     */
    public final void loadBillEntries(final Vector bills, final boolean isStockList) {
        if (bills != null && !bills.isEmpty()) {
            if (this.entries == null) {
                this.entries = new Vector<VoucherEntry>();
            }
            // isStockList selects the StockEntry list; false means LedgerEntry rows, whose type falls back
            // to S.
            if (isStockList) {
                for (int i = 0; i < bills.size(); ++i) {
                    final StockEntry stockEntry = (StockEntry) bills.elementAt(i);
                    final VoucherEntry voucherEntry = new VoucherEntry();
                    voucherEntry.setAccountName(this.dataService.getAccount(stockEntry.getAccountId()).getName());
                    voucherEntry.setAmount(AdcNumberFormatter.getDefault().round(stockEntry.getAmount()));
                    if (AppContext.getInstance().getSeriesPrefix(stockEntry.getSeriesId()) == null) {
                        // The bill number is parsed as a long, so leading zeros drop: "0042" shows
                        // as S-42. A non-numeric bill number throws `NumberFormatException`.
                        voucherEntry.setInvoiceNo("[ " + stockEntry.getDate() + " ] S-" + Long.parseLong(stockEntry.getBillNo()) + ((stockEntry.getRemarks() != null) ? (" # " + stockEntry.getRemarks()) : "") + " [" + AdcNumberFormatter.getDefault().round(stockEntry.getAmount()).toString() + "]");
                    }
                    else {
                        voucherEntry.setInvoiceNo("[ " + stockEntry.getDate() + " ] S-" + AppContext.getInstance().getSeriesPrefix(stockEntry.getSeriesId()) + "-" + stockEntry.getBillNo() + ((stockEntry.getRemarks() != null) ? (" # " + stockEntry.getRemarks()) : "") + " [" + AdcNumberFormatter.getDefault().round(stockEntry.getAmount()).toString() + "]");
                    }
                    voucherEntry.setBillId(stockEntry.getBillId());
                    voucherEntry.setBillType("S");
                    voucherEntry.setNarration(stockEntry.getBillNo());
                    voucherEntry.setLedgerId(stockEntry.getAccountId());
                    voucherEntry.setGroupCode(ExtraQtyCalculator.getInstance().getGroupCode(this.dataService.getAccount(stockEntry.getAccountId())));
                    voucherEntry.setDrCr("C");
                    this.entries.add(voucherEntry);
                }
                this.entriesTable.setRows(this.entries);
                this.selectedAdjustmentId = 0L;
                return;
            }
            for (int i = 0; i < bills.size(); ++i) {
                final LedgerEntry ledgerEntry = (LedgerEntry) bills.elementAt(i);
                final VoucherEntry voucherEntry = new VoucherEntry();
                voucherEntry.setAccountName(this.dataService.getAccount(ledgerEntry.getLedgerId()).getName());
                voucherEntry.setAmount(AdcNumberFormatter.getDefault().round(ledgerEntry.getAmount()));
                if (ledgerEntry.getType() != null) {
                    voucherEntry.setBillType(ledgerEntry.getType());
                }
                else {
                    voucherEntry.setBillType("S");
                }
                if (ledgerEntry.getSeries() == null) {
                    voucherEntry.setInvoiceNo("[ " + ledgerEntry.getDate() + " ] {" + voucherEntry.getBillType() + "} " + Long.parseLong(ledgerEntry.getBillNo()) + ((ledgerEntry.getRemark() != null) ? (" # " + ledgerEntry.getRemark()) : "") + " [" + AdcNumberFormatter.getDefault().round(ledgerEntry.getAmount()).toString() + "]");
                }
                else {
                    // With a series, only the part after the first "-" is parsed. Example:
                    // "A-0007" shows as A-7.
                    voucherEntry.setInvoiceNo("[ " + ledgerEntry.getDate() + " ] {" + voucherEntry.getBillType() + "} " + ledgerEntry.getSeries() + "-" + Long.parseLong(ledgerEntry.getBillNo().substring(ledgerEntry.getBillNo().indexOf("-") + 1)) + ((ledgerEntry.getRemark() != null) ? (" # " + ledgerEntry.getRemark()) : "") + " [" + AdcNumberFormatter.getDefault().round(ledgerEntry.getAmount()).toString() + "]");
                }
                voucherEntry.setBillId(ledgerEntry.getId());
                voucherEntry.setNarration(ledgerEntry.getNarration());
                voucherEntry.setLedgerId(ledgerEntry.getLedgerId());
                voucherEntry.setGroupCode(ExtraQtyCalculator.getInstance().getGroupCode(this.dataService.getAccount(ledgerEntry.getLedgerId())));
                voucherEntry.setDrCr("C");
                this.entries.add(voucherEntry);
            }
            this.entriesTable.setRows(this.entries);
            this.selectedAdjustmentId = 0L;
        }
    }

    /**
     * Puts back the full ledger list as the by-ledger box's source.
     */
    final void restoreByLedgerList() {
        byLedgerField.setLedgerSource(AccountNames.getInstance().getLedgerAccounts());
    }

    /**
     * Sends the request only when `RequestValidator` accepts it. Modify requests get key "HA" when
     * approval is required and the loaded voucher had an "HA" row, and go out with the
     * `canModifyOn` permission flag. A positive id stores a deep copy in `sentData`, so later
     * reuse of the same request object does not change it. Submit stays disabled until
     * `onSaveResult`.
     */
    private void saveVoucher(final VoucherRequest voucherRequest, long id) {
        if (RequestValidator.validate(voucherRequest)) {
            if(voucherRequest.isModifyRequest()){
                if(AppContext.getInstance().getCompanySettings().isApprovalRequired() && isHighAuthority){
                    voucherRequest.setReqKey("HA");
                }
                dataService.send(voucherRequest, ExtraQtyCalculator.getInstance().canModifyOn(null));             
            
            }
            else{
                dataService.send(voucherRequest);
            }
            if (id > 0) {
                this.topComponent.sentData.put(id, (VoucherRequest) ColorHelper.deepCopy(voucherRequest));
            }
            // In a split submit this ends as the last request sent.
            this.currentVoucher = voucherRequest;
            this.submitButton.setEnabled(false);
        }
    }
    /**
     * On rejection the current request is marked inactive with the failure message and sent again
     * with id 0, so no second copy enters `sentData`, and submit stays disabled. On success submit
     * is enabled again.
     */
    public final void onSaveResult(final boolean rejected, final String failMessage) {
        if (rejected) {
            if (this.currentVoucher != null) {
                this.currentVoucher.setFailMessage(failMessage);
                this.currentVoucher.setActive(false);
                this.saveVoucher(this.currentVoucher,0);
            }
        }
        else {
            this.submitButton.setEnabled(true);
        }
        return;
    }
    @Override
     public void job_worker_created_sucessfully(PartyInfo partyInfo) {
        // A newly created worker refreshes the party list; the box is active only when the list
        // has names, and shows the new worker.
        ArrayList<String> items = ChequeBooks.getInstance().getWorkerNames(false);
        partyField.setItems(items);
        partyField.setActive(items.size() > 0 );
        partyField.setText(partyInfo.getName());

    }
     
    @Override
    public void job_worker_created_failed(PartyInfo partyInfo) {
     
    }
    /**
     * Routes replies. A "CHQ_ISSUE_REC" report fills the cheque map and number choices. A
     * "CHEQUE_BOOK_REC" report is ignored. Any other message first clears the rows. Report lines
     * then become credit rows and order requests add their rows. An "APPT_RECEIPT" order instead
     * sets the amount and source type and caches the message, leaving the rows empty.
     */
    public final void handleMessage(final BaseMessage baseMessage) {
        if (baseMessage instanceof RegisterReport) {
            final RegisterReport registerReport = (RegisterReport) baseMessage;
            if (registerReport.getReportType().equals("CHQ_ISSUE_REC")) {
                // The map is built for the current receipt mode and the report's book id.
                this.chequeNumbersByBook = ChequeNumbers.getInstance().buildChequeMap(registerReport.getData(), getCurrentAccount(), false,registerReport.getBookId());
                // When a voucher using a book is being modified, the numbers its own rows hold on
                // that book are added back, so `isValidChequeNo` still accepts them.
                if (this.currentVoucher != null && this.currentVoucher.getChequeBookId() != 0L) {
                    final Vector bookNumbers = this.chequeNumbersByBook.get(this.currentVoucher.getChequeBookId());
                    if (CollectionUtils.isNotEmpty(new Vector[]{bookNumbers})) {
                        for (final VoucherEntry voucherEntry : this.entries) {
                            if (voucherEntry.getChequeBookId() == this.currentVoucher.getChequeBookId()) {
                                bookNumbers.add(voucherEntry.getChequeNo());
                            }
                        }
                    }
                }
                // The choices come from the first book in the map, the same one `addEntry` and
                // `isValidChequeNo` read.
                if (this.chequeNumbersByBook != null) {
                    ((VectorComboModel) this.chequeNoField).setItems(this.chequeNumbersByBook.entrySet().iterator().next().getValue());
                }
            }
        }
        else if (baseMessage instanceof AltUnitReportMessage && ((AltUnitReportMessage) baseMessage).getReportName().equals("CHEQUE_BOOK_REC")) {
            if (((AltUnitReportMessage) baseMessage).getReportName().equals("CHEQUE_BOOK_REC")) {
                return;
            }            
        }
        else {
            if (this.entries == null) {
                this.entries = new Vector<VoucherEntry>();
            }
            else {
                this.entries.clear();
            }
            if (baseMessage instanceof AltUnitReportMessage) {
                final Vector lines = ((AltUnitReportMessage) baseMessage).getLines();
                for (int i = 0; i < lines.size(); ++i) {
                    final ReportLine reportLine = (ReportLine) lines.elementAt(i);
                    final VoucherEntry voucherEntry = new VoucherEntry();
                    voucherEntry.setAccountName(this.dataService.getAccount(reportLine.getLedgerId()).getName());
                    voucherEntry.setAmount(AdcNumberFormatter.getDefault().round(reportLine.getAmount()));
                    // Rows from report lines take their name from the line's ledger id, but their
                    // ledger id from the entry ledger id. The invoice text reads "[ date ] P-"
                    // followed by the ledger name.
                    voucherEntry.setInvoiceNo("[ " + reportLine.getDate() + " ] P-" + this.dataService.getAccount(reportLine.getLedgerId()).getName() + ((reportLine.getRemark() != null) ? (" # " + reportLine.getRemark()) : "") + " [" + AdcNumberFormatter.getDefault().round(reportLine.getAmount()).toString() + "]");
                    voucherEntry.setJobId(reportLine.getJobId());
                    voucherEntry.setChequeNo(reportLine.getChequeNo());
                    voucherEntry.setBillType("R");
                    voucherEntry.setNarration(reportLine.getNarration());
                    voucherEntry.setLedgerId(reportLine.getEntryLedgerId());
                    voucherEntry.setGroupCode(ExtraQtyCalculator.getInstance().getGroupCode(this.dataService.getAccount(reportLine.getLedgerId())));
                    voucherEntry.setDrCr("C");
                    this.entries.add(voucherEntry);
                }
            }
            else if (baseMessage instanceof OrderRequest) {
                OrderRequest orderRequest = (OrderRequest) (baseMessage);
                if ("APPT_RECEIPT".equals(orderRequest.getRequestKey())) {
                    amountField.setText(orderRequest.getAmount().toString());
                    updateAmountInWords();                   
                    sourceVoucherType = "APPT_RECEIPT";
                    SessionCache.getInstance().put(sourceVoucherType, baseMessage);
                } else {
                    this.entries.addAll(orderRequest.getEntries());
                }
            }
            this.entriesTable.setRows(this.entries);
        }
    }

    /**
     * Needs a receipt mode, because `parseClipboard` reads its group; parsed rows are appended to
     * the current ones.
     */
    public final void pasteEntries() {

        if(toLedgerField.getText().isEmpty()){
            DialogUtil.showMessage(topComponent, "Please Select a value");
            toLedgerField.requestFocus();
            return;
        }
        Vector pastedEntries = parseClipboard();
        if(pastedEntries.size()>0){
        entries.addAll(pastedEntries);
        }
        entriesTable.setRows(entries);
    }
    /**
     * Reads the clipboard as text, one row per line and tab-separated columns: account name,
     * cheque number, credit amount, narration. Names not found are listed in a conflict message
     * and their rows dropped. The cheque number is kept only when the receipt mode's group name is
     * not "Cash". Each kept row becomes a credit with no bill, and its narration is also looked up
     * as an account name for a party id. Any exception ends the parse with the rows collected so
     * far.
     */
    private Vector parseClipboard() {
        Vector entriesList = new Vector();
        final StringBuilder sb = new StringBuilder("Following Values Created Conflicts: ");
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        try{
            String data = (String) clipboard.getContents(this).getTransferData(DataFlavor.stringFlavor);
            StringTokenizer st = new StringTokenizer(data,"\n");
                int i = 0;
                while( st.hasMoreTokens() ) {
                    VoucherEntry entry = new VoucherEntry();

                    String line = st.nextToken();
                    String columns[] = line.split("\t");
                    for(int j =0;j<columns.length;j++) {
                        String col = columns[j];
                    switch(j) {
                        case 0: {
                            if(dataService.hasAccount(col)){
                            entry.setAccountName(col);
                            // The ledger id comes from the application's name-to-account map, the
                            // same name already checked through `hasAccount`.
                            entry.setLedgerId(AppContext.getInstance().getAccountsByName().get(col).getId());
                            } else {
                                sb.append(" \n A/c Name: " + col + " at Sr.No: " + (i+1));                            
                            }
                        }
                        break;
                        case 1: {
                            Account toAccount=dataService.getAccount(toLedgerField.getText());
                            String groupName = dataService.getItemGroup(toAccount.getGroupId()).getName();
                            if(!groupName.equals("Cash")){
                            entry.setChequeNo(col);
                            }
                        }
                        break;
                        case 2: {
                            
                            // The amount is stored only when `AmountFormatter.compare` against
                            // null is positive; otherwise the row keeps no amount.
                            if(AmountFormatter.compare(AmountFormatter.toDecimal(col),null)>0){
                            entry.setAmount(AmountFormatter.toDecimal(col));
                            }
                        }
                        break;
                        case 3: {
                            entry.setNarration(col);
                        }
                        break;
                        }
                    }

                    //Pasted value validation
                    if(entry.getAccountName()!=null && entry.getAccountName().trim().length()>0){
                    entry.setBillId(0L);
                    entry.setBillType("");
                    entry.setAdvance(false);
                    entry.setGroupCode(ExtraQtyCalculator.getInstance().getGroupCode(dataService.getAccount(entry.getLedgerId())));
                    entry.setDrCr("C");
                    if(entry.getNarration().trim().length()>0){
                    Account account=dataService.getAccount(entry.getNarration());
                    entry.setPartyId((account==null)? 0L :account.getPartyId());
                    }else{
                            
                    entry.setPartyId(0L);
                    }
                    entriesList.add(entry);
                    }
                 i++;

                    }
        }catch(Exception e){
            e.printStackTrace();
        }
         // The prefix "Following Values Created Conflicts: " is 36 characters long, so anything
         // longer means at least one name was rejected.
         if(sb.length()>36){
                     DialogUtil.showError(this, sb.toString());
                 }
        return entriesList;
    }

    /**
     * The HTML table shown to the user lists the same column order that `parseClipboard` reads.
     */
    public final String getPasteFormat() {
        return "<html> <table border=1><tr><td>Account</td><td>--></td>" +
                "<td>Cheque No.</td><td>--></td><td>Credit</td><td>--></td>" +
                "</tr><tr><td>Narration</td></tr></table></html>";
    }

    /**
     * Takes the recent rows from the session cache again, for example after another panel changed
     * them.
     */
    public final void reloadRecentEntries() {
        recentEntries = SessionCache.getInstance().get("receipt_entries");
        if (recentEntries == null) {
            recentEntries = new Vector<>();
        }
        voucherListTable.setRows(recentEntries);
    }

    /**
     * After a delete, the rows of the voucher selected in the recent list (the one deleted) leave the list.
     */
    public final void refreshAfterDelete() {
        if (voucherListTable.getSelectedRow() >= 0) {
            final long voucherId = ((AccountEntry) voucherListTable.getSelectedRows().elementAt(0)).getVoucherId();
            recentEntries.removeIf(row -> ((AccountEntry) row).getVoucherId() == voucherId);
            SessionCache.getInstance().put("receipt_entries", recentEntries);
            voucherListTable.setRows(recentEntries);
        }
    }

    /**
     * After a modify, the modified voucher's rows in the recent list are replaced by its sent entries, in place.
     */
    public final void updateLastEntry() {
        // Each sent copy replaces its voucher's recent rows at the position of the first old row.
        // New rows are cloned from that first old row, keeping its ids, and take their date,
        // account, amount, narration, cheque and invoice from the sent rows. Example: old rows at
        // 2 and 3 and a voucher now with three rows give rows 2, 3 and 4. A voucher with no recent
        // rows gets none added.
        for (final VoucherRequest voucher : topComponent.sentData.values()) {
            final Vector<AccountEntry> rows = new Vector<>();
            for (final Object row : recentEntries) {
                if (((AccountEntry) row).getVoucherId() == voucher.getVoucherId()) {
                    rows.add((AccountEntry) row);
                }
            }
            int at = rows.isEmpty() ? -1 : recentEntries.indexOf(rows.firstElement());
            recentEntries.removeAll(rows);
            for (int i = 0; at >= 0 && i < voucher.getEntries().size(); ++i) {
                final VoucherEntry voucherEntry = (VoucherEntry) voucher.getEntries().elementAt(i);
                final AccountEntry accountEntry = (AccountEntry) ColorHelper.deepCopy(rows.firstElement());
                accountEntry.setDate(voucher.getDate());
                accountEntry.setAccountName(voucherEntry.getAccountName());
                accountEntry.setAmount(voucherEntry.getAmount());
                accountEntry.setNarration(voucherEntry.getNarration());
                accountEntry.setChequeNo(voucherEntry.getChequeNo());
                accountEntry.setInvoiceNo(voucherEntry.getInvoiceNo());
                recentEntries.add(at++, accountEntry);
            }
        }
        SessionCache.getInstance().put("receipt_entries", recentEntries);
        voucherListTable.setRows(recentEntries);
    }

    /**
     * When recent rows are enabled, each row of the given voucher, or of the form when `voucher`
     * is null, becomes an `AccountEntry` of type "R". It takes the record's voucher id, ledger id,
     * voucher number and entry id and the form's date. The list is then cut to its last five rows
     * and cached. Example: eight rows lose the three oldest.
     */
    public final void addRecentEntries(final EntryRecord entryRecord, final VoucherRequest voucher) {
        if(ExtraQtyCalculator.getInstance().isRecentEntriesEnabled()) {
        final Vector entriesToProcess = voucher == null
                    ? ColorHelper.copyList(entries)
                    : ColorHelper.copyList(voucher.getEntries());

        for (int i = 0; i < entriesToProcess.size(); ++i) {
	    final AccountEntry accountEntry = new AccountEntry();
            final VoucherEntry voucherEntry = (VoucherEntry) entriesToProcess.elementAt(i);
            accountEntry.setVoucherId(entryRecord.getId());
            accountEntry.setLedgerId(entryRecord.getLedgerId());
            accountEntry.setAccountName(voucherEntry.getAccountName());
            accountEntry.setDate(dateField.getDate());
            accountEntry.setAmount(voucherEntry.getAmount());
            accountEntry.setNarration(voucherEntry.getNarration());
            accountEntry.setChequeNo(voucherEntry.getChequeNo());
            accountEntry.setInvoiceNo(voucherEntry.getInvoiceNo());
            accountEntry.setVoucherNo(entryRecord.getVoucherNo());
            accountEntry.setVoucherType("R");
            accountEntry.setEntryId(voucherEntry.getEntryId());
            // The record's entry id overwrites the row's own, so every added row carries the same
            // entry id.
            accountEntry.setEntryId(entryRecord.getEntryId());
            accountEntry.setLedgerId(entryRecord.getLedgerId());
            this.recentEntries.add(accountEntry);
        }
        try {
            final int size = this.recentEntries.size();
            if (size > 5) {
               // drop the oldest entries so that only the last five remain
               for (int j = 0; j < size - 5; ++j) {
                   this.recentEntries.remove(0);
                   }
               }
          }
            catch (Exception ex) {
            ex.printStackTrace();
                }
            SessionCache.getInstance().put("receipt_entries", this.recentEntries);
            this.voucherListTable.setRows(this.recentEntries);
        }
    }
   public final void setOriginalVoucherId(final long originalVoucherId) {
        this.originalVoucherId = originalVoucherId;
    }
    public final void setSourceVoucherType(final String sourceVoucherType) {
        this.sourceVoucherType = sourceVoucherType;
    }
    /**
     * Requires a current voucher, as `setVoucherReference` does.
     */
    public final void setPrintVoucherNo(final long voucherNo) {
        this.currentVoucher.setVoucherNo(voucherNo);
    }
    public final void setNarration(final String narration) {
        this.narrationField.setText(narration);
    }
    public final void setInvoiceInfo(final InvoiceInfo invoiceInfo) {
    }
    /**
     * `JTable.removeEditor` drops the open cell editor without applying its value.
     */
    public final void cancelEditing() {
        this.entriesTable.getTable().removeEditor();
    }
    /**
     * Turns barcode lines into credit rows on one account, with the line number as narration. The
     * date box is set on each line, so the last line's date remains. With null items only the
     * table is refreshed.
     */
    public final void loadEntries(final Vector items, final long accountId, java.util.Date date) {
       
        if (items != null) {
        Account account = dataService.getAccount(accountId);
        byLedgerField.setText(account.getName());
        dateField.setDate(date);
            for (int i = 0; i < items.size(); i++) {
                final VoucherEntry voucherEntry = new VoucherEntry();
                final BarcodeLine barcodeLine = (BarcodeLine) items.elementAt(i);
                voucherEntry.setAccountName(dataService.getAccount(accountId).getName());
                voucherEntry.setChequeNo(barcodeLine.getChequeNo());
                voucherEntry.setInvoiceNo(barcodeLine.getInvoiceNo());
                voucherEntry.setAmount(AdcNumberFormatter.getDefault().round(barcodeLine.getAmount()));
                voucherEntry.setNarration(String.valueOf(barcodeLine.getNumber()));
                voucherEntry.setDrCr("C");               
                voucherEntry.setGroupCode(ExtraQtyCalculator.getInstance().getGroupCode(account));
                voucherEntry.setLedgerId(accountId);
                 dateField.setDate(barcodeLine.getDate());
                this.entries.add(voucherEntry);            
            }
        }
        this.entriesTable.setRows(entries);
    }

    /**
     * Resolves the receipt mode box text to an account. A blocked account clears the box and gives
     * null, so each caller can change the form as a side effect.
     */
    public final Account getCurrentAccount() {
        Account account=dataService.getAccount(toLedgerField.getText());
        if (account != null && ExtraQtyCalculator.isBlocked(account.getId())) {
              this.toLedgerField.clear();
              account = null;
        }
          return account;

    }

    /**
     * The book list is reloaded for the current receipt mode before the name is set, so the name
     * is chosen from fresh choices.
     */
    public final void selectChequeBook(final String value) {
        this.chequeBookField.setItems(ChequeNumbers.getInstance().getBookNames(true, getCurrentAccount()));
        this.chequeBookField.setText(value);

    }

    /**
     * A blank cheque number, or no book chosen, is always valid. With no list loaded, a row
     * already tied to a book is invalid and any other row valid. With a list loaded, the number
     * must be among the first book's numbers. `addEntry` calls this before it assigns the row's
     * book id.
     */
    private boolean isValidChequeNo(VoucherEntry voucherEntry) {
        final String chequeNumber = voucherEntry.getChequeNo();
        if (!StringMatchUtils.isBlank(chequeNumber) && !chequeBookField.getText().isEmpty()) {
            if (this.chequeNumbersByBook == null && voucherEntry.getChequeBookId() != 0L) {
                return false;
            }
            if (this.chequeNumbersByBook == null) {
                return true;
            }
            final Vector chequeNumbers = this.chequeNumbersByBook.entrySet().iterator().next().getValue();
            return chequeNumbers.contains(chequeNumber);
        }
        return true;
    }

    /**
     * Returns "" when one cheque book covers the voucher, otherwise the error text. With a loaded
     * voucher only its book id is compared to the request's. For a new voucher every row must
     * carry the request's book id. Example: request book 0 and a row with book 5 give the error.
     */
    private String validateChequeBook(VoucherRequest voucherRequest) {
        String resultMessage = "";
        if (currentVoucher != null && currentVoucher.getChequeBookId() != voucherRequest.getChequeBookId()) {
            resultMessage = "Different Cheque Books cannot used in same voucher!";
        } else {
            for (VoucherEntry entry : entries) {
                if (entry.getChequeBookId() != voucherRequest.getChequeBookId()) {
                    resultMessage = "Different Cheque Books cannot used in same voucher!";
                    break;
                }
            }
        }
        return resultMessage;
    }

    /**
     * The read-only balance boxes and the cheque and amount boxes are highlighted while focused
     * and restored on focus loss.
     */
    void currentBalanceFocusGained(FocusEvent evt) {
        FieldHighlighter.highlight(currentBalanceField, false);
    }

    void currentBalanceFocusLost(FocusEvent evt) {
        FieldHighlighter.unhighlight(currentBalanceField, false);
    }

    void amountFocusGained(FocusEvent evt) {
        // Selecting all on focus lets a typed amount replace "0.00" instead of being appended.
        FieldHighlighter.highlight(amountField, false);
        amountField.selectAll();
    }

    void amountFocusLost(FocusEvent evt) {
        FieldHighlighter.unhighlight(amountField, false);
        // The words are refreshed on focus loss and on each key release, so they follow the typed
        // amount.
        updateAmountInWords();
    }

    void amountKeyReleased(KeyEvent evt) {
        updateAmountInWords();
    }

    void chequeNoFocusGained(FocusEvent evt) {
        FieldHighlighter.highlight(chequeNoField, false);
    }

    void chequeNoFocusLost(FocusEvent evt) {
        FieldHighlighter.unhighlight(chequeNoField, false);
    }

    /**
     * Enter in the narration box adds the row, as the Add button does.
     */
    void narrationActionPerformed(ActionEvent evt) {
        addEntry();
    }

    /**
     * A bill choice copies that bill's rounded amount into the amount box; "Advance", "Auto
     * Adjust" or empty reset it to 0.00. "Advance" and "Auto Adjust" are saved as
     * "saveInvoiceInfo_Receipt", which the constructor and `byLedgerActionPerformed` restore.
     */
    void invoiceNoActionPerformed(ActionEvent evt) {
        if (invoiceNoField.getText().length() > 0 && !invoiceNoField.getText().equals("Advance") && !invoiceNoField.getText().equals("Auto Adjust")) {
            AdjustmentItem adjustmentItem = (AdjustmentItem) adjustmentItems.get(invoiceNoField.getSelectedIndex());
            amountField.setText(AdcNumberFormatter.getDefault().round(adjustmentItem.amount).toString());
        } else {
            amountField.setText("0.00");
        }
        if (invoiceNoField.getText().trim().equals("Auto Adjust") || invoiceNoField.getText().trim().equals("Advance")) {
            UserSettings.getInstance().setValue("saveInvoiceInfo_Receipt", invoiceNoField.getText());
        }
    }

    void toLedgerActionPerformed(ActionEvent evt) {
        onToLedgerSelected();
    }

    /**
     * The by-ledger is handled only for events from its own box. The saved invoice choice is then
     * reapplied, overriding what `onByLedgerSelected` set.
     */
    void byLedgerActionPerformed(ActionEvent evt) {
        if (evt.getSource() == byLedgerField) {
            onByLedgerSelected();
        }
        String invoiceInfo = UserSettings.getInstance().getString("saveInvoiceInfo_Receipt");
        if (invoiceInfo != null && !invoiceInfo.isEmpty()) {
            invoiceNoField.setText(invoiceInfo);
        }
    }

    /**
     * Each checkbox stores its state right away, so the next panel opens with the same choice.
     */
    void narrationCheckActionPerformed(ActionEvent evt) {
        UserSettings.getInstance().putBoolean("ReceiptNarration", narrationCheckBox.isSelected());
    }

    void voucherNoCheckActionPerformed(ActionEvent evt) {
        UserSettings.getInstance().putBoolean("ReceiptVNo", voucherNoCheckBox.isSelected());
    }

    void toBalanceFocusGained(FocusEvent evt) {
        FieldHighlighter.highlight(toCurrentBalanceField, false);
    }

    void toBalanceFocusLost(FocusEvent evt) {
        FieldHighlighter.unhighlight(toCurrentBalanceField, false);
    }

    /**
     * Choosing another book discards the cached numbers and requests that book's list.
     */
    void chequeBookActionPerformed(ActionEvent evt) {
        resetChequeNumbers();
    }

    void submitActionPerformed(ActionEvent evt) {
        submitVoucher();
    }

    void cancelActionPerformed(ActionEvent evt) {
        closeForm();
    }

    void deleteActionPerformed(ActionEvent evt) {
        deleteEntry();
    }

    /**
     * Asks the server to open the selected recent voucher for modification, after
     * `EntryPermissions.canModify` allows it. Types "F" and "O" go to module "JW". Any exception
     * ends the method silently.
     */
    void modifyRecentVoucher(ActionEvent evt) {
        try {
            if (voucherListTable.getSelectedRow() < 0) {
                DialogUtil.showMessage(AppContext.getInstance().getMainFrame(), "Please select a row first");
                return;
            }
            AccountEntry accountEntry = (AccountEntry) ColorHelper.copyList(voucherListTable.getSelectedRows()).elementAt(0);
            if (!EntryPermissions.canModify(accountEntry)) {
                return;
            }
            VoucherLookupRequest request = new VoucherLookupRequest();
            request.setDate(AppPreferences.toSqlDate(accountEntry.getDate()));
            request.setVoucherNo(accountEntry.getVoucherNo());
            request.setVoucherType(accountEntry.getVoucherType());
            request.setSeries(accountEntry.getSeries());
            if (accountEntry.getVoucherType().equals("F") || accountEntry.getVoucherType().equals("O")) {
                request.setModuleName("JW");
            }
            request.setModifyRequest(true);
            dataService.send(request);
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Asks for a copy of the selected recent voucher dated with the form's date. Rows with no
     * narration, or whose narration starts with "Opening", send nothing.
     */
    void duplicateRecentVoucher() {
        if (voucherListTable.getSelectedRow() < 0) {
            DialogUtil.showMessage(AppContext.getInstance().getMainFrame(), "Please select a row first");
            return;
        }
        AccountEntry accountEntry = (AccountEntry) ColorHelper.copyList(voucherListTable.getSelectedRows()).elementAt(0);
        VoucherLookupRequest request = new VoucherLookupRequest();
        if (accountEntry.getNarration() != null && !accountEntry.getNarration().trim().startsWith("Opening")) {
            request.setDate(AppPreferences.toSqlDate(dateField.getDate()));
            request.setVoucherNo(accountEntry.getVoucherNo());
            request.setVoucherType(accountEntry.getVoucherType());
            request.setSeries(accountEntry.getSeries());
            request.setDuplicateRequest(true);
            dataService.send(request);
        }
    }

    /**
     * Opens the date dialog for the selected recent voucher after the permission check. Types
     * starting with "S" or "I", and types "F" and "O", are refused.
     */
    void modifyRecentVoucherDate(ActionEvent evt) {
        if (voucherListTable.getSelectedRow() < 0) {
            DialogUtil.showMessage(AppContext.getInstance().getMainFrame(), "Please select a row first");
            return;
        }
        AccountEntry accountEntry = (AccountEntry) ColorHelper.copyList(voucherListTable.getSelectedRows()).elementAt(0);
        if (EntryPermissions.canModify(accountEntry)) {
            if (accountEntry.getVoucherType().startsWith("S") || accountEntry.getVoucherType().startsWith("I")) {
                DialogUtil.showMessage(topComponent, "Date cannot be changed for selected Invoice entry");
                return;
            }
            if (accountEntry.getVoucherType().trim().equals("F")) {
                DialogUtil.showMessage(AppContext.getInstance().getMainFrame(),
                        "Modification of date for Jobwork Voucher not avialable");
                return;
            }
            if (accountEntry.getVoucherType().trim().equals("O")) {
                DialogUtil.showMessage(AppContext.getInstance().getMainFrame(),
                        "Modification of date for Outsource Voucher not avialable");
                return;
            }
            // A later voucher blocks the change when it is on the same date and series with a
            // higher number, and either its type has no "R", or has "A" and shares the ledger.
            // `&&` binds before `||`. Example: a later "R" row without "A" never blocks.
            for (int i = 0; i < recentEntries.size(); i++) {
                AccountEntry recent = (AccountEntry) recentEntries.elementAt(i);
                if (recent.getDate().equals(accountEntry.getDate())) {
                    String series = ItemNameResolver.getInstance().seriesOf(accountEntry.getVoucherType());
                    if (series.equals(ItemNameResolver.getInstance().seriesOf(recent.getVoucherType()))
                            && accountEntry.getVoucherNo() < recent.getVoucherNo()
                            && (!recent.getVoucherType().contains("R")
                            || recent.getVoucherType().contains("A")
                            && accountEntry.getLedgerId() == recent.getLedgerId())) {
                        DialogUtil.showMessage(AppContext.getInstance().getMainFrame(), "Not the Last Voucher.");
                        return;
                    }
                }
            }
            DateChangeDialog dateDialog = dataService.getDialogs().createDateDialog(true);
            dateDialog.setPanelName("Modify_Date_Panel");
            dateDialog.setEntry((AccountEntry) recentEntries.elementAt(voucherListTable.getSelectedRow()));
            dateDialog.setDate(accountEntry.getDate());
            dateDialog.setLocation(ColorHelper.centerOf(dateDialog.getSize()));
            dateDialog.setTitle("Date Dialog");
            dateDialog.setVisible(true);
        }
    }

    /**
     * Sends a confirmed delete for the selected recent voucher. It needs delete permission and an
     * allowed date, and non-"A" users also need `canDeleteOn` for that date. For types other than
     * "G" and "I", a later voucher blocks it by the same rule as the date change. A "Yes" on type
     * "I" sends nothing.
     */
    void deleteRecentVoucher(ActionEvent evt) {
        if (voucherListTable.getSelectedRow() < 0) {
            DialogUtil.showError(topComponent, "Please select a row first.");
            return;
        }
        AccountEntry accountEntry = (AccountEntry) ColorHelper.copyList(voucherListTable.getSelectedRows()).elementAt(0);
        if (EntryPermissions.canDelete(accountEntry) && amountFormatter.isDateAllowed(accountEntry.getDate())) {
            if (!AppContext.getInstance().getUserType().trim().equals("A")) {
                if (!ExtraQtyCalculator.getInstance().canDeleteOn(accountEntry.getDate())) {
                    DialogUtil.showMessage(topComponent, "Deletion action not available for this user.");
                    return;
                }
            }
            if (!accountEntry.getVoucherType().trim().equals("G") && !accountEntry.getVoucherType().trim().equals("I")) {
                for (int i = 0; i <= recentEntries.size() - 1; i++) {
                    AccountEntry recent = (AccountEntry) recentEntries.elementAt(i);
                    if (recent.getDate().equals(accountEntry.getDate())) {
                        String series = ItemNameResolver.getInstance().seriesOf(accountEntry.getVoucherType());
                        if (series.equals(ItemNameResolver.getInstance().seriesOf(recent.getVoucherType())) && recent.getVoucherNo() > accountEntry.getVoucherNo()
                                && (!recent.getVoucherType().contains("R") || recent.getVoucherType().contains("A") && accountEntry.getLedgerId() == recent.getLedgerId())) {
                            DialogUtil.showMessage(topComponent, "Selected entry cannot be deleted");
                            return;
                        }
                    }
                }
            }
            String voucherType = accountEntry.getVoucherType();
            if (DialogUtil.confirm(topComponent, "Are you sure  to delete this entry ",
                    "Delete") == JOptionPane.YES_OPTION && !voucherType.trim().equals("I")) {
                VoucherLookupRequest request = new VoucherLookupRequest();
                request.setDate(AppPreferences.toSqlDate(accountEntry.getDate()));
                request.setVoucherNo(accountEntry.getVoucherNo());
                request.setVoucherType(voucherType);
                // Series goes with types "G" and "I" and types starting with "R"; types starting
                // with "R" also carry the ledger id.
                if (request.getVoucherType().trim().equals("G") || request.getVoucherType().trim().equals("I") || request.getVoucherType().trim().startsWith("R")) {
                    request.setSeries(accountEntry.getSeries());
                }
                if (request.getVoucherType().trim().startsWith("R")) {
                    request.setLedgerId(accountEntry.getLedgerId());
                }
                request.setConfirmed(true);
                request.setDeletionRequest(true);
                request.setFy_from_date(request.getDate());
                request.setMsg_key("DELETE_VOU_RECEIPT");
                dataService.send(request, ExtraQtyCalculator.getInstance().canDeleteOn(accountEntry.getDate()));
                return;
            }
            return;
        }
    }

/**
 * Creates every widget, sets fonts, colors and bundle texts, and connects each widget to its small
 * handler class, which forwards to this panel's methods. Two `GroupLayout`s then place the form
 * column beside the entries table and buttons, with the total label and recent-vouchers table
 * below.
 */
private void initComponents() {
        formPanel = new  JPanel();
        separator = new JSeparator();
        receiptModeLabel = new JLabel();
        invoiceLabel = new JLabel();
        currentBalanceField =  new JTextField();
        chequeNoLabel = new  JLabel();
        amountLabel = new JLabel();
        amountField = new  JTextField();
        chequeNoField = new VectorComboModel(new Vector());
        narrationField = new VectorComboModel(AppContext.getInstance().getNarrations());
        narrationLabel = new JLabel();
        addButton = new  JButton();
        invoiceNoField = new  LookupBox();
        toLedgerField = new LookupBox();
        byLedgerField = new LookupBox();
        dateLabel = new  JLabel();
        dateField = new  DateField();
        descriptionLabel = new  JLabel();
        currencyLabel = new  JLabel();
        byLedgerCaptionLabel = new  JLabel();
        narrationCheckBox = new  JCheckBox();
        voucherNoCheckBox = new  JCheckBox();
        toCurrentBalanceField = new  JTextField();
        chequeBookTypeLabel = new  JLabel();
        chequeBookField = new LookupBox();
        amountInWordsScrollPane = new  JScrollPane();
        amountInWordsArea = new  JTextArea();
        submitButton = new  JButton();
        cancelButton = new  JButton();
        entriesTable = new VoucherTable();
        voucherTitleLabel = new  JLabel();
        deleteButton = new  JButton();
        voucherListTable = new OrderTable();
        partyLabel = new  JLabel();
        partyField = new LookupBox();
        toDescriptionField = new  JTextField();
        voucherTotalLabel = new  JLabel();

        setBorder(BorderFactory.createTitledBorder(null, NbBundle.getMessage(ReceiptVoucherPanel.class, "Fin_Receipt.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 1, 14), new Color(0, 0, 153))); // NOI18N

        formPanel.setFocusCycleRoot(true);
        formPanel.setMaximumSize(new Dimension(310, 303));
        formPanel.setPreferredSize(new Dimension(308, 303));

        separator.setMaximumSize(new Dimension(297, 6));
        separator.setPreferredSize(new Dimension(297, 6));

        receiptModeLabel.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        receiptModeLabel.setHorizontalAlignment(SwingConstants.LEFT);
        receiptModeLabel.setText(NbBundle.getMessage(ReceiptVoucherPanel.class, "Fin_Receipt.jLabel1.text")); // NOI18N

        invoiceLabel.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        invoiceLabel.setHorizontalAlignment(SwingConstants.LEFT);
        invoiceLabel.setText(NbBundle.getMessage(ReceiptVoucherPanel.class, "Fin_Receipt.jLabel8.text")); // NOI18N

        currentBalanceField.setEditable(false);
        currentBalanceField.setHorizontalAlignment(JTextField.RIGHT);
        currentBalanceField.setText(NbBundle.getMessage(ReceiptVoucherPanel.class, "Fin_Receipt.txtByCurrBal.text")); // NOI18N
        currentBalanceField.addFocusListener(new CurrentBalanceFocusListener(this));

        chequeNoLabel.setText(NbBundle.getMessage(ReceiptVoucherPanel.class, "Fin_Receipt.jLabel4.text")); // NOI18N

        amountLabel.setText(NbBundle.getMessage(ReceiptVoucherPanel.class, "Fin_Receipt.jLabel11.text")); // NOI18N

        amountField.setHorizontalAlignment(JTextField.RIGHT);
        amountField.setText(NbBundle.getMessage(ReceiptVoucherPanel.class, "Fin_Receipt.txtByAmount.text")); // NOI18N
        amountField.addFocusListener(new AmountFocusListener(this));
        amountField.addKeyListener(new AmountKeyHandler(this));

        chequeNoField.addFocusListener(new ChequeNoFocusListener(this));

        narrationField.addActionListener(new NarrationActionListener(this));

        narrationLabel.setText(NbBundle.getMessage(ReceiptVoucherPanel.class, "Fin_Receipt.jLabel14.text")); // NOI18N

        addButton.setMnemonic('A');
        addButton.setText(NbBundle.getMessage(ReceiptVoucherPanel.class, "Fin_Receipt.btnByAdd.text")); // NOI18N
        // Add, submit, cancel, delete and the lookup boxes each get a handler class that calls
        // back into this panel.
        addButton.addActionListener(new AddActionListener(this));

        invoiceNoField.addSelectionListener(new InvoiceNoListener(this));

        toLedgerField.setNextFocusableComponent(partyField);
        toLedgerField.addSelectionListener(new AccountListener(this));

        byLedgerField.addSelectionListener(new ByLedgerListener(this));

        dateLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        dateLabel.setText(NbBundle.getMessage(ReceiptVoucherPanel.class, "Fin_Receipt.jLabel25.text")); // NOI18N

        descriptionLabel.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        descriptionLabel.setHorizontalAlignment(SwingConstants.CENTER);
        descriptionLabel.setText(NbBundle.getMessage(ReceiptVoucherPanel.class, "Fin_Receipt.lblDesc.text")); // NOI18N

        currencyLabel.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        currencyLabel.setHorizontalAlignment(SwingConstants.LEFT);
        currencyLabel.setText(NbBundle.getMessage(ReceiptVoucherPanel.class, "Fin_Receipt.jLabel2.text")); // NOI18N

        byLedgerCaptionLabel.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        byLedgerCaptionLabel.setText(NbBundle.getMessage(ReceiptVoucherPanel.class, "Fin_Receipt.jLabel3.text")); // NOI18N

        narrationCheckBox.setText(NbBundle.getMessage(ReceiptVoucherPanel.class, "Fin_Receipt.chkNarration.text")); // NOI18N
        narrationCheckBox.addActionListener(new NarrationCheckListener(this));

        voucherNoCheckBox.setText(NbBundle.getMessage(ReceiptVoucherPanel.class, "Fin_Receipt.chkVNo.text")); // NOI18N
        voucherNoCheckBox.addActionListener(new VoucherNoCheckListener(this));

        toCurrentBalanceField.setEditable(false);
        toCurrentBalanceField.setBackground(new Color(255, 204, 204));
        toCurrentBalanceField.setFont(new Font("Tahoma", 1, 13)); // NOI18N
        toCurrentBalanceField.setHorizontalAlignment(JTextField.CENTER);
        toCurrentBalanceField.setText(NbBundle.getMessage(ReceiptVoucherPanel.class, "Fin_Receipt.txtToCurrnbal.text")); // NOI18N
        toCurrentBalanceField.addFocusListener(new ToBalanceFocusListener(this));

        chequeBookTypeLabel.setText(NbBundle.getMessage(ReceiptVoucherPanel.class, "Fin_Receipt.jLabel5.text"));
        chequeBookField.addSelectionListener(new ChequeBookListener(this));

        amountInWordsArea.setEditable(false);
        amountInWordsArea.setBackground(new Color(255, 255, 204));
        amountInWordsArea.setColumns(20);
        amountInWordsArea.setFont(new Font("Arial Unicode MS", 1, 12)); // NOI18N
        amountInWordsArea.setLineWrap(true);
        amountInWordsArea.setRows(4);
        amountInWordsArea.setText(NbBundle.getMessage(ReceiptVoucherPanel.class, "Fin_Receipt.jTextArea1.text")); // NOI18N
        amountInWordsArea.setWrapStyleWord(true);
        amountInWordsArea.setEnabled(false);
        amountInWordsArea.setFocusable(false);

        amountInWordsScrollPane.setViewportView(amountInWordsArea);

        GroupLayout formPanelLayout = new GroupLayout(formPanel);
        formPanel.setLayout(formPanelLayout);
        formPanelLayout.setHorizontalGroup(
            formPanelLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(separator, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(formPanelLayout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addGroup(formPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(narrationLabel, GroupLayout.PREFERRED_SIZE, 56, GroupLayout.PREFERRED_SIZE)
                    .addGroup(formPanelLayout.createSequentialGroup()
                        .addComponent(dateLabel, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(dateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGroup(formPanelLayout.createSequentialGroup()
                .addGroup(formPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, formPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(formPanelLayout.createParallelGroup(Alignment.LEADING)
                            .addGroup(GroupLayout.Alignment.TRAILING, formPanelLayout.createSequentialGroup()
                                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                    .addComponent(amountLabel, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(amountField, GroupLayout.Alignment.LEADING)
                                    .addComponent(currentBalanceField))
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                    .addGroup(formPanelLayout.createSequentialGroup()
                                        .addComponent(chequeNoLabel)
                                        .addGap(18, 18, 18))
                                    .addComponent(invoiceNoField, GroupLayout.DEFAULT_SIZE, 137, Short.MAX_VALUE)
                                    .addComponent(chequeNoField, GroupLayout.Alignment.LEADING))
                                )
                            .addGroup(formPanelLayout.createSequentialGroup()
                                .addComponent(narrationCheckBox)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(voucherNoCheckBox)
                                )
                            .addComponent(toLedgerField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(byLedgerField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(chequeBookField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(chequeBookTypeLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(toCurrentBalanceField)))
                    .addGroup(formPanelLayout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addComponent(invoiceLabel)
                        .addGap(102, 102, 102)
                        .addComponent(byLedgerCaptionLabel))
                    .addGroup(GroupLayout.Alignment.TRAILING, formPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(narrationField)
                        .addGap(8, 8, 8)
                        .addComponent(addButton))
                    .addGroup(formPanelLayout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addComponent(receiptModeLabel)
                        .addGap(153, 153, 153)
                        .addComponent(currencyLabel))
                    .addGroup(formPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(amountInWordsScrollPane, GroupLayout.PREFERRED_SIZE, 277, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
            .addGroup(formPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(descriptionLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        formPanelLayout.setVerticalGroup(
            formPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(formPanelLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(formPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(dateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(dateLabel))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(formPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(receiptModeLabel)
                    .addComponent(currencyLabel))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(toLedgerField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(3, 3, 3)
                .addComponent(toCurrentBalanceField, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(chequeBookTypeLabel)
                .addGap(5, 5, 5)
                .addComponent(chequeBookField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(separator, GroupLayout.PREFERRED_SIZE, 4, GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10)
                .addGroup(formPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(invoiceLabel)
                    .addComponent(byLedgerCaptionLabel))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(byLedgerField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(descriptionLabel)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(formPanelLayout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(invoiceNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(currentBalanceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(formPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(amountLabel)
                    .addComponent(chequeNoLabel))
                .addGap(0, 0, 0)
                .addGroup(formPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(amountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(chequeNoField, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(narrationLabel)
                .addGap(0, 0, 0)
                .addGroup(formPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(narrationField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(addButton))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(amountInWordsScrollPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addGroup(formPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(narrationCheckBox)
                    .addComponent(voucherNoCheckBox, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                )
        );

        // Both ledger boxes share one height, as do the amount, cheque number and invoice boxes.
        formPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {byLedgerField, toLedgerField});

        formPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {amountField, chequeNoField, invoiceNoField});

        submitButton.setText(NbBundle.getMessage(ReceiptVoucherPanel.class, "Fin_Receipt.btnSubmit.text")); // NOI18N
        submitButton.addActionListener(new SubmitListener(this));

        cancelButton.setText(NbBundle.getMessage(ReceiptVoucherPanel.class, "Fin_Receipt.btnCancel.text")); // NOI18N
        cancelButton.addActionListener(new CancelListener(this));

        entriesTable.setBackground(new Color(204, 204, 255));

        voucherTitleLabel.setBackground(new Color(204, 255, 204));
        voucherTitleLabel.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        voucherTitleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        voucherTitleLabel.setText(NbBundle.getMessage(ReceiptVoucherPanel.class, "Fin_Receipt.lblVoucherName.text")); // NOI18N
        voucherTitleLabel.setOpaque(true);

        deleteButton.setText(NbBundle.getMessage(ReceiptVoucherPanel.class, "Fin_Receipt.btnDelete.text")); // NOI18N
        deleteButton.addActionListener(new DeleteListener(this));

        partyLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        partyLabel.setText(NbBundle.getMessage(ReceiptVoucherPanel.class, "Fin_Receipt.jLabel7.text"));

        partyField.setNextFocusableComponent(chequeBookField);

        toDescriptionField.setEditable(false);
        toDescriptionField.setBackground(new Color(255, 204, 204));
        toDescriptionField.setText(NbBundle.getMessage(ReceiptVoucherPanel.class, "Fin_Receipt.txtToDesc.text"));
        toDescriptionField.addFocusListener(new ToDescriptionFocusListener(this));

        voucherTotalLabel.setBackground(new Color(204, 255, 204));
        voucherTotalLabel.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        voucherTotalLabel.setHorizontalAlignment(SwingConstants.CENTER);
        voucherTotalLabel.setText(NbBundle.getMessage(ReceiptVoucherPanel.class, "Fin_Receipt.lblVouAmount.text")); // NOI18N
        voucherTotalLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        voucherTotalLabel.setOpaque(true);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(voucherListTable, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addComponent(formPanel, GroupLayout.PREFERRED_SIZE, 297, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(entriesTable, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(voucherTitleLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(layout.createSequentialGroup()
                                .addGap(5, 5, 5)
                                .addComponent(partyLabel, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(partyField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(toDescriptionField))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 117, GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(submitButton)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE)))
                        .addContainerGap())))
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(voucherTotalLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(voucherTitleLabel, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                        .addGroup(layout.createParallelGroup(Alignment.CENTER)
                            .addComponent(partyField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(partyLabel, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                            .addComponent(toDescriptionField, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(entriesTable, GroupLayout.PREFERRED_SIZE, 369, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(deleteButton)
                            .addComponent(submitButton)
                            .addComponent(cancelButton))
                        )
                    .addComponent(formPanel, GroupLayout.PREFERRED_SIZE, 463, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(voucherTotalLabel, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(voucherListTable, GroupLayout.DEFAULT_SIZE, 119, Short.MAX_VALUE))
        );
    }

}
