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
import javax.swing.JLabel;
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
 * Swing panel for entering receipt vouchers. The left form builds credit entries against
 * by-ledgers, the right table shows them, and the bottom table lists recent vouchers. The text of
 * addButton, "Add" or "Modify", is the edit-state flag read by addEntry, submitVoucher and
 * allocateAmount.
 */
public class ReceiptVoucherPanel extends JPanel implements 
SelectionListener,
VoucherTableListener,JobWorkerListener
{
    final DataService dataService;
    AmountFormatter amountFormatter;
    final Fin_ReceiptTopComponent topComponent;
    private final LedgerValidator fieldValidator = new LedgerValidator();
    private VoucherRequest currentVoucher;
    private Account selectedAccount;
    private long accountId;
    private HashMap<Long,Vector> chequeNumbersByAccount;
    private HashMap<Long,BigDecimal> amountsByAccount;
    Vector<VoucherEntry> entries=null;
    private boolean isNewEntry=true;
    private boolean isModifyMode;
    Vector adjustmentItems;
    private long selectedAdjustmentId=0;
    private long serialNo;
    private Vector itemDescriptions=null;
    Vector recentEntries;
    private Vector accountList = null;
    private long originalVoucherId;
    private String sourceVoucherType;
    private boolean isHighAuthority=false;
    private JButton addButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton submitButton;
    LookupBox byLedgerField;
    JCheckBox narrationCheckBox;
    JCheckBox voucherNoCheckBox;
    private LookupBox chequeBookField;
    private LookupBox narrationCombo;
    private JLabel receiptNoLabel;
    private JLabel amountLabel;
    private JLabel narrationLabel;
    private JLabel currencyLabel;
    private JLabel dateLabel;
    private JLabel byLedgerCaptionLabel;
    private JLabel balanceLabel;
    private JLabel chequeBookTypeLabel;
    private JLabel narrationComboLabel;
    private JLabel invoiceLabel;
    private JPanel formPanel;
    private JScrollPane noteScrollPane;
    private JSeparator separator;
    private JTextArea amountInWordsArea;
    private JLabel descriptionLabel;
    private JLabel voucherTotalLabel;
    private JLabel voucherTitleLabel;
    VoucherTable entriesTable;
    OrderTable voucherListTable;
    private LookupBox toLedgerLabel;
    JTextField amountField;
    JTextField chequeNoField;
    JTextField currentBalanceField;
    LookupBox invoiceNoField;
    private JTextField narrationField;
    DateField dateField;
    JTextField toCurrentBalanceField;
    private JTextField toDescriptionField;
    private final ActionListener listener =  new ItemSelectionListener(this);

    /**
     * Registers the panel with dataService under "Receipt". Restores the two checkbox settings and
     * the last invoice choice (saveInvoiceInfo_Receipt). Recent vouchers come from the session
     * cache under receipt_entries.
     */
    public ReceiptVoucherPanel(DataService dataService,TopComponent component)
    {
        currentVoucher=null;
        this.topComponent = ((Fin_ReceiptTopComponent)component);
        this.dataService = dataService;
        dateField = new DateField(AppContext.getInstance().getMainFrame());
        dateField.setDateEditable(true);
        accountList = new Vector<>();
        accountList.addAll(ColorHelper.copyList(AppContext.getInstance().getNarrations()));
        amountFormatter = AppContext.getInstance().getAmountFormatter();
        this.narrationField = new VectorComboModel(accountList);
        this.chequeNoField = new VectorComboModel(new Vector());
        initComponents();
        voucherTitleLabel.setText("Receipt Voucher");
        toLedgerLabel.setItems(LedgerLookup.getInstance().namesOf(AccountNames.getInstance().getModeAccounts()));
        byLedgerField.setItems(LedgerLookup.getInstance().namesOf(AccountNames.getInstance().getLedgerAccounts()));
        toLedgerLabel.setLookupType(15);
        byLedgerField.setLookupType(16);
        chequeBookField.setLookupType(61);
        this.narrationCombo.setLookupType(29);
        this.narrationCombo.setItems(ChequeBooks.getInstance().getWorkerNames(false));
        this.narrationCombo.setActive(true);
        entriesTable.setTableListener((SelectionListener) this);
        entriesTable.setPasteSupport((VoucherTableListener) this);
        this.dataService.registerPanel("Receipt", this);
        setupKeyBindings();
        setupFocusOrder();
        setupFieldValidation();
        amountField.setText("0.00");
        setSize(200,200);
        MenuRegistry.getInstance().register(13, voucherListTable.getTable(), listener);
        invoiceNoField.setActive(false);
        chequeNoField.setEditable(false);
        entries =new Vector<VoucherEntry>();
        entriesTable.setRows(entries);
        voucherListTable.setTableListener(new OrderTableListenerImpl(this));
        recentEntries = SessionCache.getInstance().get("receipt_entries");
        if (recentEntries == null) {
            recentEntries = new Vector<>();
        }
        voucherListTable.setRows(recentEntries);
        dateField.requestFocus();
        narrationCheckBox.setSelected(UserSettings.getInstance().getBoolean("ReceiptNarration"));
        voucherNoCheckBox.setSelected(UserSettings.getInstance().getBoolean("ReceiptVNo"));
        String invoce_ = UserSettings.getInstance().getString("saveInvoiceInfo_Receipt");
        if(invoce_!=null){
            invoiceNoField.setText(invoce_);
        }
    }

    // Ctrl+S submits, Ctrl+W closes, Ctrl+F1 adds an entry, Ctrl+Y deletes the selected entry.
    private void setupKeyBindings() {
        // The condition argument 2 is JComponent.WHEN_IN_FOCUSED_WINDOW, so these shortcuts fire
        // from any field in the window, not only when the button has focus.
        submitButton.registerKeyboardAction(event -> {
            submitButton.requestFocus();
            submitVoucher();
        }, KeyStroke.getKeyStroke(83, 2), 2);
        cancelButton.registerKeyboardAction(event -> closeForm(), KeyStroke.getKeyStroke(87, 2), 2);
        addButton.registerKeyboardAction(event -> addEntry(), KeyStroke.getKeyStroke(112, 2), 2);
        deleteButton.registerKeyboardAction(event -> deleteEntry(), KeyStroke.getKeyStroke(89, 2), 2);
    }

    /**
     * Loads a saved voucher for viewing or modifying. Ledger names, normalised amounts, group
     * codes and the voucher's book id are written onto the entries themselves. setModifyMode(true)
     * reads currentVoucher, so it must be called after this.
     */
    public final void loadVoucher(final VoucherRequest voucher) {
        amountFormatter = AppContext.getInstance().getAmountFormatter();
        this.currentVoucher = voucher;
        serialNo = voucher.getSerialNo();

         Vector vector = voucher.getEntries();


        if (entries != null && !entries.isEmpty()) {
            entries.clear();
        }
        if (vector != null) {
            long partyId=0;
            amountsByAccount = new HashMap<Long,BigDecimal>();
            for (int i = 0; i < vector.size(); ++i) {
                VoucherEntry entry = (VoucherEntry) vector.elementAt(i);
                // Once any loaded entry's request key contains "HA", the flag stays true; only
                // clearForm resets it. saveVoucher reads it to tag modify requests with "HA" when
                // the company requires approval.
                if(isHighAuthority==false) isHighAuthority = StringMatchUtils.containsAny(entry.getReqKey(), new String[]{"HA"});
                partyId= entry.getPartyId();
                final Account jp = dataService.getAccountById(entry.getLedgerId());
                entry.setLedgerName(jp.getName());
                final BigDecimal amount = entry.getAmount();
                entry.setAmount(AdcNumberFormatter.getDefault().setAmount(amount));
                // Keeps a signed net per ledger: debit entries add and credit entries subtract.
                // For example, D 100 then C 30 on one ledger nets 70, taking the missing start
                // value as zero. submitVoucher passes this map to isExcessOnModify, and
                // setModifyMode(false) drops it.
                amountsByAccount.put(jp.getId(), AdcNumberFormatter.getDefault().setAmount(amountsByAccount.get(jp.getId())).add(entry.getSide().equals("D") ? entry.getAmount() : entry.getAmount().negate()));
                entry.setGroupCode(ExtraQtyCalculator.getInstance().getGroupCode(jp));
                entry.setChequeBookId(currentVoucher.getChequeBookId());
                this.entries.add(entry);
            }
            // After the loop, partyId holds the last entry's party, so the party shown comes from
            // the final entry only. A value of 0 leaves the party box unchanged.
            if (partyId != 0) {
                PartyInfo partyInfo = dataService.getParty(partyId);
                if (partyInfo != null) {
                    this.narrationCombo.setText(partyInfo.getName());
                }
            }
            entriesTable.setRows(this.entries);
        }
        this.updateTotal();
        setDate(voucher.getDate());
        Account jp = dataService.getAccountById(voucher.getAccountId());
        toLedgerLabel.setActive(true);
        toLedgerLabel.setText(jp.getName());
        toLedgerLabel.setDescription(AppContext.getInstance().getLedgerDescription(toLedgerLabel.getText()));
        updateChequeBookType();
        // Shows the book name and requests its numbers again. The reply in handleMessage adds back
        // this voucher's own numbers.
        if (this.currentVoucher != null && this.currentVoucher.getChequeBookId() != 0L) {
           ChequeBook chbk = ChequeNumbers.getInstance().findById(this.currentVoucher.getChequeBookId());
           if (chbk != null) {
               this.chequeBookField.setText(chbk.getName());
           }
           resetChequeNumbers();
        }
    }

    /**
     * Called on every key release and when the amount field loses focus.
     */
    final void updateAmountInWords() {
        amountInWordsArea.setText(AmountFormatter.toWords(this.amountFormatter.toDecimal(this.amountField.getText()), true, null));
    }

    /**
     * Shows the total in words rather than as a number; an empty list gives zero.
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

    public final void setVoucherReference(final long long1) {
        this.currentVoucher.setReference(long1);
        return;
    }

    /**
     * Strips the display prefix from invoice numbers before printing, cutting after the first "]":
     * "[ d ] {S} 12 [500]" becomes " {S} 12 [500]". The change stays on the voucher's entries.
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
        final VoucherPrinter voucherPrinter = new VoucherPrinter(this.currentVoucher.getEntries());
        voucherPrinter.setVoucherNo(this.currentVoucher.getVoucherNo());
        voucherPrinter.setDate(currentVoucher.getDate());
        voucherPrinter.setAccountId(this.currentVoucher.getAccountId());
        voucherPrinter.setPreview(preview);
        voucherPrinter.print();
    }

    private void setDate(final Date date) {
        this.dateField.setDate(date);
        this.dateField.setDateEditable(true);
        currentBalanceField.setEditable(false);
        return;
    }

    /**
     * Modify mode fixes the date and shows the voucher number in the title, so currentVoucher must
     * be set. Leaving modify mode drops the per-ledger nets from loadVoucher.
     */
    public final void setModifyMode(final boolean b) {
        this.isModifyMode = b;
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

    public final void reloadLedgers() {
        this.toLedgerLabel.setItems(LedgerLookup.getInstance().namesOf(AccountNames.getInstance().getModeAccounts()));
        // Unlike the constructor, this filters the party list for voucher type R.
        this.byLedgerField.setItems(LedgerLookup.getInstance().namesOf(AccountNames.getInstance().filterForVoucher("R", AccountNames.getInstance().getLedgerAccounts())));
        this.narrationCombo.setItems(ChequeBooks.getInstance().getWorkerNames(false));
    }

    public final void refreshLedgers() {
        this.reloadLedgers();
    }

    final void onToLedgerSelected() {
        final Account v = this.dataService.getAccountByName(this.toLedgerLabel.getText());
        if (v == null ||  ExtraQtyCalculator.isBlocked(v.getId())) {
            this.toLedgerLabel.clear();
        }
        else {   
            // Cheque books belong to the to-account, so the map, book list and cheque list are
            // dropped on every change.
            chequeNumbersByAccount = null;
            chequeBookField.setItems((ArrayList<String>) null);
            ((VectorComboModel) chequeNoField).setItems(new Vector());
            toLedgerLabel.setDescription(AppContext.getInstance().getLedgerDescription(toLedgerLabel.getText()));
            toDescriptionField.setText(v.getDescription());
            if (entries != null && !entries.isEmpty()) {
                for (int i = 0; i < entries.size(); i++) {
                    VoucherEntry voucherEntry = entries.elementAt(i);
                    final String g = voucherEntry.getChequeNo();
                    // Entries that already carry cheque numbers block a switch to a group 12
                    // account with no cheque books. The to-ledger is cleared and an error is
                    // shown, and the break stops after the first such entry.
                    if (g != null && !g.isEmpty() &&
                            AccountNames.isInGroups(v.getGroupId(), new long[]{12L}) &&
                            !ChequeNumbers.getInstance().isChequeAccount(v.getId(),false)) {
                        this.toLedgerLabel.setText("");
                        this.toLedgerLabel.setDescription((String) null);
                        DialogUtil.showError(this, "You Can Not Proceed Because \n Cheque No. has Exist.");
                                entriesTable.getTable().repaint();
                                break;
                            
                    }
                }
            }
            toCurrentBalanceField.setForeground(amountFormatter.balanceColor(v.getBalanceSide(), v.getBalance()));
            toCurrentBalanceField.setText(amountFormatter.format(AdcNumberFormatter.getDefault().setAmount(v.getBalance())));
            updateChequeBookType();
        }
    }

    private void loadChequeNumbers() {
        ((VectorComboModel) chequeNoField).setItems(new Vector());
        final ChequeBook chequeBook = ChequeNumbers.getInstance().findByName(chequeBookField.getText());
        if (chequeBook != null) {
            if (this.chequeNumbersByAccount == null) {
                // With no numbers loaded yet, this only sends a request. The list arrives later in
                // handleMessage under the key CHQ_ISSUE_REC, so the cheque box stays empty until
                // then.
                ChequeLog.getInstance().requestCheques(chequeBook.getId(), "CHQ_ISSUE_REC", null);
            }
            else if (this.chequeNumbersByAccount != null) {
                // Only the first book in the map is used, here and everywhere else in this class.
                // The vector is the one stored in the map, and remove works on it in place.
                // Numbers already used by entries therefore drop out of the map itself, and
                // isValidChequeNo then rejects them.
                final Vector vector = this.chequeNumbersByAccount.entrySet().iterator().next().getValue();
                if (entries != null) {
                    for (VoucherEntry entry : entries) {
                        if (entry.getChequeNo() != null) {
                            vector.remove(entry.getChequeNo());
                        }
                    }
                }
                ((VectorComboModel) chequeNoField).setItems(vector);
                if (!vector.isEmpty()) chequeNoField.setText(vector.firstElement().toString());
            }
        }
    }
    private void updateChequeBookType() {
        final Account account = this.getCurrentAccount();
        chequeNoField.setText("");
        this.chequeNoField.setEditable(false);
        if (account != null) {
       
            // The label changes only for cheque-book accounts: Receipt Book for cash accounts,
            // else Cheque Book. Other accounts keep the previous text.
            if (ChequeNumbers.getInstance().isChequeAccount(account.getId(),false)) {
                if (ExtraQtyCalculator.getInstance().isCashAccount(account.getId())) {
                    this.chequeBookTypeLabel.setText("Receipt Book");
                }
                else {
                    this.chequeBookTypeLabel.setText("Cheque Book");
                }
            }
            // Any known account reloads the book list and makes the cheque box editable. A null
            // account leaves the box read-only and empty.
            this.chequeBookField.setItems(ChequeNumbers.getInstance().getBookNames(true, getCurrentAccount()));
            this.chequeNoField.setEditable(true);
        }
    }

    /**
 * Resets the invoice and balance fields and loads the selected by-ledger.
 */
    final void onByLedgerSelected() {
        // The amount is kept while a row is being modified, and for appointment receipts, whose
        // amount came with the order.
        if ( addButton.getText().equals("Add") && !"APPT_RECEIPT".equals(sourceVoucherType)) {
            this.amountField.setText("0.00");
        }
        this.invoiceNoField.clear();
        this.invoiceNoField.setItems((ArrayList<String>) null);
        this.currentBalanceField.setText("0.00");
        if (!this.byLedgerField.getText().isEmpty()) {
            // A name that is not a ledger is looked up as a party and mapped to that party's
            // account.
            this.selectedAccount = this.dataService.getAccountByName(this.byLedgerField.getText());

            if (this.selectedAccount == null) {
                PartyInfo partyInfo = this.dataService.getPartyByName(this.byLedgerField.getText());
                this.selectedAccount = this.dataService.getAccountById(partyInfo.getAccountId());
            }
            // Restricted accounts are cleared at once.
            if (ExtraQtyCalculator.isBlocked(this.selectedAccount.getId())) {
			this.byLedgerField.clear();
			this.selectedAccount = null;
            }
            else {
                this.byLedgerField.setDescription(AppContext.getInstance().getLedgerDescription(this.byLedgerField.getText()));
                this.currentBalanceField.setForeground(this.amountFormatter.balanceColor(this.selectedAccount.getBalanceSide(), this.selectedAccount.getBalance()));
                this.currentBalanceField.setText(this.amountFormatter.format(AdcNumberFormatter.getDefault().setAmount(this.selectedAccount.getBalance())));
                this.descriptionLabel.setText(this.selectedAccount.getDescription());
                try {
                    // If the account names a responsible agent that is not an agent ledger, the
                    // user may switch to the agent. Answer 0 puts the agent's name in the box and
                    // reruns this method. The return keeps the rest from running a second time.
                    if (this.selectedAccount.getAgentId() > 0L) {
                        if (!ExtraQtyCalculator.getInstance().isAgentLedger(this.selectedAccount.getAgentId())) {
                            final int confirm = DialogUtil.confirm((Component) topComponent, (Object) (amountFormatter.getAccountName(selectedAccount.getAgentId()) + " is Responsible Agent for this Account.  \n Do you want to select " + amountFormatter.getAccountName(selectedAccount.getAgentId())), "Close");
                            if (confirm == 0) {
                                byLedgerField.setText(amountFormatter.getAccountName(selectedAccount.getAgentId()));
                                onByLedgerSelected();
                                return;
                            }
                        }
                    }
                    // For billwise ledgers with bill adjustment on, pending bills are requested
                    // with type R, and the list arrives in loadAdjustments. Without bill
                    // adjustment only Advance is offered.
                    if (ExtraQtyCalculator.getInstance().isBillwiseLedger(byLedgerField.getText().trim())) {
                        if (AppContext.getInstance().getCompanySettings().isBillAdjustment()) {
                            AdjustmentRequest adjustmentRequest = new AdjustmentRequest();
                            adjustmentRequest.requestType = "R";
                            adjustmentRequest.accountId = selectedAccount.getId();
                            dataService.requestAdjustments(adjustmentRequest);
                        }
                        else {
                            invoiceNoField.setText("Advance");
                        }
                    }
                    else {
                        selectedAdjustmentId = 0;
                    }
                    ExtraQtyCalculator.getInstance().setCurrentLedger(Long.valueOf(selectedAccount.getId()));
                }
                catch (Exception ex3) {
                }
            }
        } 
    }

    /**
     * Looks for an entry of the same ledger with the same cheque number and shows the error
     * itself. Blank numbers never count as duplicates.
     */
    private boolean isDuplicateCheque(final String anObject, final String s, final int n) {
        if (this.entries != null) {
            if (!this.entries.isEmpty()) {
                if (!StringMatchUtils.nullToEmpty(s).isEmpty()) {
                    for (int i = 0; i < this.entries.size(); ++i) {
                        final VoucherEntry voucherEntry = this.entries.elementAt(i);
                        if (voucherEntry.getLedgerName().equals(anObject) && s.length() > 0 && StringMatchUtils.isSame(voucherEntry.getChequeNo(), s)) {
                            if (n == -1 || i != n) {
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
        // sentData starts empty on every submit, so it only holds what this submit sends, keyed by
        // ledger id.
        topComponent.sentData = new Hashtable<Long, VoucherRequest>();
        Hashtable<Long, Vector> hashtable = new Hashtable<Long, Vector>();
        final Account currentAccount = getCurrentAccount();
        if (currentAccount != null) {
            if (!amountFormatter.isDateAllowed(this.dateField.getDate())) {
                return;
            }
            // While the Add button reads "Modify", a row loaded for editing has not been written
            // back yet. Submit is refused until addEntry runs.
            if (addButton.getText().trim().equals("Modify")) {
                DialogUtil.showError(this, "Please enter the modified values");
                this.addButton.requestFocus();
                return;
            }
            // A PDC voucher must be saved against the account stored by loadPdcEntries, which also
            // locks the to-ledger box.
            if ("PDC_VOU".equals(sourceVoucherType) && currentAccount.getId() != accountId) {
                DialogUtil.showError(null, "Account not matcher from PDC Voucher.");
                return;
            }
             // Appointment receipts allow one entry. The same check runs again before the message
             // key is set below.
             if ("APPT_RECEIPT".equals(sourceVoucherType) &&  entries.size()>1) {
                DialogUtil.showError(null, "Only single entry allowed for this voucher!");
                return;
            }
            new VoucherEntry();
            // Every entry's ledger must still exist. The first missing one is named and the submit
            // stops.
            String missingLedger = this.findMissingLedger(this.entries);
            if (missingLedger != null) {
                DialogUtil.showError(this, "Ledger " + missingLedger + " not exist. Please delete this entry from Voucher and Re-Enter it");
                return;
            }
            VoucherRequest voucherRequest;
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
            if (AccountNames.isInGroups(currentAccount.getGroupId(), new long[]{14L, 46L})) {
                voucherRequest.setMode("B");
            }
            else {
                voucherRequest.setMode("C");
            }
            BigDecimal decimal = BigDecimal.ZERO;
            for (int i = 0; i < entries.size(); i++) {
                VoucherEntry voucherEntry = entries.elementAt(i);
                // The cheque check runs per row so the error can name the row, counting from 1.
                if (ExtraQtyCalculator.getInstance().isChequeNoMissing(voucherEntry, currentAccount, "R")) {
                    DialogUtil.showError(this, "Cheque Number Mandatory \n Not entered at Row " + (i + 1));
                    return;
                }
                decimal = decimal.add(voucherEntry.getAmount());
                // The party from the party box is applied to every entry, overriding what addEntry
                // stored. An unknown name gives 0.
                if (narrationCombo.getText().length() > 0) {
                    final Account f = this.dataService.getAccountByName(narrationCombo.getText());
                    voucherEntry.setPartyId(f == null ? 0L : f.getPartyId());
                }
                else {
                    voucherEntry.setPartyId(0L);
                }
                // For cash to-accounts, the side of every entry is replaced with
                // ChangeRequest.getEntryMode(), overriding the "C" set by addEntry.
                if (ExtraQtyCalculator.getInstance().isCashAccount(currentAccount.getId())) {
                    voucherEntry.setSide(ChangeRequest.getEntryMode());
                }
            }
            // setOldName carries the entry total as text. Entries of 100 and 250 send the text of
            // 350, as formatted by setAmount.
            voucherRequest.setOldName(AdcNumberFormatter.getDefault().setAmount(decimal).toString());
            try {
                // A date that cannot be converted aborts the submit with a message; nothing has
                // been sent yet.
                voucherRequest.setDate(AppPreferences.toSqlDate(this.dateField.getDate()));
            }
            catch (Exception ex2) {
                DialogUtil.showError(this, "Please enter the valid date");
                return;
            }
            voucherRequest.setVoucherType("R");
            voucherRequest.setAccountId(currentAccount.getId());
            // The book id comes from the first key of the cheque map. With no map loaded, the
            // request keeps the book id it already had, which for modify is the loaded voucher's
            // own.
            if (chequeNumbersByAccount != null) {
                voucherRequest.setChequeBookId(chequeNumbersByAccount.entrySet().iterator().next().getKey().longValue());
            }
            String  validateChequeBook = validateChequeBook(voucherRequest);
            if (!validateChequeBook.isEmpty()) {
                DialogUtil.showError(null, validateChequeBook);
                return;
            }
            // A cheque-book account with no book chosen asks before going on, and any answer other
            // than 0 stops. A payment mode of "C" words the prompt as Receipt, anything else as
            // Cheque.
            if (ChequeNumbers.getInstance().isChequeAccount(currentAccount.getId(), false) && voucherRequest.getChequeBookId() == 0L) {
                final String s = voucherRequest.getMode().equals("C") ? "Receipt" : "Cheque";
                final int confirm2 = DialogUtil.confirm((Component) topComponent, (Object) (s + " Number not selected.  \n Do you want to continue "), "Close");
                if (confirm2 != 0) {
                    return;
                }
            }
            voucherRequest.setActive(true);
            voucherRequest.setSerialNo(serialNo);
            if ("APPT_RECEIPT".equals(sourceVoucherType)) {
                if (entries.size() > 1) {
                    DialogUtil.showError(null, "Only single entry allowed for this voucher!");
                    return;
                }
                voucherRequest.setMsg_key(sourceVoucherType);
            }
            // Modify reuses currentVoucher with action M and originalVoucherId. Excess is judged
            // against the per-ledger nets built in loadVoucher.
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
                if (ExtraQtyCalculator.getInstance().isExcessAmount(entries)) {
                    DialogUtil.showError(topComponent, "Excess Amount Voucher Restricted for this User.");
                    return;
                }
                topComponent.setAddCreateVoucher(true);
            }
            if (entries.size() > 0) {
                // With split-by-ledger on, a new voucher is sent once per ledger. Entries are
                // grouped by ledger id, and the same request object is reused with its entries
                // replaced before each save. Modify requests never split. Hashtable iteration has
                // no fixed order, so ledgers are not saved in entry order.
                if (AppContext.getInstance().getCompanySettings().isSplitByLedger() && !voucherRequest.isModifyRequest()) {
                    for (int i = 0; i < entries.size(); i++) {
                        VoucherEntry voucherEntry = entries.elementAt(i);
                        Vector vector = hashtable.get(voucherEntry.getLedgerId());
                        if (vector == null) {
                            vector = new Vector();
                        }
                        vector.add(voucherEntry);
                        hashtable.put(voucherEntry.getLedgerId(), vector);
                    }
                    for (Map.Entry<Long, Vector> entry : hashtable.entrySet()) {
                        voucherRequest.setEntries(entry.getValue());
                        saveVoucher(voucherRequest, entry.getKey().longValue());
                    }
                }
                else {
                    voucherRequest.setEntries(this.entries);
                    // One voucher carries all entries, and sentData is keyed by the first entry's
                    // ledger.
                    saveVoucher(voucherRequest, entries.firstElement().getLedgerId());
                }
            }
            else {
                DialogUtil.showMessage(topComponent, "Add entry before Submit.");
            }
            // The chosen invoice mode is remembered under ReceiptInvAdjust whether or not anything
            // was sent, and loadAdjustments reads it to pick its default. invoiceNoActionPerformed
            // keeps a separate key, saveInvoiceInfo_Receipt.
            if (invoiceNoField.getText().equals("Advance")) {
                UserSettings.getInstance().setValue("ReceiptInvAdjust", "Advance");
            }
            else if (invoiceNoField.getText().equals("Auto Adjust")) {
                UserSettings.getInstance().setValue("ReceiptInvAdjust", "Auto Adjust");
            }
        }
        else {
            DialogUtil.showError(this, "Enter a valid receipt mode");
            this.toLedgerLabel.requestFocus();
        }
    }

    final void closeForm() {
        final int confirm = DialogUtil.confirm((Component) topComponent, (Object) "Do you want to close this Form ", "Cancel");
        if (confirm == 0) {
            topComponent.close();
        }
    }

    /**
     * The selected row index is used on entries directly, since the table shows that vector.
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

    final void resetChequeNumbers() {
        this.chequeNumbersByAccount = null;
        this.loadChequeNumbers();
    }

    /**
     * Adds an entry from the form or, in Modify mode, updates the loaded row. Zero amounts are
     * refused. Auto Adjust without a linked voucher spreads the amount over pending bills via
     * allocateAmount; otherwise one credit entry is built. The field resets at the end run for
     * both paths.
     */
    final void addEntry() {
        AdjustmentItem selectedItem = null;
        if (this.invoiceNoField.getText().length() > 0 && !this.invoiceNoField.getText().equals("Advance") && !this.invoiceNoField.getText().equals("Auto Adjust")) {
            // The selected index maps straight into adjustmentItems. loadAdjustments lists the
            // bills in that order and appends Advance and Auto Adjust after them.
            selectedItem = (AdjustmentItem) this.adjustmentItems.get(this.invoiceNoField.getSelectedIndex());
        }
        if (!LedgerValidator.validate(byLedgerField, "Ledger")) {
            return;
        }
        final BigDecimal abs = AmountFormatter.toDecimal(this.amountField.getText().trim()).abs();
        if (abs.compareTo(new BigDecimal("0.00")) == 0) {
            DialogUtil.showError(this, "The Value OF Amount Cannot Be zero");
            this.amountField.selectAll();
            this.amountField.requestFocus();
        }
        else {
            if (ExtraQtyCalculator.getInstance().isExcessForLedger(selectedAccount, abs, false)) {
                DialogUtil.showError(topComponent, "Excess Amount Voucher Restricted for this User.");
                return;
            }
            // Passes -1 in Add mode, otherwise the row being edited.
            if (isDuplicateCheque(this.byLedgerField.getText(), this.chequeNoField.getText(), this.addButton.getText().equals("Add") ? -1 : this.entriesTable.getSelectedRow())) {
                return;
            }
            if (this.invoiceNoField.getText().length() > 0 && this.invoiceNoField.getText().equals("Auto Adjust") && (selectedItem == null || selectedItem.getLinkedVoucher() == null)) {
                this.allocateAmount(abs);
            }
            else {
                // This is only a warning: a receipt larger than a debit balance still goes
                // through. compareTo returns 1 when abs is the greater value.
                if (abs.compareTo(this.selectedAccount.getBalance()) == 1 && this.selectedAccount.getBalanceSide().equals("D")) {
                    DialogUtil.showMessage(this, "Excess amount eneterd");
                }
                VoucherEntry voucherEntry;
                if (this.addButton.getText().equals("Add")) {
                    this.isNewEntry = true;
                    voucherEntry = new VoucherEntry();
                }
                else {
                    // Modify edits the selected row in place, which is why it is not added again
                    // below. The table was disabled when the row was loaded.
                    voucherEntry = this.entries.elementAt(this.entriesTable.getSelectedRow());
                    this.isNewEntry = false;
                }
                voucherEntry.setLedgerName(this.selectedAccount.getName());
                voucherEntry.setAmount(AdcNumberFormatter.getDefault().setAmount(abs).abs());
                voucherEntry.setInvoiceNo(this.invoiceNoField.getText());
                if (selectedItem != null) {
                    // Job bills ("J") set the job id; all other bill types set the bill id.
                    if (selectedItem.type.equals("J")) {
                        voucherEntry.setJobId((selectedItem == null) ? 0L : selectedItem.id);
                    }
                    else {
                        voucherEntry.setBillId((selectedItem == null) ? 0L : selectedItem.id);
                    }
                }
                // Appointment register entries are typed APT, whatever bill is selected.
                voucherEntry.setBillType(("ADD_RECEIPT_FROM_APPOINTMENT_REGISTER".equals(sourceVoucherType)) ? "APT"
                        : ((selectedItem == null) ? "" : selectedItem.type));
                voucherEntry.setAdvance(this.invoiceNoField.getText().equals("Advance"));
                // Advance entries carry no bill or job link, even if one was set above.
                if (this.invoiceNoField.getText().equals("Advance")) {
                    voucherEntry.setBillId(0L);
                    voucherEntry.setJobId(0L);
                }
                voucherEntry.setNarration(this.narrationField.getText().trim());
                voucherEntry.setLedgerId(this.selectedAccount.getId());
                voucherEntry.setGroupCode(ExtraQtyCalculator.getInstance().getGroupCode(this.selectedAccount));
                voucherEntry.setSide("C");
                if (this.narrationCombo.getText().trim().length() > 0) {
                    final Account f = this.dataService.getAccountByName(this.narrationCombo.getText());
                    voucherEntry.setPartyId(f == null ? 0L : f.getPartyId());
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
                // The entry's book comes from the first key of the cheque map. A blank cheque or
                // an unloaded map gives 0.
                voucherEntry.setChequeBookId(StringMatchUtils.isBlank(voucherEntry.getChequeNo()) || this.chequeNumbersByAccount == null ? 0L : chequeNumbersByAccount.entrySet().iterator().next().getKey());
                // Zero amounts are never added. In Modify mode the row is already in the list.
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
            this.amountField.setText("0.00");
            this.addButton.setText("Add");
            // With the narration box ticked, narration and cheque number stay filled for the next
            // entry.
            if (!this.narrationCheckBox.isSelected()) {
                this.narrationField.setText("");
                this.chequeNoField.setText("");
            }
            this.setSubmitEnabled(true);
            entriesTable.resetSelection();
            // Reloads the cheque list so the number just used drops out of it.
            this.loadChequeNumbers();
            this.updateAmountInWords();
            this.updateTotal();
            this.byLedgerField.textField.requestFocus();
        }
    }

    /**
     * Returns the name of the first entry whose ledger cannot be found; a lookup exception counts
     * as missing. Returns null when there are no entries.
     */
    private String findMissingLedger(Vector vector) {
        if (entries != null && entries.size() > 0) {
            Account jp;
            for (int i = 0; i < vector.size(); i++) {
                VoucherEntry voucherEntry = (VoucherEntry) vector.elementAt(i);
                try {
                    jp = this.dataService.getAccountById(voucherEntry.getLedgerId());
                    if (jp == null) {
                        return voucherEntry.getLedgerName();
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    return voucherEntry.getLedgerName();
                }
            }
        }
        return null;
    }

    /**
     * Order matters here. isModifyMode is read before setModifyMode(false), so the date resets to
     * today only when leaving modify mode. onToLedgerSelected reloads the current to-ledger's
     * books and balance. onByLedgerSelected, with the by-ledger now empty, only resets the invoice
     * and balance fields.
     */
    public final void clearForm() {
        entries.clear();
        isHighAuthority=false;
        entriesTable.setRows(entries);
        addButton.setText("Add");
        toCurrentBalanceField.setText("0.00" );
        narrationCombo.setItems(ChequeBooks.getInstance().getWorkerNames(false));
        voucherTitleLabel.setText("Receipt Voucher");
        chequeNoField.setEditable(false);
        byLedgerField.setText("");
        dateField.setDateEditable(true);
        setSubmitEnabled(true);
        entriesTable.setEnabled(true);
        this.amountField.setText("0.00");
        this.updateAmountInWords();
        if (this.isModifyMode) {
            setDate(AmountFormatter.toSqlDate(new java.util.Date()));
        }
        setModifyMode(false);
        sourceVoucherType=null;
        SessionCache.getInstance().remove("APPT_RECEIPT");
        currentVoucher = null;
        selectedAccount = null;
        serialNo = 0L;
        this.dateField.requestFocus();
        originalVoucherId = 0;
        this.onToLedgerSelected();
        this.onByLedgerSelected();
        sourceVoucherType = null;
        accountId = 0;
        toLedgerLabel.setActive(true);
        chequeBookField.setActive(true);
        // The book list is emptied last, after onToLedgerSelected has refilled it.
        chequeBookField.setItems((ArrayList<String>)null);

    }
    public final void setSubmitEnabled(boolean enabled) {
        this.submitButton.setEnabled(enabled);
    }
    public final void refreshLookups() {
        try {
            this.toLedgerLabel.reload();
            this.byLedgerField.reload();
            this.narrationCombo.reload();
        }
        catch (Exception ex) {
        }
        return;
    }
    public final void loadAdjustments(final AdjustmentRequest adjustmentRequest) {
        byLedgerField.setActive(true);
        final ArrayList<String> list = new ArrayList<String>();
        this.itemDescriptions = new Vector<String>();
        final Vector<Long> vector = new Vector<Long>();
        int n = -1;
        if (adjustmentRequest.items != null && adjustmentRequest.items.size() > 0) {
            this.adjustmentItems = adjustmentRequest.items;
            for (int i = 0; i < adjustmentRequest.items.size(); ++i) {
                final AdjustmentItem adjustmentItem = (AdjustmentItem) adjustmentRequest.items.elementAt(i);
                // Only RM replies look for the bill being edited, and n records its position.
                if (adjustmentRequest.requestType.trim().equals("RM") && this.selectedAdjustmentId == adjustmentItem.id) {
                    n = i;
                }
                String anObject;
                if (adjustmentItem.series == null) {
                    // Without a series, type S, bill 12 and no remark give "[ d ] {S} 12
                    // [amount]". With series A the text is "[ d ] S-A-12 [amount]". printVoucher
                    // strips the text up to the first "]".
                    anObject = "[ " + adjustmentItem.date + " ] {" + adjustmentItem.type + "} " + adjustmentItem.billNo + ((adjustmentItem.getRemark() != null) ? (" # " + adjustmentItem.getRemark()) : "") + " [" + AdcNumberFormatter.getDefault().setAmount(adjustmentItem.amount).toString() + "]";
                }
                else {
                    anObject = "[ " + adjustmentItem.date + " ] " + adjustmentItem.type + "-" + adjustmentItem.series + "-" + adjustmentItem.billNo + ((adjustmentItem.getRemark() != null) ? (" # " + adjustmentItem.getRemark()) : "") + " [" + AdcNumberFormatter.getDefault().setAmount(adjustmentItem.amount).toString() + "]";
                }
                list.add(anObject);
                this.itemDescriptions .add(anObject);
                if (adjustmentItem.getReferenceId() > 0L && !vector.contains(adjustmentItem.getReferenceId())) {
                    vector.add(Long.valueOf(adjustmentItem.getReferenceId()));
                }
            }
        }
        // In narration mode 2, suggestions are narrowed to the bills' reference ids. The typed
        // text is saved and put back around setItems.
        if (AppContext.getInstance().getCompanySettings().getNarrationMode() == 2) {
            final String text = this.narrationField.getText();
            Vector items = ExtraQtyCalculator.getInstance().filterNarrations(vector, accountList);
            ((VectorComboModel) this.narrationField).setItems(items);            
            this.narrationField.setText(text);
            updateUI();
        }
        // The fixed choices go last, so indexes 0 to size-3 match adjustmentItems.
        list.add("Advance");
        list.add("Auto Adjust");
        this.invoiceNoField.setItems(list);
        // The edited bill is reselected when found, else Advance is chosen. selectedAdjustmentId
        // is reset either way.
        if (n >= 0) {
            if (this.selectedAdjustmentId > 0L) {
                this.invoiceNoField.setSelectedIndex(n);
            }
            else {
                this.invoiceNoField.setText("Advance");
            }
            this.selectedAdjustmentId = 0L;
        }
        else {
            // Default is Advance if the saved choice is Advance. Otherwise it is Auto Adjust only
            // when at least one bill is listed (size over 2), else Advance.
            this.invoiceNoField.setText(UserSettings.getInstance().getString("ReceiptInvAdjust", "Advance").equals("Advance") ? "Advance" : (list.size() > 2 ? "Auto Adjust" : "Advance"));
        }
    }

    public final void focusDate() {
        this.dateField.textField.requestFocus();
    }

    public final void setupFocusOrder() {
        final Hashtable hashtable = new Hashtable<>();
        hashtable.put("txtDate1", this.dateField.textField);
        hashtable.put("toLedgerAccountName", this.toLedgerLabel.textField);
        hashtable.put("combToNarration", this.narrationCombo.textField);
        hashtable.put("combChqBook", this.chequeBookField.textField);
        hashtable.put("byLedgerAccountName", this.byLedgerField.textField);
        hashtable.put("txtByInvoiceNo", this.invoiceNoField.textField);
        hashtable.put("txtByChequeNo", this.chequeNoField);
        hashtable.put("txtByAmount", this.amountField);
        hashtable.put("txtByNarration", this.narrationField);
        hashtable.put("btnByAdd", this.addButton);
        hashtable.put("btnSubmit", this.submitButton);
        hashtable.put("btnCancel", this.cancelButton);
        hashtable.put("txtDate1", this.dateField.textField);
        final FocusOrderPolicy focusTraversalPolicy = new FocusOrderPolicy(hashtable);
        focusTraversalPolicy.initialize();
        this.setFocusCycleRoot(true);
        this.setFocusTraversalPolicy(focusTraversalPolicy);
    }

    public final void setupFieldValidation() {
        FieldHighlighter.highlight(this.toLedgerLabel.textField, true);
        FieldHighlighter.highlight(this.byLedgerField.textField, true);
        FieldHighlighter.highlight(this.amountField, true);
    }

    /**
     * Spreads a receipt over the pending bills. FIFO walks adjustmentItems from the first bill;
     * any other order walks from the last. Each bill takes the smaller of the remaining amount and
     * its own amount, and whatever is left becomes one Advance entry. For example, 1000 over bills
     * of 400 and 300 gives 400, 300 and an advance of 300, while 500 gives 400 and 100 with no
     * advance.
     */
    private void allocateAmount(final BigDecimal amount) {
        BigDecimal zero = AmountFormatter.nullToZero(amount);
        // In Modify mode the row being edited is removed first, so the split rows replace it at
        // the end of the list.
        if ("Modify".equals(addButton.getText())) {
            entries.remove(entriesTable.getSelectedRow());
            addButton.setText("Add");
        }
        if (AppContext.getInstance().getCompanySettings().getAdjustmentOrder().equals("FIFO")) {
            for (int i = 0; i < this.itemDescriptions.size(); ++i) {
                final AdjustmentItem adjustmentItem = (AdjustmentItem) adjustmentItems.elementAt(i);
                // FIFO skips bills already linked to a voucher; the reverse walk below does not.
                if (adjustmentItem.getLinkedVoucher() == null) {
                    final VoucherEntry voucherEntry = new VoucherEntry();
                    voucherEntry.setSide("C");
                    // Taken only when the remainder is strictly less than the bill. An exact match
                    // goes to the else branch, where the remainder drops to zero and the loop
                    // stops.
                    if (zero.compareTo(AmountFormatter.nullToZero(adjustmentItem.amount)) <= 0 && zero.compareTo(AmountFormatter.nullToZero(adjustmentItem.amount)) != 0) {
                        adjustmentItem.amount.subtract(zero);
                        voucherEntry.setAmount(AdcNumberFormatter.getDefault().setAmount(zero));
                        zero = BigDecimal.ZERO;
                    }
                    else {
                        zero = zero.subtract(adjustmentItem.amount);
                        voucherEntry.setAmount(AdcNumberFormatter.getDefault().setAmount(adjustmentItem.amount));
                    }
                    voucherEntry.setNarration(narrationField.getText());
                    voucherEntry.setLedgerName(this.selectedAccount.getName());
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
                        // In FIFO order, the cheque number gets " - i" from the second bill on,
                        // where i is the bill's index in adjustmentItems. Cheque C1 over bills 0,
                        // 1 and 2 gives C1, C1 - 1 and C1 - 2. The reverse walk keeps the number
                        // as typed.
                        voucherEntry.setChequeNo(chequeNoField.getText() + ((i > 0) ? (" - " + i) : ""));
                    }
                    else {
                        voucherEntry.setChequeNo(null);
                    }
                    if (this.narrationCombo.getText().length() > 0) {
                        final Account f = this.dataService.getAccountByName(this.narrationCombo.getText());
                        voucherEntry.setPartyId(f == null ? 0L : f.getPartyId());
                    }
                    else {
                        voucherEntry.setPartyId(0L);
                    }
                    if (voucherEntry.getAmount().doubleValue() > 0.0) {
                        entries.add(voucherEntry);
                    }
                }
                this.entriesTable.setEnabled(true);
                this.amountField.setText("0.00");
                // Stops as soon as the amount is used up. The check also runs after skipped bills.
                if (zero.compareTo(BigDecimal.ZERO) == 0) {
                    break;
                }
            }
            if (zero.compareTo(BigDecimal.ZERO) > 0 || zero.compareTo(BigDecimal.ZERO) == 0) {
                if (zero.compareTo(BigDecimal.ZERO) > 0) {
                    final VoucherEntry voucherEntry2 = new VoucherEntry();
                    voucherEntry2.setSide("C");
                    voucherEntry2.setNarration(this.narrationField.getText());
                    voucherEntry2.setLedgerName(this.selectedAccount.getName());
                    voucherEntry2.setAmount(AdcNumberFormatter.getDefault().setAmount(zero));
                    voucherEntry2.setInvoiceNo("Advance");
                    voucherEntry2.setAdvance(true);
                    voucherEntry2.setLedgerId(this.selectedAccount.getId());
                    voucherEntry2.setGroupCode(ExtraQtyCalculator.getInstance().getGroupCode(this.selectedAccount));
                    if (this.chequeNoField.getText().trim().length() != 0) {
                        voucherEntry2.setChequeNo(this.chequeNoField.getText());
                    }
                    else {
                        voucherEntry2.setChequeNo(null);
                    }
                    if (this.narrationCombo.getText().length() > 0) {
                        final Account f2 = this.dataService.getAccountByName(this.narrationCombo.getText());
                        voucherEntry2.setPartyId(f2 == null ? 0L : f2.getPartyId());
                    }
                    else {
                        voucherEntry2.setPartyId(0L);
                    }
                    if (voucherEntry2.getAmount().doubleValue() > 0.0) {
                        this.entries.add(voucherEntry2);
                    }
                }
                this.deleteButton.setEnabled(true);
            }
        }
        else {
            // Reverse walk from the last bill, with the same split rule as above.
            for (int i = this.itemDescriptions.size() - 1; i >= 0; --i) {
                final AdjustmentItem adjustmentItem2 = (AdjustmentItem) adjustmentItems.elementAt(i);
                final VoucherEntry voucherEntry3 = new VoucherEntry();
                voucherEntry3.setSide("C");
                if (zero.compareTo(AmountFormatter.nullToZero(adjustmentItem2.amount)) <= 0 && zero.compareTo(AmountFormatter.nullToZero(adjustmentItem2.amount)) != 0) {
                    voucherEntry3.setAmount(AdcNumberFormatter.getDefault().setAmount(zero));
                    zero = BigDecimal.ZERO;
                }
                else {
                    zero = zero.subtract(adjustmentItem2.amount);
                    voucherEntry3.setAmount(AdcNumberFormatter.getDefault().setAmount(adjustmentItem2.amount));
                }
                voucherEntry3.setNarration(narrationField.getText());
                voucherEntry3.setLedgerName(this.selectedAccount.getName());
                voucherEntry3.setInvoiceNo("" + adjustmentItem2.billNo);
                voucherEntry3.setAdvance(false);
                if (adjustmentItem2.type.equals("J")) {
                    voucherEntry3.setJobId((adjustmentItem2 == null) ? 0L : adjustmentItem2.id);
                }
                else {
                    voucherEntry3.setBillId((adjustmentItem2 == null) ? 0L : adjustmentItem2.id);
                }
                voucherEntry3.setBillType((adjustmentItem2 == null) ? null : adjustmentItem2.type);
                voucherEntry3.setLedgerId(this.selectedAccount.getId());
                voucherEntry3.setGroupCode(ExtraQtyCalculator.getInstance().getGroupCode(this.selectedAccount));
                if (this.chequeNoField.getText().trim().length() != 0) {
                    voucherEntry3.setChequeNo(this.chequeNoField.getText());
                }
                else {
                    voucherEntry3.setChequeNo(null);
                }
                if (this.narrationCombo.getText().length() > 0) {
                    final Account f3 = this.dataService.getAccountByName(this.narrationCombo.getText());
                    voucherEntry3.setPartyId(f3 == null ? 0L : f3.getPartyId());
                }
                else {
                    voucherEntry3.setPartyId(0L);
                }
                if (voucherEntry3.getAmount().doubleValue() > 0.0) {
                    this.entries.add(voucherEntry3);
                }
                this.entriesTable.setEnabled(true);
                this.amountField.setText("0.00");
                if (zero.compareTo(BigDecimal.ZERO) == 0) {
                    break;
                }
            }
            if (zero.compareTo(BigDecimal.ZERO) > 0 || zero.compareTo(BigDecimal.ZERO) == 0) {
                if (zero.compareTo(BigDecimal.ZERO) > 0) {
                    final VoucherEntry voucherEntry4 = new VoucherEntry();
                    voucherEntry4.setSide("C");
                    voucherEntry4.setNarration(this.narrationField.getText());
                    voucherEntry4.setLedgerName(this.selectedAccount.getName());
                    voucherEntry4.setAmount(AdcNumberFormatter.getDefault().setAmount(zero));
                    voucherEntry4.setInvoiceNo("Advance");
                    voucherEntry4.setAdvance(true);
                    voucherEntry4.setLedgerId(this.selectedAccount.getId());
                    voucherEntry4.setGroupCode(ExtraQtyCalculator.getInstance().getGroupCode(this.selectedAccount));
                    if (this.chequeNoField.getText().trim().length() != 0) {
                        voucherEntry4.setChequeNo(this.chequeNoField.getText());
                    }
                    else {
                        voucherEntry4.setChequeNo(null);
                    }
                    if (this.narrationCombo.getText().length() > 0) {
                        final Account f4 = this.dataService.getAccountByName(this.narrationCombo.getText());
                        voucherEntry4.setPartyId(f4 == null ? 0L : f4.getPartyId());
                    }
                    else {
                        voucherEntry4.setPartyId(0L);
                    }
                    if (voucherEntry4.getAmount().doubleValue() > 0.0) {
                        this.entries.add(voucherEntry4);
                    }
                }
                this.deleteButton.setEnabled(true);
            }
        }
        this.entriesTable.setRows(this.entries);
    }

    /**
     * Totals are shown under columns 0 and 3.
     */
    public boolean showTotalForColumn(final int n) {
        return n == 0 || n == 3;
    }

    /**
     * The order must match getValueAt and getcolumnClass.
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
     * n is the row and n2 the column. The cheque column is editable only for non-cash to-accounts.
     * Credit and narration are always editable; account and invoice never are.
     */
    public boolean isCellEditable(final int n, final int n2) {
        if (n2 == 1) {
            if (getCurrentAccount() != null) {
                if (!ExtraQtyCalculator.getInstance().isCashAccount(getCurrentAccount().getId())) {
                    return true;
                }
            }
            return false;
        }
        return n2 == 3 || n2 == 4;
    }

    public int getVisibleColumnCount() {
        return 5;
    }

    public Class getcolumnClass(final int n) {
        return new Class[]
{ String.class, String.class, String.class, BigDecimal.class, String.class }[n];
    }

    public Object getValueAt(final int n, final int n2) {
        final VoucherEntry voucherEntry = this.entries.elementAt(n);
        switch (n2) {
            case 0: {
                return voucherEntry.getLedgerName();
            }
            case 1: {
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
            // Ignored while a row is already loaded, so an unsaved edit is not overwritten.
            if (this.addButton.getText().equals("Modify")) {
                return;
            }
            final VoucherEntry voucherEntry = (VoucherEntry) this.entriesTable.getRows().elementAt(this.entriesTable.getSelectedRow());
            this.selectedAccount = this.dataService.getAccountById(voucherEntry.getLedgerId());
            this.updateChequeBookType();
            if (this.entries.size() > 0) {
                if (voucherEntry.getLedgerId() != 0L) {
                    this.byLedgerField.setText(this.selectedAccount.getName());
                    this.byLedgerField.setDescription(AppContext.getInstance().getLedgerDescription(byLedgerField.getText()));
                    this.currentBalanceField.setForeground(amountFormatter.balanceColor(selectedAccount.getBalanceSide(),selectedAccount.getBalance()));
                    this.currentBalanceField.setText(amountFormatter.format(AdcNumberFormatter.getDefault().setAmount(selectedAccount.getBalance())));
                }
                this.invoiceNoField.setItems((ArrayList<String>) null);
                if (ExtraQtyCalculator.getInstance().isBillwiseLedger(voucherEntry.getLedgerName())) {
                    // selectedAdjustmentId lets loadAdjustments preselect this entry's bill when
                    // the RM reply arrives.
                    selectedAdjustmentId = voucherEntry.getAdjustmentId();
                    if (AppContext.getInstance().getCompanySettings().isBillAdjustment()) {
                        final AdjustmentRequest adjustmentRequest = new AdjustmentRequest();
                        adjustmentRequest.requestType = "RM";
                        adjustmentRequest.accountId = this.selectedAccount.getId();
                        adjustmentRequest.adjustmentId = voucherEntry.getAdjustmentId();
                        this.dataService.requestAdjustments(adjustmentRequest);
                    }
                    else {
                        this.invoiceNoField.setText("Advance");
                    }
                }
                this.amountField.setText(AdcNumberFormatter.getDefault().setAmount(voucherEntry.getAmount()).toString());
                this.narrationField.setText((voucherEntry.getNarration() == null) ? "" : voucherEntry.getNarration());
                chequeNoField.setText((voucherEntry.getChequeNo() == null) ? "" : voucherEntry.getChequeNo());
                // "Modify" puts addEntry into update mode; Delete stays disabled meanwhile.
                this.addButton.setText("Modify");
                this.deleteButton.setEnabled(false);
            }
            this.entriesTable.setEnabled(false);
        }

    }

    public void setTableAttributes() {
        entriesTable.setColumnRenderer(3,new  AmountRenderer());
        entriesTable.setColumnRenderer(4, new NarrationEditor(this));
    }

    public void refreshTable() {
        // NOOP
    }

    public String getReportTitle() {
        return "Receipt";
    }

    /**
     * Handles edits made in the table. A rejected cheque number restores the previous one, and a
     * zero amount is refused. Any exception shows a generic message.
     */
    public void setValueAt(final Object o, final int n, final int n2) {
        if (o != null) {
            try {

                final VoucherEntry voucherEntry = entries.elementAt(n);
                switch (n2) {
                    case 1: {
                        final String g = voucherEntry.getChequeNo();
                        if (isDuplicateCheque(voucherEntry.getLedgerName(), o.toString(), n)) {
                            return;
                        }
                        voucherEntry.setChequeNo(o.toString());
                        if (!isValidChequeNo(voucherEntry)) {
                            voucherEntry.setChequeNo(g);
                            DialogUtil.showError(this, "Invalid Cheque No.");
                            return;
                        }
                        if (AccountNames.isInGroups(this.getCurrentAccount().getGroupId(), new long[]{12L})) {
                            return;
                        }
                        voucherEntry.setChequeNo(o.toString());
                        return;
                    }
                    case 3: {
                        final BigDecimal b = amountFormatter.toDecimal(o.toString());
                        if (AmountFormatter.compare(b,null) == 0) {
                            DialogUtil.showError(this, "The Value Of Amount Cannot Be zero");
                            return;
                        }
                        voucherEntry.setAmount(amountFormatter.toDecimal(o.toString()));
                        return;
                    }
                    case 4: {
                        voucherEntry.setNarration(o.toString());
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
     * Loads PDC entries as credit advances, replacing the current entries.
     */
    public final void loadPdcEntries(final Vector<AccountEntry> vector) {
        this.entries.clear();
        if (CollectionUtils.isEmpty(new Vector[]{vector})) {
            return;
        }
        // Date, to-ledger, cheque book and party come from the first PDC entry only.
        // onToLedgerSelected clears the book list, so it must run before the book is set, and
        // resetChequeNumbers must run after.
        this.dateField.setDate(vector.get(0).getDate());
        this.accountId = vector.get(0).getAccountId();
        this.toLedgerLabel.setText(ItemNameResolver.getInstance().getAccountName(accountId,""));
        this.onToLedgerSelected();
        final String string = vector.get(0).getLocalData().getOrDefault("CHQ_NAME", "").toString();
        this.chequeBookField.setText(string);
        this.resetChequeNumbers();
        narrationCombo.setText(TextDefaults.partyNameOf(vector.get(0).getPartyId(),""));
        for (AccountEntry accountEntry : vector) {
            final Account g = AccountNames.getAccount(accountEntry.getLedgerId());
            if (g != null) {
                final VoucherEntry voucherEntry = new VoucherEntry();
                voucherEntry.setLedgerName(g.getName());
                voucherEntry.setAmount(AdcNumberFormatter.getDefault().setAmount(accountEntry.getAmount())
                        .abs());
                // PDC entries are all advances with no bill link. PDC_ID keeps the source entry id
                // as text.
                voucherEntry.setAdvance(true);
                String f = "";
                // Description and note are joined as "description, note" when both have text.
                // Otherwise whichever has text is used, else the narration is empty.
                if (StringMatchUtils.hasText(accountEntry.getDescription()) && StringMatchUtils.hasText(accountEntry.getNote())) {
                    f = accountEntry.getDescription() + ", " + accountEntry.getNote();                  
                }
                else if (StringMatchUtils.hasText(accountEntry.getDescription())) {
                    f = accountEntry.getDescription();
                }
                else if (StringMatchUtils.hasText(accountEntry.getNote())) {
                    f = accountEntry.getNote();
                  
                }
                voucherEntry.setNarration(f);
                voucherEntry.setLedgerId(g.getId());
                voucherEntry.setGroupCode(ExtraQtyCalculator.getInstance().getGroupCode(g));
                voucherEntry.setSide("C");
                voucherEntry.setPartyId(accountEntry.getPartyId());
                voucherEntry.setChequeNo(accountEntry.getChequeNo());
                voucherEntry.setChequeBookId(accountEntry.getChequeBookId());
                voucherEntry.getExtra().put("PDC_ID", ""+accountEntry.getEntryId());
                this.entries.add(voucherEntry);
            }
        }

        this.entriesTable.setRows(entries);
        // Account and book are locked so the PDC account check in submitVoucher keeps holding.
        this.toLedgerLabel.setActive(false);
        this.chequeBookField.setActive(false);
    }

    public final void loadBillEntries(final Vector vector, final boolean b) {
        if (vector != null && !vector.isEmpty()) {
            if (this.entries == null) {
                this.entries = new Vector<VoucherEntry>();
            }
            // b selects the StockEntry list; false means LedgerEntry rows, whose type falls back
            // to S.
            if (b) {
                for (int i = 0; i < vector.size(); ++i) {
                    final StockEntry stockEntry = (StockEntry) vector.elementAt(i);
                    final VoucherEntry voucherEntry = new VoucherEntry();
                    voucherEntry.setLedgerName(this.dataService.getAccountById(stockEntry.getLedgerId()).getName());
                    voucherEntry.setAmount(AdcNumberFormatter.getDefault().setAmount(stockEntry.getAmount()));
                    if (AppContext.getInstance().getSeriesPrefix(stockEntry.getSeriesId()) == null) {
                        // parseLong drops leading zeros, so bill "0012" shows as 12. A bill number
                        // that is not numeric throws NumberFormatException.
                        voucherEntry.setInvoiceNo("[ " + stockEntry.getDate() + " ] S-" + Long.parseLong(stockEntry.getBillNo()) + ((stockEntry.getRemark() != null) ? (" # " + stockEntry.getRemark()) : "") + " [" + AdcNumberFormatter.getDefault().setAmount(stockEntry.getAmount()).toString() + "]");
                    }
                    else {
                        voucherEntry.setInvoiceNo("[ " + stockEntry.getDate() + " ] S-" + AppContext.getInstance().getSeriesPrefix(stockEntry.getSeriesId()) + "-" + stockEntry.getBillNo() + ((stockEntry.getRemark() != null) ? (" # " + stockEntry.getRemark()) : "") + " [" + AdcNumberFormatter.getDefault().setAmount(stockEntry.getAmount()).toString() + "]");
                    }
                    voucherEntry.setBillId(stockEntry.getBillId());
                    voucherEntry.setBillType("S");
                    voucherEntry.setNarration(stockEntry.getBillNo());
                    voucherEntry.setLedgerId(stockEntry.getLedgerId());
                    voucherEntry.setGroupCode(ExtraQtyCalculator.getInstance().getGroupCode(this.dataService.getAccountById(stockEntry.getLedgerId())));
                    voucherEntry.setSide("C");
                    this.entries.add(voucherEntry);
                }
                this.entriesTable.setRows(this.entries);
                this.selectedAdjustmentId = 0L;
                return;
            }
            for (int i = 0; i < vector.size(); ++i) {
                final LedgerEntry ledgerEntry = (LedgerEntry) vector.elementAt(i);
                final VoucherEntry voucherEntry2 = new VoucherEntry();
                voucherEntry2.setLedgerName(this.dataService.getAccountById(ledgerEntry.getLedgerId()).getName());
                voucherEntry2.setAmount(AdcNumberFormatter.getDefault().setAmount(ledgerEntry.getAmount()));
                if (ledgerEntry.getType() != null) {
                    voucherEntry2.setBillType(ledgerEntry.getType());
                }
                else {
                    voucherEntry2.setBillType("S");
                }
                if (ledgerEntry.getSeries() == null) {
                    voucherEntry2.setInvoiceNo("[ " + ledgerEntry.getDate() + " ] {" + voucherEntry2.getBillType() + "} " + Long.parseLong(ledgerEntry.getBillNo()) + ((ledgerEntry.getRemark() != null) ? (" # " + ledgerEntry.getRemark()) : "") + " [" + AdcNumberFormatter.getDefault().setAmount(ledgerEntry.getAmount()).toString() + "]");
                }
                else {
                    // With a series, only the part after the first "-" is parsed: series A with
                    // bill "A-0012" shows as A-12.
                    voucherEntry2.setInvoiceNo("[ " + ledgerEntry.getDate() + " ] {" + voucherEntry2.getBillType() + "} " + ledgerEntry.getSeries() + "-" + Long.parseLong(ledgerEntry.getBillNo().substring(ledgerEntry.getBillNo().indexOf("-") + 1)) + ((ledgerEntry.getRemark() != null) ? (" # " + ledgerEntry.getRemark()) : "") + " [" + AdcNumberFormatter.getDefault().setAmount(ledgerEntry.getAmount()).toString() + "]");
                }
                voucherEntry2.setBillId(ledgerEntry.getId());
                voucherEntry2.setNarration(ledgerEntry.getNarration());
                voucherEntry2.setLedgerId(ledgerEntry.getLedgerId());
                voucherEntry2.setGroupCode(ExtraQtyCalculator.getInstance().getGroupCode(this.dataService.getAccountById(ledgerEntry.getLedgerId())));
                voucherEntry2.setSide("C");
                this.entries.add(voucherEntry2);
            }
            this.entriesTable.setRows(this.entries);
            this.selectedAdjustmentId = 0L;
        }
    }

    final void restoreByLedgerList() {
        byLedgerField.setLedgerSource(AccountNames.getInstance().getLedgerAccounts());
    }

    /**
     * Nothing is sent when RequestValidator rejects the request. After a send, Submit stays
     * disabled until onSaveResult(false), and currentVoucher points at the request just sent.
     */
    private void saveVoucher(final VoucherRequest voucherRequest, long id) {
        if (RequestValidator.validate(voucherRequest)) {
            if(voucherRequest.isModifyRequest()){
                // The HA tag is added only on modify, only when the company needs approval, and
                // only when a loaded entry carried HA.
                if(AppContext.getInstance().getCompanySettings().isApprovalRequired() && isHighAuthority){
                    voucherRequest.setReqKey("HA");
                }
                dataService.modifyVoucher(voucherRequest, ExtraQtyCalculator.getInstance().canModifyOn((java.util.Date) null));             
            
            }
            else{
                dataService.submitVoucher(voucherRequest);
            }
            // Calls with id 0, as from onSaveResult, leave sentData alone.
            if (id > 0) {
                this.topComponent.sentData.put(id, (VoucherRequest) ColorHelper.deepCopy(voucherRequest));
            }
            this.currentVoucher = voucherRequest;
            this.submitButton.setEnabled(false);
        }
    }
    /**
     * On true, the last sent voucher is sent again, now inactive and carrying failMessage. On
     * false, Submit is enabled again for a retry.
     */
    public final void onSaveResult(final boolean b, final String failMessage) {
        if (b) {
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
        // The party box is enabled only when there are names to pick; it then shows the new party.
        ArrayList<String> items = ChequeBooks.getInstance().getWorkerNames(false);
        narrationCombo.setItems(items);
        narrationCombo.setActive(items.size() > 0 );
        narrationCombo.setText(partyInfo.getName());

    }
     
    @Override
    public void job_worker_created_failed(PartyInfo partyInfo) {
     
    }
    public final void handleMessage(final BaseMessage baseMessage) {
        if (baseMessage instanceof RegisterReport) {
            final RegisterReport registerReport = (RegisterReport) baseMessage;
            if (registerReport.getKey().equals("CHQ_ISSUE_REC")) {
                // This is the reply to the request sent by loadChequeNumbers. The map is rebuilt
                // on every reply, so numbers removed earlier for entries are back until the next
                // loadChequeNumbers.
                this.chequeNumbersByAccount = ChequeNumbers.getInstance().buildChequeMap(registerReport.getData(), getCurrentAccount(), false,registerReport.getBookId());
                // While a loaded voucher has a book, the numbers its own entries carry are added
                // back to that book's list. They then count as available and pass isValidChequeNo
                // when the voucher is modified.
                if (this.currentVoucher != null && this.currentVoucher.getChequeBookId() != 0L) {
                    final Vector vector = this.chequeNumbersByAccount.get(this.currentVoucher.getChequeBookId());
                    if (CollectionUtils.isNotEmpty(new Vector[]{vector})) {
                        for (final VoucherEntry voucherEntry : this.entries) {
                            if (voucherEntry.getChequeBookId() == this.currentVoucher.getChequeBookId()) {
                                vector.add(voucherEntry.getChequeNo());
                            }
                        }
                    }
                }
                if (this.chequeNumbersByAccount != null) {
                    ((VectorComboModel) this.chequeNoField).setItems(this.chequeNumbersByAccount.entrySet().iterator().next().getValue());
                }
            }
        }
        else if (baseMessage instanceof AltUnitReportMessage && ((AltUnitReportMessage) baseMessage).getReportName().equals("CHEQUE_BOOK_REC")) {
            // Replies for this report name are ignored.
            if (((AltUnitReportMessage) baseMessage).getReportName().equals("CHEQUE_BOOK_REC")) {
                return;
            }            
        }
        else {
            // Any other message replaces the current entries. An appointment OrderRequest leaves
            // them empty: it only fills the amount and sets sourceVoucherType. That type keeps
            // onByLedgerSelected from resetting the amount and limits the voucher to one entry on
            // submit.
            if (this.entries == null) {
                this.entries = new Vector<VoucherEntry>();
            }
            else {
                this.entries.clear();
            }
            if (baseMessage instanceof AltUnitReportMessage) {
                final Vector o = ((AltUnitReportMessage) baseMessage).getLines();
                for (int i = 0; i < o.size(); ++i) {
                    final ReportLine reportLine = (ReportLine) o.elementAt(i);
                    final VoucherEntry voucherEntry2 = new VoucherEntry();
                    voucherEntry2.setLedgerName(this.dataService.getAccountById(reportLine.getLedgerId()).getName());
                    voucherEntry2.setAmount(AdcNumberFormatter.getDefault().setAmount(reportLine.getAmount()));
                    voucherEntry2.setInvoiceNo("[ " + reportLine.getDate() + " ] P-" + this.dataService.getAccountById(reportLine.getLedgerId()).getName() + ((reportLine.getRemark() != null) ? (" # " + reportLine.getRemark()) : "") + " [" + AdcNumberFormatter.getDefault().setAmount(reportLine.getAmount()).toString() + "]");
                    voucherEntry2.setJobId(reportLine.getJobId());
                    voucherEntry2.setChequeNo(reportLine.getChequeNo());
                    voucherEntry2.setBillType("R");
                    voucherEntry2.setNarration(reportLine.getNarration());
                    voucherEntry2.setLedgerId(reportLine.getEntryLedgerId());
                    voucherEntry2.setGroupCode(ExtraQtyCalculator.getInstance().getGroupCode(this.dataService.getAccountById(reportLine.getLedgerId())));
                    voucherEntry2.setSide("C");
                    this.entries.add(voucherEntry2);
                }
            }
            else if (baseMessage instanceof OrderRequest) {
                OrderRequest ord = (OrderRequest) (baseMessage);
                // The message is parked in SessionCache under "APPT_RECEIPT"; clearForm removes
                // it.
                if ("APPT_RECEIPT".equals(ord.getRequestKey())) {
                    amountField.setText(ord.getAmount().toString());
                    updateAmountInWords();                   
                    sourceVoucherType = "APPT_RECEIPT";
                    SessionCache.getInstance().put(sourceVoucherType, baseMessage);
                } else {
                    Vector vector = ord.getEntries();
                    this.entries.addAll(vector);
                }
            }
            this.entriesTable.setRows(this.entries);
        }
    }

    public final void pasteEntries() {

        // A to-ledger is required because parseClipboard reads its group for the cheque column.
        if(toLedgerLabel.getText().isEmpty()){
            DialogUtil.showMessage(topComponent, "Please Select a value");
            toLedgerLabel.requestFocus();
            return;
        }
        Vector vector = parseClipboard();
        if(vector.size()>0){
        entries.addAll(vector);
        }
        entriesTable.setRows(entries);
    }
    /**
     * Reads tab-separated rows from the system clipboard. Column 0 is the account name, 1 the
     * cheque number, 2 the amount and 3 the narration; further columns are ignored. Rows with an
     * unknown account are reported and left out. Any exception stops the parse and returns the
     * rows built so far.
     */
    private Vector parseClipboard() {
        Vector entriesList = new Vector();
        final StringBuilder sb = new StringBuilder("Following Values Created Conflicts: ");
        Clipboard c = Toolkit.getDefaultToolkit().getSystemClipboard();
        try{
            String data = (String) c.getContents(this).getTransferData(DataFlavor.stringFlavor);
            // StringTokenizer skips empty lines, so the Sr.No in the report counts non-empty lines
            // only, starting from 1.
            StringTokenizer st = new StringTokenizer(data,"\n");
                int i = 0;
                while( st.hasMoreTokens() ) {
                    VoucherEntry entry = new VoucherEntry();

                    String s = st.nextToken();
                    String columns[] = s.split("\t");
                    for(int j =0;j<columns.length;j++) {
                        String col = columns[j];
                    switch(j) {
                        case 0: {
                            if(dataService.hasAccount(col)){
                            entry.setLedgerName(col);
                            entry.setLedgerId(((Account) AppContext.getInstance().getAccountsByName().get(col)).getId());
                            } else {
                                sb.append(" \n A/c Name: " + col + " at Sr.No: " + (i+1));                            
                            }
                        }
                        break;
                        case 1: {
                            Account genAccount=dataService.getAccountByName(toLedgerLabel.getText());
                            String bookTypeName = dataService.getGroup(genAccount.getGroupId()).getName();
                            // Cheque numbers are dropped when the to-ledger's group is named Cash.
                            if(!bookTypeName.equals("Cash")){
                            entry.setChequeNo(col);
                            }
                        }
                        break;
                        case 2: {
                            
                            // Only a positive amount is taken.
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
                    if(entry.getLedgerName()!=null && entry.getLedgerName().trim().length()>0){
                    entry.setBillId(0L);
                    entry.setBillType("");
                    entry.setAdvance(false);
                    entry.setGroupCode(ExtraQtyCalculator.getInstance().getGroupCode(dataService.getAccountById(entry.getLedgerId())));
                    entry.setSide("C");
                    // The narration doubles as a party name: a matching account sets its party,
                    // otherwise 0.
                    if(entry.getNarration().trim().length()>0){
                    Account account=dataService.getAccountByName(entry.getNarration());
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
         // The header "Following Values Created Conflicts: " is 36 characters long. Anything
         // longer means at least one row named an unknown account, so the dialog is shown.
         if(sb.length()>36){
                     DialogUtil.showError(this, sb.toString());
                 }
        return entriesList;
    }

    /**
     * Lists the column order parseClipboard expects.
     */
    public final String getPasteFormat() {
        return "<html> <table border=1><tr><td>Account</td><td>--></td>" +
                "<td>Cheque No.</td><td>--></td><td>Credit</td><td>--></td>" +
                "</tr><tr><td>Narration</td></tr></table></html>";
    }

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
                accountEntry.setLedgerName(voucherEntry.getLedgerName());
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

    public final void addRecentEntries(final EntryRecord entryRecord, final VoucherRequest voucher) {
        // Entries come from the given voucher or, when it is null, from the form. The list is
        // shared through SessionCache under receipt_entries.
        if(ExtraQtyCalculator.getInstance().isRecentEntriesEnabled()) {
        final Vector entriesToProcess = voucher == null
                    ? ColorHelper.copyList(entries)
                    : ColorHelper.copyList(voucher.getEntries());

        for (int i = 0; i < entriesToProcess.size(); ++i) {
	    final AccountEntry accountEntry = new AccountEntry();
            final VoucherEntry voucherEntry = (VoucherEntry) entriesToProcess.elementAt(i);
            accountEntry.setVoucherId(entryRecord.getId());
            accountEntry.setLedgerId(entryRecord.getLedgerId());
            accountEntry.setLedgerName(voucherEntry.getLedgerName());
            accountEntry.setDate((java.util.Date) dateField.getDate());
            accountEntry.setAmount(voucherEntry.getAmount());
            accountEntry.setNarration(voucherEntry.getNarration());
            accountEntry.setChequeNo(voucherEntry.getChequeNo());
            accountEntry.setInvoiceNo(voucherEntry.getInvoiceNo());
            accountEntry.setVoucherNo(entryRecord.getVoucherNo());
            accountEntry.setVoucherType("R");
            accountEntry.setEntryId(voucherEntry.getEntryId());
            accountEntry.setEntryId(entryRecord.getEntryId());
            accountEntry.setLedgerId(entryRecord.getLedgerId());
            this.recentEntries.add(accountEntry);
        }
        try {
            final int size = this.recentEntries.size();
            // Keeps the last five. With 8 entries, index 0 is removed three times, leaving the
            // newest five.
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
    public final void setPrintVoucherNo(final long voucherNo) {
        this.currentVoucher.setVoucherNo(voucherNo);
    }
    public final void setNarration(final String narration) {
        this.narrationField.setText(narration);
    }
    public final void setInvoiceInfo(final InvoiceInfo invoiceInfo) {
    }
    public final void cancelEditing() {
        this.entriesTable.getTable().removeEditor();
    }
    /**
     * Every line is booked to the accountId ledger, and the line number becomes the narration.
     */
    public final void loadEntries(final Vector items, final long accountId, java.util.Date date) {
       
        if (items != null) {
        Account account = dataService.getAccountById(accountId);
        byLedgerField.setText(account.getName());
        dateField.setDate(date);
            for (int i = 0; i < items.size(); i++) {
                final VoucherEntry voucherEntry = new VoucherEntry();
                final BarcodeLine barcodeLine = (BarcodeLine) items.elementAt(i);
                voucherEntry.setLedgerName(dataService.getAccountById(accountId).getName());
                voucherEntry.setChequeNo(barcodeLine.getChequeNo());
                voucherEntry.setInvoiceNo(barcodeLine.getInvoiceNo());
                voucherEntry.setAmount(AdcNumberFormatter.getDefault().setAmount(barcodeLine.getAmount()));
                voucherEntry.setNarration(String.valueOf(barcodeLine.getNumber()));
                voucherEntry.setSide("C");               
                voucherEntry.setGroupCode(ExtraQtyCalculator.getInstance().getGroupCode(account));
                voucherEntry.setLedgerId(accountId);
                 // Each line overwrites the date, so the last line's date wins over the one set
                 // above.
                 dateField.setDate(barcodeLine.getDate());
                this.entries.add(voucherEntry);            
            }
        }
        this.entriesTable.setRows(entries);
    }

    /**
     * Side effect: a restricted account is cleared from the to-ledger box and treated as absent.
     * An unknown name also returns null.
     */
    public final Account getCurrentAccount() {
        Account v=dataService.getAccountByName(toLedgerLabel.getText());
        if (v != null && ExtraQtyCalculator.isBlocked(v.getId())) {
              this.toLedgerLabel.clear();
              v = null;
        }
          return v;

    }

    /**
     * Book names are reloaded first, so the value exists in the list.
     */
    public final void selectChequeBook(final String value) {
        this.chequeBookField.setItems(ChequeNumbers.getInstance().getBookNames(true, getCurrentAccount()));
        this.chequeBookField.setText(value);

    }

    /**
     * A blank cheque or no chosen book passes. Before the book's numbers arrive, an entry already
     * tied to a book fails and any other entry passes. Once they arrive, the number must be in the
     * first book's list.
     */
    private boolean isValidChequeNo(VoucherEntry voucherEntry) {
        final String chequeNumber = voucherEntry.getChequeNo();
        if (!StringMatchUtils.isBlank(chequeNumber) && !chequeBookField.getText().isEmpty()) {
            if (this.chequeNumbersByAccount == null && voucherEntry.getChequeBookId() != 0L) {
                return false;
            }
            if (this.chequeNumbersByAccount == null) {
                return true;
            }
            final Vector vector = this.chequeNumbersByAccount.entrySet().iterator().next().getValue();
            return vector.contains(chequeNumber);
        }
        return true;
    }

    private String validateChequeBook(VoucherRequest voucherRequest) {
        String resultMessage = "";
        // In modify mode, the request's book must equal the loaded voucher's book. Otherwise every
        // entry must carry the request's book id. addEntry stores 0 for entries without a cheque,
        // so such entries only pass when the request's book id is 0 too.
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

    void currentBalanceFocusGained(FocusEvent evt) {
        FieldHighlighter.highlight(currentBalanceField, false);
    }

    void currentBalanceFocusLost(FocusEvent evt) {
        FieldHighlighter.unhighlight(currentBalanceField, false);
    }

    void amountFocusGained(FocusEvent evt) {
        FieldHighlighter.highlight(amountField, false);
        amountField.selectAll();
    }

    void amountFocusLost(FocusEvent evt) {
        FieldHighlighter.unhighlight(amountField, false);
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
     * Enter in the narration field adds the entry.
     */
    void narrationActionPerformed(ActionEvent evt) {
        addEntry();
    }

    /**
     * Picking a bill fills the amount from that bill. Advance or Auto Adjust resets the amount to
     * 0.00 and is remembered under saveInvoiceInfo_Receipt, which the constructor and
     * byLedgerActionPerformed restore.
     */
    void invoiceNoActionPerformed(ActionEvent evt) {
        if (invoiceNoField.getText().length() > 0 && !invoiceNoField.getText().equals("Advance") && !invoiceNoField.getText().equals("Auto Adjust")) {
            AdjustmentItem adjustmentItem = (AdjustmentItem) adjustmentItems.get(invoiceNoField.getSelectedIndex());
            amountField.setText(AdcNumberFormatter.getDefault().setAmount(adjustmentItem.amount).toString());
        } else {
            amountField.setText("0.00");
        }
        if (invoiceNoField.getText().trim().equals("Auto Adjust") || invoiceNoField.getText().trim().equals("Advance")) {
            UserSettings.getInstance().storeValue("saveInvoiceInfo_Receipt", invoiceNoField.getText());
        }
    }

    void toLedgerActionPerformed(ActionEvent evt) {
        onToLedgerSelected();
    }

    void byLedgerActionPerformed(ActionEvent evt) {
        // Only events from the by-ledger box itself reload the ledger. The saved invoice choice is
        // applied either way.
        if (evt.getSource() == byLedgerField) {
            onByLedgerSelected();
        }
        String invoiceInfo = UserSettings.getInstance().getString("saveInvoiceInfo_Receipt");
        if (invoiceInfo != null && !invoiceInfo.isEmpty()) {
            invoiceNoField.setText(invoiceInfo);
        }
    }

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
            // F and O vouchers are looked up through module JW.
            if (accountEntry.getVoucherType().equals("F") || accountEntry.getVoucherType().equals("O")) {
                request.setModuleName("JW");
            }
            request.setModifyRequest(true);
            dataService.sendLookup(request);
        } catch (Exception e) {
            return;
        }
    }

    void duplicateRecentVoucher() {
        if (voucherListTable.getSelectedRow() < 0) {
            DialogUtil.showMessage(AppContext.getInstance().getMainFrame(), "Please select a row first");
            return;
        }
        AccountEntry accountEntry = (AccountEntry) ColorHelper.copyList(voucherListTable.getSelectedRows()).elementAt(0);
        VoucherLookupRequest request = new VoucherLookupRequest();
        // Entries whose description is null or starts with Opening are not duplicated. The copy
        // takes its date from the form, not from the entry.
        if (accountEntry.getDescription() != null && !accountEntry.getDescription().trim().startsWith("Opening")) {
            request.setDate(AppPreferences.toSqlDate(AppPreferences.toSqlDate(dateField.getDate())));
            request.setVoucherNo(accountEntry.getVoucherNo());
            request.setVoucherType(accountEntry.getVoucherType());
            request.setSeries(accountEntry.getSeries());
            request.setDuplicateRequest(true);
            dataService.sendLookup(request);
        }
    }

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
            // Only the last voucher of a series on a given date may have its date changed, judged
            // from the recent list alone (at most five entries). && binds tighter than ||. A later
            // voucher therefore blocks when its type has no R, or when it has A and the same
            // ledger.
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
            VoucherDateDialog dateDialog = dataService.getDialogFactory().createDateDialog(true);
            dateDialog.setPanelName("Modify_Date_Panel");
            // Table rows and recentEntries share indexes because the table shows that vector.
            dateDialog.setEntry((AccountEntry) recentEntries.elementAt(voucherListTable.getSelectedRow()));
            dateDialog.setCurrentDate(accountEntry.getDate());
            dateDialog.setLocation(ColorHelper.centerOf(dateDialog.getSize()));
            dateDialog.setTitle("Date Dialog");
            dateDialog.setVisible(true);
        }
    }

    void deleteRecentVoucher(ActionEvent evt) {
        if (voucherListTable.getSelectedRow() < 0) {
            DialogUtil.showError(topComponent, "Please select a row first.");
            return;
        }
        AccountEntry accountEntry = (AccountEntry) ColorHelper.copyList(voucherListTable.getSelectedRows()).elementAt(0);
        if (EntryPermissions.canDelete(accountEntry) && amountFormatter.isDateAllowed(accountEntry.getDate())) {
            // Users whose type is not A also need canDeleteOn to pass for the entry's date.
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
            if (DialogUtil.confirm((Component) topComponent, (Object) "Are you sure  to delete this entry ",
                    "Delete") == 0 && !voucherType.trim().equals("I")) {
                VoucherLookupRequest request = new VoucherLookupRequest();
                request.setDate(AppPreferences.toSqlDate(accountEntry.getDate()));
                request.setVoucherNo(accountEntry.getVoucherNo());
                request.setVoucherType(voucherType);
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
                dataService.deleteVoucher(request, ExtraQtyCalculator.getInstance().canDeleteOn(accountEntry.getDate()));
                return;
            }
            return;
        }
    }

private void initComponents() {
        formPanel = new  JPanel();
        separator = new JSeparator();
        receiptNoLabel = new JLabel();
        invoiceLabel = new JLabel();
        currentBalanceField =  new JTextField();
        balanceLabel = new  JLabel();
        amountLabel = new JLabel();
        amountField = new  JTextField();
        chequeNoField = new VectorComboModel(new Vector());
        narrationField = new VectorComboModel(AppContext.getInstance().getNarrations());
        narrationLabel = new JLabel();
        addButton = new  JButton();
        invoiceNoField = new  LookupBox();
        toLedgerLabel = new LookupBox();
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
        noteScrollPane = new  JScrollPane();
        amountInWordsArea = new  JTextArea();
        submitButton = new  JButton();
        cancelButton = new  JButton();
        entriesTable = new VoucherTable();
        voucherTitleLabel = new  JLabel();
        deleteButton = new  JButton();
        voucherListTable = new OrderTable();
        narrationComboLabel = new  JLabel();
        narrationCombo = new LookupBox();
        toDescriptionField = new  JTextField();
        voucherTotalLabel = new  JLabel();

        setBorder(BorderFactory.createTitledBorder(null, NbBundle.getMessage(ReceiptVoucherPanel.class, "Fin_Receipt.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 1, 14), new Color(0, 0, 153))); // NOI18N

        formPanel.setFocusCycleRoot(true);
        formPanel.setMaximumSize(new Dimension(310, 303));
        formPanel.setPreferredSize(new Dimension(308, 303));

        separator.setMaximumSize(new Dimension(297, 6));
        separator.setPreferredSize(new Dimension(297, 6));

        receiptNoLabel.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        receiptNoLabel.setHorizontalAlignment(SwingConstants.LEFT);
        receiptNoLabel.setText(NbBundle.getMessage(ReceiptVoucherPanel.class, "Fin_Receipt.jLabel1.text")); // NOI18N

        invoiceLabel.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        invoiceLabel.setHorizontalAlignment(SwingConstants.LEFT);
        invoiceLabel.setText(NbBundle.getMessage(ReceiptVoucherPanel.class, "Fin_Receipt.jLabel8.text")); // NOI18N

        currentBalanceField.setEditable(false);
        currentBalanceField.setHorizontalAlignment(JTextField.RIGHT);
        currentBalanceField.setText(NbBundle.getMessage(ReceiptVoucherPanel.class, "Fin_Receipt.txtByCurrBal.text")); // NOI18N
        currentBalanceField.addFocusListener(new CurrentBalanceFocusListener(this));

        balanceLabel.setText(NbBundle.getMessage(ReceiptVoucherPanel.class, "Fin_Receipt.jLabel4.text")); // NOI18N

        amountLabel.setText(NbBundle.getMessage(ReceiptVoucherPanel.class, "Fin_Receipt.jLabel11.text")); // NOI18N

        amountField.setHorizontalAlignment(JTextField.RIGHT);
        amountField.setText(NbBundle.getMessage(ReceiptVoucherPanel.class, "Fin_Receipt.txtByAmount.text")); // NOI18N
        amountField.addFocusListener(new AmountFocusListener(this));
        amountField.addKeyListener(new AmountKeyListener2(this));

        chequeNoField.addFocusListener(new ChequeNoFocusListener(this));

        narrationField.addActionListener(new NarrationActionListener(this));

        narrationLabel.setText(NbBundle.getMessage(ReceiptVoucherPanel.class, "Fin_Receipt.jLabel14.text")); // NOI18N

        addButton.setMnemonic('A');
        addButton.setText(NbBundle.getMessage(ReceiptVoucherPanel.class, "Fin_Receipt.btnByAdd.text")); // NOI18N
        addButton.addActionListener(new AddActionListener(this));

        invoiceNoField.addSelectionListener(new InvoiceNoListener(this));

        toLedgerLabel.setNextFocusableComponent(narrationCombo);
        toLedgerLabel.addSelectionListener(new AccountListener(this));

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

        noteScrollPane.setViewportView(amountInWordsArea);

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
                                        .addComponent(balanceLabel)
                                        .addGap(18, 18, 18))
                                    .addComponent(invoiceNoField, GroupLayout.DEFAULT_SIZE, 137, Short.MAX_VALUE)
                                    .addComponent(chequeNoField, GroupLayout.Alignment.LEADING))
                                )
                            .addGroup(formPanelLayout.createSequentialGroup()
                                .addComponent(narrationCheckBox)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(voucherNoCheckBox)
                                )
                            .addComponent(toLedgerLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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
                        .addComponent(receiptNoLabel)
                        .addGap(153, 153, 153)
                        .addComponent(currencyLabel))
                    .addGroup(formPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(noteScrollPane, GroupLayout.PREFERRED_SIZE, 277, GroupLayout.PREFERRED_SIZE)))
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
                    .addComponent(receiptNoLabel)
                    .addComponent(currencyLabel))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(toLedgerLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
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
                    .addComponent(balanceLabel))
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
                .addComponent(noteScrollPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addGroup(formPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(narrationCheckBox)
                    .addComponent(voucherNoCheckBox, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                )
        );

        // linkSize gives the two ledger boxes the same height, and likewise the amount, cheque and
        // invoice fields.
        formPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {byLedgerField, toLedgerLabel});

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

        narrationComboLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        narrationComboLabel.setText(NbBundle.getMessage(ReceiptVoucherPanel.class, "Fin_Receipt.jLabel7.text"));

        narrationCombo.setNextFocusableComponent(chequeBookField);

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
                                .addComponent(narrationComboLabel, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(narrationCombo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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
                            .addComponent(narrationCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(narrationComboLabel, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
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
