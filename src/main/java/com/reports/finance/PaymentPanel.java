/*
 * Builds a Swing form for payment vouchers. The user picks a paying account in byAccountField,
 * adds debit rows for to-accounts into entries, and submitVoucher sends them through controller as
 * a VoucherRequest of type "P". The panel is also the model of entryTable, which reads and edits
 * entries through getValueAt, setValueAt and isCellEditable, while voucherTable shows
 * recentEntries, kept in LocalCache under "payment_entries", with popup actions that send
 * VoucherActionRequest messages. Server replies come back through public methods such as
 * loadPendingBills, applyMessage, loadVoucher, confirmVoucher and saveRecentEntries, which fill
 * billList, chequeMap, currentVoucher and the recent list. The text of addButton, "Add" or
 * "Modify", marks whether a table row is open for editing, and several methods branch on it.
 */
package com.reports.finance;

import adcnumberformatter.AdcNumberFormatter;

import com.as.client.asui.common.AccountNames;
import com.as.client.asui.common.AmountFormatter;
import com.as.client.asui.common.ChequeBooks;
import com.as.client.asui.common.ChequeStatusNotifier;
import com.as.client.asui.common.ClientContext;
import com.as.client.asui.common.ColorHelper;
import com.as.client.asui.common.DateField;
import com.as.client.asui.common.DialogUtil;
import com.as.client.asui.common.FocusOrderPolicy;
import com.as.client.asui.common.ItemNameResolver;
import com.as.client.asui.common.JobWorkerList;
import com.as.client.asui.common.LedgerValidator;
import com.as.client.asui.common.LocalCache;
import com.as.client.asui.common.LookupBox;
import com.as.client.asui.common.LookupData;
import com.as.client.asui.common.NameLookup;
import com.as.client.asui.common.OrderTable;
import com.as.client.asui.common.PdcCache;
import com.as.client.asui.common.PopupMenuSupport;
import com.as.client.asui.common.VoucherAccess;
import com.as.client.asui.common.VoucherRules;
import com.as.client.asui.common.VoucherTable;
import com.as.client.asui.common.VoucherValidator;
import com.as.common.AccountBalancePayload;
import com.as.common.AccountEntry;
import com.as.common.BaseMessage;
import com.as.common.PendingBill;
import com.as.common.PurchaseBill;
import com.as.common.VoucherEntry;
import com.as.common.messages.Account;
import com.as.common.messages.AltUnitReportMessage;
import com.as.common.messages.BillRequest;
import com.as.common.messages.HistoryResponse;
import com.as.common.messages.MasterRecord;
import com.as.common.messages.OrderRequest;
import com.as.common.messages.PaymentDue;
import com.as.common.messages.PdcRegisterEntry;
import com.as.common.messages.RegisterReport;
import com.as.common.messages.VoucherActionRequest;
import com.as.common.messages.VoucherRequest;
import com.as.common.utils.CollectionUtils;
import com.as.common.utils.AppPreferences;
import com.as.common.utils.StringMatchUtils;
import com.as.common.utils.UserSettings;
import com.as.financeprint.PaymentPrint;
import com.as.interfaces.JobWorkerListener;
import com.as.interfaces.PasteSupport;
import com.as.interfaces.UiFiles.SelectionListener;
import com.as.interfaces.UiFiles.SuggestionField;
import com.as.interfaces.cellRenderer.AmountRenderer;
import com.as.interfaces.cellRenderer.IndexRenderer;
import com.as.interfaces.utilities.FieldHighlighter;
import com.as.services.utilities.VoucherTypeUtil;

import java.awt.Color;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.openide.util.NbBundle;

/**
 * Payment entry panel.
 */
public class PaymentPanel extends JPanel implements SelectionListener, PasteSupport, JobWorkerListener {

    /**
     * Bills from the last loadPendingBills reply that had any. addEntry and
     * invoiceComboActionPerformed read it at invoiceCombo's selected index, which lines up because
     * loadPendingBills puts the bill labels first in the combo and appends "Advance" and "Auto
     * Adjust" after them.
     */
    Vector billList;
    /**
     * Label text for each bill in billList, in the same order; loadPendingBills rebuilds both
     * lists together.
     */
    private Vector billLabels;
    /**
     * VoucherEntry rows of the voucher being built. The table model methods read and edit it by
     * row index, and submitVoucher sends this same vector as the voucher's entries, so a change
     * here is a change to the request.
     */
    Vector entries;
    /**
     * AccountEntry rows of recently saved vouchers shown in voucherTable. saveRecentEntries trims
     * it to five rows, and the popup actions search it to decide whether a voucher is the last of
     * its type on its date.
     */
    Vector recentEntries;
    /**
     * Copy of the client's narrations used as suggestions; loadPendingBills filters it by branch
     * when the narration mode is 2.
     */
    private Vector narrations;
    /**
     * Cheque numbers for the selected payment mode, filled by applyMessage from a CHQ_ISSUE_PAY
     * report. Only its first entry is used: the key becomes the cheque book id in submitVoucher
     * and the value feeds the cheque suggestions. A null map makes refreshChequeList ask for the
     * cheque book again.
     */
    private HashMap<Long, Vector> chequeMap = null;
    /**
     * Net amount per ledger id of a voucher loaded for modification, debits added and credits
     * subtracted. submitVoucher passes it to isExcessModification, and setModifyMode(false) drops
     * it.
     */
    private HashMap<Long, BigDecimal> balanceByLedger = null;
    /**
     * Bill to preselect when a "PM" bill list arrives. tableMouseClickedAction sets it from a
     * reopened row, and loadPendingBills, addEntries, addEntriesFromReceipts and reset return it
     * to 0.
     */
    private long selectedBillId = 0;

    DataService controller;
    private Fin_PaymentTopComponent parentWindow;

    /**
     * Id of the voucher being modified. It is sent with a modify request and shown in
     * voucherNameLabel by setModifyMode; loadVoucher and setEditVoucherId set it.
     */
    private long editVoucherId;
    /**
     * Voucher number sent with the request: 0 after reset, the loaded voucher's number after
     * loadVoucher.
     */
    private long voucherNumber;
    /**
     * 0 after reset; addEntriesFromAccounts sets it from the first PDC entry.
     */
    private long pdcModeAccountId;
    /**
     * Set through setEntryKey and cleared by reset; only the value "PDC_VOU" changes how
     * submitVoucher checks the payment mode.
     */
    private String entryKey;


    /**
     * True while an existing voucher is edited. submitVoucher then sends a modify request carrying
     * editVoucherId and requestId, and reset uses it to decide whether to put today's date back.
     */
    private boolean modifyMode = false;
    /**
     * Request type of the last bill list reply. With "PM", the reply for a reopened row, choosing
     * a bill in invoiceCombo keeps the amount already in the field; addEntry sets it to an empty
     * string so later choices fill the amount again.
     */
    String requestType = null;

    AmountFormatter amountFormatter;
    /**
     * Voucher last submitted or loaded. confirmVoucher resubmits it after cheque confirmation,
     * printVoucher prints it, and setEditVoucherId keeps its id in step.
     */
    private VoucherRequest currentVoucher;
    private LedgerValidator ledgerHelper = new LedgerValidator();
    /**
     * Request id carried by modify requests; setRequestId sets it and reset returns it to 0.
     */
    private long requestId = 0;

    /**
     * Handles the popup menu of the recent entries table.
     */
    private final ActionListener popupListener = event -> {
        // Dispatches on the menu item's text, ignoring case, so each item label has to match one
        // of these strings apart from case. Events from other sources and items with other text do
        // nothing.
        if (event.getSource() instanceof JMenuItem) {
            JMenuItem source = (JMenuItem) event.getSource();
            if (source.getText().equalsIgnoreCase("Modify")) {
                modifySelectedVoucher();
            } else if (source.getText().equalsIgnoreCase("Duplicate")) {
                duplicateSelectedVoucher();
            } else if (source.getText().equalsIgnoreCase("Modify Date")) {
                changeSelectedVoucherDate();
            } else if (source.getText().equalsIgnoreCase("Delete")) {
                deleteSelectedVoucher();
            } else if (source.getText().equalsIgnoreCase("Print")) {
                printSelectedVouchers();
            }
        }
    };

    /**
     * Creates new form Fin_Payment.
     * @param controller The bridge to the server.
     * @param parentWindow The parent window of this panel.
     */
    public PaymentPanel(DataService controller, Fin_PaymentTopComponent parentWindow) {
        this.controller = controller;
        this.parentWindow = parentWindow;
        this.amountFormatter = ClientContext.getInstance().getAmountFormatter();
        this.dateField = new DateField(ClientContext.getInstance().getMainWindow());
        this.dateField.setDateEditable(true);
        this.narrations = ColorHelper.copyList(ClientContext.getInstance().getNarrations());
        this.narrationField = new SuggestionField(narrations);
        this.chequeNoField = new SuggestionField(new Vector());
        // initComponents creates the lookup boxes, tables and buttons, so it has to run before any
        // of them is configured below.
        initComponents();
        // The to-account lookup offers ledger names and the by-account lookup payment-mode names.
        // The lookup types 15, 16 and 29 are passed as given; refreshLookupTypes later sets the
        // two account lookups from AccountNames instead.
        toAccountField.setItems(LookupData.getInstance().getNames(AccountNames.getInstance().getLedgerType()));
        byAccountField.setItems(LookupData.getInstance().getNames(AccountNames.getInstance().getPaymentModeType()));
        byAccountField.setLookupType(15);
        toAccountField.setLookupType(16);
        jobWorkerCombo.setLookupType(29);
        jobWorkerCombo.setItems(JobWorkerList.getInstance().getNames(false));
        jobWorkerCombo.setActive(true);
        amountField.setText("0.00");
        byDescField.setEditable(false);
        toCurrBalField.setEditable(false);
        // The cheque number field stays read-only until refreshChequeList finds a payment mode
        // that takes cheques.
        chequeNoField.setEditable(false);
        byCurrBalField.setEditable(false);

        // entries has to exist before setRows, because the table reads its cells through this
        // panel's getValueAt, which indexes entries.
        entries = new Vector();
        entryTable.setTableListener(this);
        entryTable.setPasteSupport(this);
        entryTable.setRows(entries);

        voucherTable.setTableListener(new TableListener(this));
        // Same cache key that saveRecentEntries and refreshAfterDelete write. load returns null
        // when nothing was saved, and an empty vector is used then so the table and the popup
        // actions have a list to read.
        recentEntries = LocalCache.getInstance().load("payment_entries");
        if(recentEntries == null) {
            recentEntries = new Vector();
        }
        voucherTable.setRows(recentEntries);

        // Maps names to the fields of topPanel for FocusOrderPolicy, which becomes topPanel's
        // traversal policy below and so decides the Tab order of the entry form.
        Hashtable focusFields = new Hashtable();
        focusFields.put("txtDate",dateField.textField);
        focusFields.put("byAccountNameCompletionUI",byAccountField.textField);
        focusFields.put("combToNarration",jobWorkerCombo.textField);
        focusFields.put("toAccountNameCompletionUI",toAccountField.textField);
        focusFields.put("comboInvoiceNo",invoiceCombo.textField);
        focusFields.put("txtToChequeNo",chequeNoField);
        focusFields.put("txtToAmount",amountField);
        focusFields.put("txtToNarration",narrationField);
        focusFields.put("btnToAdd",addButton);
        focusFields.put("toAccountNameCompletionUI",toAccountField.textField);
        focusFields.put("btnSubmit", submitButton);
        focusFields.put("txtDate",dateField.textField);

        FocusOrderPolicy focusPolicy = new FocusOrderPolicy(focusFields);
        focusPolicy.initialize();
        topPanel.setFocusTraversalPolicy(focusPolicy);

        // Ctrl+S, Ctrl+W, Ctrl+F1 and Ctrl+Y run submit, close, add and delete from anywhere in
        // the focused window. Each handler first moves focus to its button and then calls the same
        // method the button's click calls.
        KeyStroke sKey = KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK);
        ActionListener submit = e -> {
            submitButton.requestFocus();
            submitVoucher();
        };
        submitButton.registerKeyboardAction(submit, sKey, JComponent.WHEN_IN_FOCUSED_WINDOW);

        KeyStroke cKey = KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.CTRL_DOWN_MASK);
        ActionListener cancel = e -> {
            cancelButton.requestFocus();
            closeForm();
        };
        cancelButton.registerKeyboardAction(cancel, cKey, JComponent.WHEN_IN_FOCUSED_WINDOW);

        KeyStroke aKey = KeyStroke.getKeyStroke(KeyEvent.VK_F1, InputEvent.CTRL_DOWN_MASK);
        ActionListener add = e -> {
            addButton.requestFocus();
            addEntry();
        };
        addButton.registerKeyboardAction(add, aKey, JComponent.WHEN_IN_FOCUSED_WINDOW);

        KeyStroke dKey = KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_DOWN_MASK);
        ActionListener delete = e -> {
            deleteButton.requestFocus();
            deleteEntry();
        };
        deleteButton.registerKeyboardAction(delete, dKey, JComponent.WHEN_IN_FOCUSED_WINDOW);

        // Installs the popup menu with id 13 on the recent vouchers table; its item clicks reach
        // popupListener.
        PopupMenuSupport.getInstance().install(13, voucherTable.getTable(), popupListener);

        VoucherRules.configureField(toAccountField.textField, true);
        VoucherRules.configureField(byAccountField.textField, true);
        VoucherRules.configureField(amountField, true);

        // The date field is made editable and focused after initComponents has created the
        // instance the form shows.
        dateField.setDateEditable(true);
        dateField.requestFocus();

        // Keep the lookup boxes at their initial preferred sizes.
        invoiceCombo.setPreferredSize(invoiceCombo.getPreferredSize());
        toAccountField.setPreferredSize(toAccountField.getPreferredSize());
        byAccountField.setPreferredSize(byAccountField.getPreferredSize());

        // Restores the two checkboxes and the last invoice choice from the user settings that
        // narrationCheckActionPerformed, voucherNoCheckActionPerformed and
        // invoiceComboActionPerformed write.
        narrationCheck.setSelected(UserSettings.getInstance().getBoolean("PaymentNarration"));
        voucherNoCheck.setSelected(UserSettings.getInstance().getBoolean("PaymentVNo"));
        String savedInvoice = UserSettings.getInstance().getString("saveInvoiceInfo_Payment");
        if(savedInvoice != null){
            invoiceCombo.setText(savedInvoice);
        }
    }

    private AccountEntry getSelectedRecentEntry() {
        // Returns the first row of a copy of the selection. An empty selection makes elementAt(0)
        // throw, so callers test getSelectedRow first.
        return (AccountEntry) ColorHelper.copyList(voucherTable.getSelectedRows()).elementAt(0);
    }

    private void modifySelectedVoucher() {
        try {
            // The request names the selected recent voucher by date, number, type and series;
            // types "F" and "O" also get module "JW". Nothing is sent when VoucherAccess.canModify
            // refuses the row.
            if (voucherTable.getSelectedRow() < 0) {
                DialogUtil.showMessage(ClientContext.getInstance().getMainWindow(), "Please select a row first");
            } else {
                AccountEntry entry = getSelectedRecentEntry();
                if (VoucherAccess.canModify(entry)) {
                    VoucherActionRequest request = new VoucherActionRequest();
                    request.setDate(AppPreferences.toSqlDate(entry.getDate()));
                    request.setVoucherNo(entry.getVoucherNo());
                    request.setVoucherType(entry.getVoucherType());
                    request.setSeries(entry.getSeries());
                    if (entry.getVoucherType().equals("F") || entry.getVoucherType().equals("O")) {
                        request.setModuleName("JW");
                    }
                    request.setModifyRequest(true);
                    controller.send(request);
                }
            }
        } catch (Exception e) {
            // the request is silently dropped when the entry cannot be read
        }
    }

    private void duplicateSelectedVoucher() {
        // Only rows whose narration is present and does not start with "Opening" are duplicated;
        // for other selected rows the method returns without a message. No access check is made
        // here, unlike modify and delete.
        if (voucherTable.getSelectedRow() >= 0) {
            AccountEntry entry = getSelectedRecentEntry();
            VoucherActionRequest request = new VoucherActionRequest();
            if (entry.getNarration() != null && !entry.getNarration().trim().startsWith("Opening")) {
                request.setDate(AppPreferences.toSqlDate(entry.getDate()));
                request.setVoucherNo(entry.getVoucherNo());
                request.setVoucherType(entry.getVoucherType());
                request.setSeries(entry.getSeries());
                request.setDuplicateRequest(true);
                controller.send(request);
            }
            return;
        }
        DialogUtil.showMessage(ClientContext.getInstance().getMainWindow(), "Please select a row first");
    }

    private void changeSelectedVoucherDate() {
        if (voucherTable.getSelectedRow() >= 0) {
            AccountEntry entry = getSelectedRecentEntry();
            if (VoucherAccess.canModify(entry)) {
                // Types starting with "S" or "I", and the types "F" and "O", are refused with
                // their own messages before the last-voucher test.
                if (entry.getVoucherType().startsWith("S") || entry.getVoucherType().startsWith("I")) {
                    DialogUtil.showMessage(parentWindow, "Date cannot be changed for selected Invoice entry");
                    return;
                }
                if (entry.getVoucherType().trim().equals("F")) {
                    DialogUtil.showMessage(ClientContext.getInstance().getMainWindow(),
                            "Modification of date for Jobwork Voucher not avialable");
                    return;
                }
                if (entry.getVoucherType().trim().equals("O")) {
                    DialogUtil.showMessage(ClientContext.getInstance().getMainWindow(),
                            "Modification of date for Outsource Voucher not avialable");
                    return;
                }
                // The date may change only if no other recent row on the same date with the same
                // base type has a higher number. Such a row counts when its type lacks "R", or
                // when its type has "A" and it shares the selected row's ledger. With recent
                // payments 4 and 5 on one date, 4 is refused and 5 is allowed. Only the rows held
                // in recentEntries are searched.
                for (int i = 0; i < recentEntries.size(); i++) {
                    AccountEntry recent = (AccountEntry) recentEntries.elementAt(i);
                    if (recent.getDate().equals(entry.getDate())) {
                        String baseType = VoucherTypeUtil.getInstance().baseType(entry.getVoucherType());
                        if (baseType.equals(VoucherTypeUtil.getInstance().baseType(recent.getVoucherType()))
                                && entry.getVoucherNo() < recent.getVoucherNo()
                                && (!recent.getVoucherType().contains("R")
                                || recent.getVoucherType().contains("A") && entry.getLedgerId() == recent.getLedgerId())) {
                            DialogUtil.showMessage(ClientContext.getInstance().getMainWindow(), "Not the Last Voucher.");
                            return;
                        }
                    }
                }
                // The dialog receives the row at the selected index in recentEntries itself, while
                // entry above comes from a copy of the selection.
                DateChangeDialog dialog = controller.getDialogs().createDateDialog(true);
                dialog.setPanelName("Modify_Date_Panel");
                dialog.setEntry((AccountEntry) recentEntries.elementAt(voucherTable.getSelectedRow()));
                dialog.setDate(entry.getDate());
                dialog.setLocation(ColorHelper.centerOf(dialog.getSize()));
                dialog.setTitle("Date Dialog");
                dialog.setVisible(true);
            }
            return;
        }
        DialogUtil.showMessage(ClientContext.getInstance().getMainWindow(), "Please select a row first");
    }

    private void deleteSelectedVoucher() {
        if (voucherTable.getSelectedRow() >= 0) {
            AccountEntry entry = getSelectedRecentEntry();
            // Needs VoucherAccess.canDelete and an allowed date. Users whose type is not "A" also
            // need VoucherRules to allow deletion on that date.
            if (VoucherAccess.canDelete(entry) && amountFormatter.isDateAllowed(entry.getDate())) {
                if (!ClientContext.getInstance().getUserType().trim().equals("A")) {
                    if (!VoucherRules.getInstance().isDeletionAllowed(entry.getDate())) {
                        DialogUtil.showMessage(parentWindow, "Deletion action not available for this user.");
                        return;
                    }
                }
                // Types "G" and "I" skip the last-voucher test. For others, a recent row of the
                // same base type on the same date with a higher number blocks deletion, with the
                // same "R" and "A" rules as changing the date.
                if (!entry.getVoucherType().trim().equals("G") && !entry.getVoucherType().trim().equals("I")) {
                    for (int i = 0; i <= recentEntries.size() - 1; i++) {
                        AccountEntry recent = (AccountEntry) recentEntries.elementAt(i);
                        if (recent.getDate().equals(entry.getDate())) {
                            String baseType = VoucherTypeUtil.getInstance().baseType(entry.getVoucherType());
                            if (baseType.equals(VoucherTypeUtil.getInstance().baseType(recent.getVoucherType()))
                                    && recent.getVoucherNo() > entry.getVoucherNo()
                                    && (!recent.getVoucherType().contains("R")
                                    || recent.getVoucherType().contains("A") && entry.getLedgerId() == recent.getLedgerId())) {
                                DialogUtil.showMessage(parentWindow, "Selected entry cannot be deleted");
                                return;
                            }
                        }
                    }
                }
                String type = entry.getVoucherType();
                // Choice 0 confirms. A type "I" row is never sent, even after confirming.
                int choice = DialogUtil.confirm(parentWindow, "Are you sure  to delete this entry ", "Delete");
                if (choice == 0 && !type.trim().equals("I")) {
                    VoucherActionRequest request = new VoucherActionRequest();
                    request.setDate(AppPreferences.toSqlDate(entry.getDate()));
                    request.setVoucherNo(entry.getVoucherNo());
                    request.setVoucherType(type);
                    // Series goes only with types starting with "P", ledger id only with types
                    // starting with "R"; the financial-year start date is set to the voucher date.
                    if (request.getVoucherType().trim().startsWith("P")) {
                        request.setSeries(entry.getSeries());
                    }
                    if (request.getVoucherType().trim().startsWith("R")) {
                        request.setLedgerId(entry.getLedgerId());
                    }
                    request.setConfirmed(true);
                    request.setDeletionRequest(true);
                    request.setFy_from_date(request.getDate());
                    request.setMsg_key("DELETE_VOU_PAYMENT");
                    // The second argument is the deletion permission for the voucher's date, asked
                    // of VoucherRules again for the send.
                    controller.send(request, VoucherRules.getInstance().isDeletionAllowed(entry.getDate()));
                }
            }
            return;
        }
        DialogUtil.showError(parentWindow, "Please select a row first.");
    }

    private void printSelectedVouchers() {
        Vector rows = voucherTable.getSelectedRows();
        Vector requests = new Vector();
        // saveRecentEntries adds the rows of one voucher next to each other, so a request is added
        // only when the voucher id differs from the previous row's. Selected rows with ids 7, 7, 8
        // give two requests; only adjacent repeats merge, and an empty selection sends a print
        // request with no entries.
        long lastVoucherId = 0L;
        for (int i = 0; i < rows.size(); i++) {
            VoucherActionRequest request = new VoucherActionRequest();
            AccountEntry entry = (AccountEntry) rows.elementAt(i);
            request.setDate(AppPreferences.toSqlDate(entry.getDate()));
            // Rows with sub type "SR" print as type "SR" whatever their voucher type.
            if (entry.getSubType().trim().equals("SR")) {
                request.setVoucherType("SR");
            } else {
                request.setVoucherType(entry.getVoucherType());
            }
            request.setVoucherNo(entry.getVoucherNo());
            request.setSeries(entry.getSeries());
            if (lastVoucherId != entry.getVoucherId()) {
                lastVoucherId = entry.getVoucherId();
                requests.add(request);
            }
        }
        OrderRequest printRequest = new OrderRequest();
        printRequest.setEntries(requests);
        printRequest.setRequestKey("VOUCHER_FOR_PRINT");
        printRequest.setPrintRequest(true);
        controller.send(printRequest);
    }


    /**
     * Add a new entry into the voucher.
     */
    final void addEntry() {
        // When invoiceCombo holds a bill label, its index picks the matching bill from billList.
        // "Advance", "Auto Adjust" and an empty combo leave payload null, which later gives bill
        // id 0 and no bill type.
        AccountBalancePayload payload = null;
        if (invoiceCombo.getText().length() > 0 && !invoiceCombo.getText().equals("Advance")
                && !invoiceCombo.getText().equals("Auto Adjust")) {
            payload = (AccountBalancePayload) billList.get(invoiceCombo.getSelectedIndex());
        }
        // Without a lookup selection the typed name is resolved through controller.find with type
        // 7 and then getAccount, the same path loadToAccount uses.
        Account selectedAccount = (Account) toAccountField.getSelectedValue();
        if(selectedAccount == null) {
            MasterRecord ledger = (MasterRecord) controller.find(toAccountField.getText(), 7);
            selectedAccount = controller.getAccount(ledger.getId());
        }
        // The sign is dropped, so a typed -150 is taken as 150. compareTo ignores scale, so "0",
        // "0.0" and "0.00" are all refused as zero.
        BigDecimal newAmount = AmountFormatter.toDecimal(amountField.getText().trim()).abs();
        if (newAmount.compareTo(new BigDecimal("0.00")) == 0) {
            DialogUtil.showError(this, "The Value of Amount Cannot Be Zero");
            amountField.selectAll();
            amountField.requestFocus();
            return;
        }
        // isExcessAmount stops the entry outright, unlike the credit-balance warning below, which
        // only informs.
        if (VoucherRules.getInstance().isExcessAmount(selectedAccount, newAmount, true)) {
            DialogUtil.showError(parentWindow, "Excess amount entered for " + selectedAccount.getName());
            return;
        }
        // Auto Adjust hands the whole amount to allocateAmount, which adds its own rows; the
        // single-row path below is skipped, and both paths meet again at the shared cleanup.
        if (invoiceCombo.getText().length() > 0 && invoiceCombo.getText().equals("Auto Adjust")) {
            allocateAmount(newAmount, selectedAccount);
        } else {
            // Warns without stopping when AmountFormatter.compare ranks the amount above the
            // rounded size of a credit ("C") balance: with a credit balance of 500, an amount of
            // 600 shows the message and is still added.
            if (AmountFormatter.compare(newAmount, AdcNumberFormatter.getDefault().round(selectedAccount.getBalance()).abs()) == 1 && selectedAccount.getBalanceType().equals("C")) {
                DialogUtil.showMessage(this, "Excess amount eneterd");
            }

            // In a cheque mode a cheque number already used on another row is refused. In "Modify"
            // state the row being edited is exempt, so it may keep its own number.
            if (isChequeMode()) {
                for (int i = 0; i < entries.size(); i++) {
                    VoucherEntry entry = (VoucherEntry) entries.elementAt(i);
                    if (!chequeNoField.getText().trim().isEmpty()) {
                        if (StringMatchUtils.compare(entry.getChequeNo(), chequeNoField.getText(), true) == 0) {
                            if (addButton.getText().trim().equals("Add") || i != entryTable.getSelectedRow()) {
                                DialogUtil.showError(this, "Duplicate Cheque Number.");
                                return;
                            }
                        }
                    }
                }
            }
            VoucherEntry entry = null;
            // Add creates a new row. Modify changes the object already held in entries at the
            // selected row, so only a table refresh is needed further down.
            if (addButton.getText().trim().equals("Add")) {
                entry = new VoucherEntry();
            } else {
                entry = (VoucherEntry) entries.elementAt(entryTable.getSelectedRow());
            }
            entry.setDrCr("D");
            entry.setNarration(narrationField.getText());
            entry.setAccountName(selectedAccount.getName());
            entry.setAmount(AdcNumberFormatter.getDefault().round(newAmount));
            entry.setInvoiceNo(invoiceCombo.getText());
            entry.setAdvance(invoiceCombo.getText().equals("Advance"));
            // For Advance the bill ids are cleared; payload is null in that case, so the next two
            // lines also give bill id 0 and a null bill type.
            if (invoiceCombo.getText().equals("Advance")) {
                entry.setBillSeriesId(0L);
                entry.setBillId(0L);
            }
            entry.setBillId((payload == null) ? 0L : payload.billId);
            entry.setBillType((payload == null) ? null : payload.billType);
            entry.setLedgerId(selectedAccount.getId());
            entry.setPartyType(VoucherRules.getInstance().getPartyType(selectedAccount));
            if (chequeNoField.getText().trim().length() != 0) {
                entry.setChequeNo(chequeNoField.getText());
            } else {
                entry.setChequeNo(null);
            }
            // The mandatory-cheque test runs on the filled row against the current payment mode
            // and returns before a new row reaches entries.
            if (VoucherRules.getInstance().isChequeNoMissing(entry, getSelectedMode(), "P")) {
                DialogUtil.showError(this, "Cheque Number Mandatory");
                return;
            }

            if (addButton.getText().trim().equals("Add")) {
                entries.add(entry);
            } else {
                entryTable.refresh();
            }
            entryTable.setRows(entries);
            entryTable.setEnabled(true);
            amountField.setText("0.00");
            addButton.setText("Add");
            deleteButton.setEnabled(true);
            // An empty request type makes invoiceComboActionPerformed fill the amount from a
            // chosen bill again.
            requestType = "";
        }
        // Both paths end here: the combo items are dropped so the next to-account loads its own
        // bills, the cheque suggestions are refreshed without the numbers now in use, and the
        // total is recomputed.
        amountField.setText("0.00");
        invoiceCombo.setItems((ArrayList) null);
        toCurrBalField.setText("");
        refreshChequeList();
        updateTotal();
        // With narrationCheck ticked, narration and cheque number carry over to the next row.
        if (!narrationCheck.isSelected()) {
            narrationField.setText("");
            chequeNoField.setText("");
        }
        setSubmitEnabled(true);
        toAccountField.textField.requestFocus();
    }

    /**
     * Resets the panel for a completely new voucher.
     */
    public final void reset() {
        // Clears the rows and every piece of voucher state that submit, modify and PDC loading
        // rely on.
        entries.clear();
        currentVoucher = null;
        selectedBillId = 0;
        voucherNumber = 0;
        amountField.setText("0.00");
        updateAmountInWords();
        updateTotal();
        voucherNameLabel.setText("Payment Voucher");
        addButton.setText("Add");
        dateField.setDateEditable(true);
        setSubmitEnabled(true);
        entryTable.setRows(entries);
        entryTable.setEnabled(true);
        // modifyMode is read before setModifyMode(false) below, so the date goes back to today
        // only when leaving a modified voucher; a new voucher keeps the date the user typed.
        if(modifyMode) {
            setDate(AmountFormatter.stripTime(new Date()));
        }
        setModifyMode(false);
        requestId = 0;
        // With the to-account cleared, loadToAccount only clears the amount, invoice and balance
        // fields and returns.
        toAccountField.setText("");
        refreshChequeList();
        pdcModeAccountId = 0;
        entryKey = null;
        // Unlocks the payment mode that addEntriesFromAccounts may have locked.
        byAccountField.setActive(true);
        loadToAccount();
        dateField.requestFocus();
    }



    /**
     * Delete an entry from the voucher entries.
     */
    final void deleteEntry() {
        try {
            // Removes the selected row and recomputes the total; with no selection it shows an
            // error. The table selection is reset in both cases, and any exception ends in the
            // same error message.
            if (entryTable.getSelectedRow() >= 0) {
                entries.remove(entryTable.getSelectedRow());
                entryTable.setRows(entries);
                updateTotal();
            } else {
                DialogUtil.showError(this, "The delete operation cannot be performed.");
            }
            entryTable.resetSelection();
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.showError(this, "The delete operation cannot be performed.");
        }
    }

    private String findMissingLedger(Vector voucherEntries) {
        // Returns null for a null or empty list and when every row's ledger id resolves; otherwise
        // the account name of the first row whose getAccount returns null or throws.
        if(voucherEntries == null || voucherEntries.size() <= 0) {
            return null;
        }
        for(int i = 0; i < voucherEntries.size(); i++) {
            VoucherEntry voucherEntry = (VoucherEntry) voucherEntries.elementAt(i);
            try {
                Account account = controller.getAccount(voucherEntry.getLedgerId());
                if(account != null) {
                    continue;
                }
                return voucherEntry.getAccountName();
            } catch (Exception ex) {
                ex.printStackTrace();
                return voucherEntry.getAccountName();
            }
        }
        return null;
    }

    /**
     * Validates and submits the voucher.
     */
    final void submitVoucher() {
        // Checks run in this order: by-account ledger, payment mode, allowed date, PDC account
        // match, cheque numbers per row, non-zero total, existing ledgers, no row left in edit,
        // then the excess-amount rules. Any failure shows a message where it applies and returns
        // without sending.
        if(!LedgerValidator.validate(byAccountField, "Ledger")) {
            return;
        }
        Account account = getSelectedMode();
        if (account == null) {
            DialogUtil.showError(this, "Enter a valid payment mode");
            byAccountField.requestFocus();
            return;
        }
        if(!amountFormatter.isDateAllowed(dateField.getDate())) {
            return;
        }
        // For PDC vouchers the payment mode has to be the account the PDC entries came with.
        if ("PDC_VOU".equals(entryKey)) {
            if(account.getId() != pdcModeAccountId) {
                DialogUtil.showError(null, "Account not matched from PDC Voucher.");
                return;
            }
        }
        VoucherRequest voucherRequest = new VoucherRequest();
        // Modes in groups 14 or 46 mark the voucher "B"; every other mode marks it "C".
        if (AccountNames.isInGroups(account.getGroupId(), new long[]{14L, 46L})) {
            voucherRequest.setCashBank("B");
        } else {
            voucherRequest.setCashBank("C");
        }
        BigDecimal total = BigDecimal.ZERO;
        // One pass checks each row's cheque number against the mode, sums the amounts with null
        // counted as zero, and sets the job worker id. The ids stay on the rows even if a later
        // check stops the submit.
        for (int i = 0; i < entries.size(); i++) {
            VoucherEntry entry = (VoucherEntry) entries.elementAt(i);
            if (VoucherRules.getInstance().isChequeNoMissing(entry, account, "P")) {
                DialogUtil.showError(this, "Cheque Number Mandatory \n Not entered at Row " + (i + 1));
                return;
            }
            total = total.add(AmountFormatter.nullToZero(entry.getAmount()));
            // Every row is stamped with the job worker named in jobWorkerCombo. When the combo is
            // empty or the name is unknown, the id is 0.
            if (jobWorkerCombo.getText().length() > 0) {
                Account worker = controller.getAccount(jobWorkerCombo.getText());
                entry.setJobWorkerId((worker == null) ? 0L : worker.getWorkerId());
            } else {
                entry.setJobWorkerId(0L);
            }
        }
        // Rows that sum to zero, including no rows at all, are refused.
        if (total.compareTo(new BigDecimal("0.00")) == 0) {
            DialogUtil.showError(this, "The Amount cannot be zero ");
            return;
        }

        String ledgerName = null;
        if ((ledgerName = findMissingLedger(entries)) != null) {
            DialogUtil.showError(this, "Ledger " + ledgerName + " not exist. Please delete this entry from Voucher and Re-Enter it");
            return;
        }
        // A row still open in "Modify" state has to be saved with the add button first.
        if (addButton.getText().trim().equals("Modify")) {
            DialogUtil.showMessage(this, "Please enter the modified values");
            addButton.requestFocus();
            return;
        }

        if (getSelectedMode() == null) {
            DialogUtil.showError(this, "Enter a valid payment mode");
            byAccountField.requestFocus();
            return;
        }

        voucherRequest.setEntries(entries);
        // The time of day is stripped from the voucher date.
        voucherRequest.setDate(AmountFormatter.stripTime(dateField.getDate()));
        voucherRequest.setVoucherType("P");
        voucherRequest.setAccountId(account.getId());
        // The cheque book id is the key of chequeMap's first entry; without a map no cheque book
        // is set.
        if (chequeMap != null) {
            voucherRequest.setChequeBookId(chequeMap.entrySet().iterator().next().getKey());
        }
        // New requests start as pending; confirmVoucher clears the flag once the cheques are
        // confirmed.
        voucherRequest.setPending(true);
        voucherRequest.setVoucherNo(voucherNumber);
        // oldName carries the rounded total as text.
        voucherRequest.setOldName(AdcNumberFormatter.getDefault().round(total).toString());
        // A modify request carries the edited voucher's id and requestId, and its excess test
        // compares entries with balanceByLedger from loadVoucher; a new voucher is tested by
        // isExcessVoucher on its rows alone.
        if (modifyMode) {
            voucherRequest.setVoucherId(editVoucherId);
            voucherRequest.setMode("M");
            voucherRequest.setModifyRequest(true);
            voucherRequest.setRequestId(requestId);
            Fin_PaymentTopComponent.findInstance().setAddVoucherUpdate(true);
            if(VoucherRules.getInstance().isExcessModification(entries, balanceByLedger)) {
                DialogUtil.showError(parentWindow, "Excess Amount Voucher Restricted for this User.");
                return;
            }
        } else {
            if(VoucherRules.getInstance().isExcessVoucher(entries)) {
                DialogUtil.showError(parentWindow, "Excess Amount Voucher Restricted for this User.");
                return;
            }
            Fin_PaymentTopComponent.findInstance().setAddCreateVoucher(true);
        }

        // With cheque confirmation on, a new voucher is held in currentVoucher, a shallow copy of
        // the row list goes to confirmCheques, and submit stays disabled until confirmVoucher gets
        // the answer. Modify requests, and setups without confirmation, go straight to
        // saveVoucher.
        if (ClientContext.getInstance().getSettings().isChequeConfirmation() && !voucherRequest.isModifyRequest()) {
            currentVoucher = voucherRequest;
            VoucherRules.getInstance().confirmCheques(voucherRequest,
                    (Vector)entries.clone());
            submitButton.setEnabled(false);
        } else {
            voucherRequest.setEntries(entries);
            saveVoucher(total, voucherRequest);
        }
        parentWindow.setIsLastMultiVoucher(false);
        // Advance or Auto Adjust is remembered under "PaymentInvAdjust", the default
        // loadPendingBills selects for the next bill list.
        if (invoiceCombo.getText().equals("Advance")) {
            UserSettings.getInstance().setValue("PaymentInvAdjust", "Advance");
        } else if (invoiceCombo.getText().equals("Auto Adjust")) {
            UserSettings.getInstance().setValue("PaymentInvAdjust", "Auto Adjust");
        }
    }

    /**
     * Close this form. This include closing this topcomponent also.
     */
    final void closeForm() {
        // 0 is the confirming option; any other answer keeps the form open.
        if (DialogUtil.confirm(parentWindow, "Do you want to close this Form ", "cancel") == 0) {
            parentWindow.close();
        } else {
            return;
        }
    }

    /**
     * Get executed when the byAccount field value get changed, either via task or via manual input.
     */
    final void onAccountChanged() {
        Account mode = getSelectedMode();
        // With no mode selected, including a blocked one that getSelectedMode has just cleared,
        // only the mnemonic is set.
        if (mode != null) {
            // Dropping chequeMap makes refreshChequeList ask for the cheque book of the new mode.
            chequeMap = null;
            byCurrBalField.setText((mode != null) ? AmountFormatter.format(mode.getBalance()) : "0.00");
            byDescField.setText((mode != null) ? mode.getDescription() : "");
            byAccountField.setDescription(ClientContext.getInstance().getDescription(byAccountField.getText()));
            refreshChequeList();
            // When any row already has a cheque number and the new mode is in group 12, the mode
            // is cleared and one error shown; the loop stops at the first such row.
            if (entries != null && !entries.isEmpty()) {
                if (mode != null) {
                    for (int i = 0; i < entries.size(); i++) {
                        VoucherEntry entry = (VoucherEntry) entries.elementAt(i);
                        if (entry.getChequeNo() != null) {
                            if (AccountNames.isInGroups(mode.getGroupId(), new long[]{12L})) {
                                byAccountField.setText(null);
                                byAccountField.setDescription(null);
                                DialogUtil.showError(this, "You Can Not Proceed Because \n Cheque No. Has Exist .");
                                break;
                            }
                        }
                    }
                }
            }
            // The balance colour and rounded text come from the mode read at the start, even when
            // the check above has cleared the field.
            byCurrBalField.setForeground(amountFormatter.balanceColor(mode.getBalanceType(),mode.getBalance()));
            byCurrBalField.setText(amountFormatter.format(AdcNumberFormatter.getDefault().round(mode.getBalance())));
        }
        byAccountField.button.setMnemonic('B');
    }

    /**
     * Shows the entered amount in words.
     */
    final void updateAmountInWords() {
        // Writes the current amount in words, in the same form updateTotal uses for the total.
        amountInWordsArea.setText(AmountFormatter.toWords(amountFormatter.parse(amountField.getText()), true, null));
    }

    private void updateTotal() {
        // Sums the amounts of all rows and shows the total in words, not digits, in totalLabel.
        BigDecimal total = BigDecimal.ZERO;
        if (entries != null) {
            for (VoucherEntry entry : (Vector<VoucherEntry>) entries) {
                total = total.add(entry.getAmount());
            }
        }
        totalLabel.setText(AmountFormatter.toWords(total, true, null));
    }

    @Override
    public boolean showTotalForColumn(int col) {
        // Totals are shown for the serial column 0 and the debit column 4.
        if (col == 0 || col == 4) {
            return true;
        }
        return false;
    }

    @Override
    public String[] getColumnNames() {
        // Nine columns; getVisibleColumnCount shows the first six, so ledger id, party type and
        // bill id stay hidden while getValueAt still returns them.
        return new String[]{"S.No", "Account Name", "Cheque No.", "Invoice No.", "Debit", "Narrration", "Ledger Id", "Debtor Creditor", "Purchase Id"};
    }

    @Override
    public Vector getEntries() {
        return entries;
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        // The cheque column is editable only while the payment mode takes cheques, the same test
        // isChequeMode makes; debit and narration are always editable.
        if (col == 2) {
            if (getSelectedMode() == null || VoucherRules.getInstance().isChequeFree(getSelectedMode().getId())) {
                return false;
            }
            return true;
        } else if (col == 4 || col == 5) {
            return true;
        }
        return false;
    }

    @Override
    public int getVisibleColumnCount() {
        return 6;
    }

    @Override
    public Class getcolumnClass(int index) {
        // Indexed by column, so the index has to be 0 to 8; column 0 uses the row index renderer
        // class.
        Class[] columns = {IndexRenderer.class, String.class, String.class, String.class, BigDecimal.class,
                String.class, Integer.class, String.class, Long.class};
        return columns[index];
    }

    @Override
    public Object getValueAt(int row, int col) {
        // Column 0 shows the one-based row number; a row or column out of range gives an empty
        // string.
        if (row >= 0 && row < entries.size()) {
            VoucherEntry entry = (VoucherEntry) entries.elementAt(row);
            switch (col) {
                case 0:
                    return row + 1;
                case 1:
                    return entry.getAccountName();
                case 2:
                    return entry.getChequeNo();
                case 3:
                    return entry.getInvoiceNo();
                case 4:
                    return entry.getAmount();
                case 5:
                    return entry.getNarration();
                case 6:
                    return entry.getLedgerId();
                case 7:
                    return entry.getPartyType();
                case 8:
                    return entry.getBillId();
            }
        }
        return "";
    }

    @Override
    public void tableMouseClickedAction(MouseEvent me) {
        // A left double click loads the selected row back into the form and sets the add button to
        // "Modify"; it is ignored while a row is already open. The table is disabled afterwards,
        // even with no row selected, until a later add, reset or modify mode enables it.
        if (me.getClickCount() == 2 && me.getButton() == MouseEvent.BUTTON1) {
            if (addButton.getText().equals("Modify")) {
                return;
            }
            if (entryTable.getSelectedRow() >= 0) {
                VoucherEntry entry = (VoucherEntry) entries.elementAt(entryTable.getSelectedRow());
                String chequeNo = "";
                if (entry.getChequeNo() != null) {
                    chequeNo = entry.getChequeNo();
                    // A stored cheque number makes the field editable so it can be changed.
                    chequeNoField.setEditable(true);
                }
                Account account = controller.getAccount(entry.getLedgerId());
                toCurrBalField.setForeground(amountFormatter.balanceColor(account.getBalanceType(),account.getBalance()));
                toCurrBalField.setText(amountFormatter.format(AdcNumberFormatter.getDefault().round(account.getBalance())));
                amountField.setText(AdcNumberFormatter.getDefault().round(entry.getAmount()).toString());
                chequeNoField.setText(chequeNo);
                toAccountField.setText(account.getName());
                toAccountField.setDescription(ClientContext.getInstance().getDescription(toAccountField.getText()));
                if (entry.getNarration() != null) {
                    narrationField.setText(entry.getNarration().trim());
                }
                invoiceCombo.setText(entry.getInvoiceNo());
                invoiceCombo.textField.selectAll();
                String toAccount = entry.getAccountName();

                // The row's account counts as a party when a ledger of the same name is in group
                // 11, in group 7 or 82, or in group 70.
                Vector ledgers = ClientContext.getInstance().getLedgers();

                boolean isCreditorOrDebitor = false;
                if (ledgers != null) {
                    for (int i = 0; i < (ledgers.size()); i++) {
                        final Account ledger = (Account) ledgers.elementAt(i);
                        if (AccountNames.isInGroups(ledger.getGroupId(), new long[]{11L})
                                && ledger.getName().equals(toAccount)) {
                            isCreditorOrDebitor = true;
                            break;
                        }
                        if (AccountNames.isInGroups(ledger.getGroupId(), new long[]{7L, 82L})
                                && ledger.getName().equals(toAccount)) {
                            isCreditorOrDebitor = true;
                            break;
                        }
                        if (AccountNames.isInGroups(ledger.getGroupId(), new long[]{70L})
                                && ledger.getName().equals(toAccount)) {
                            isCreditorOrDebitor = true;
                            break;
                        }
                    }
                }
                // For a party the row's bill id is kept so the "PM" bill list can preselect it in
                // loadPendingBills; without bill-wise settings the invoice is set to Advance and
                // no bills are requested.
                if (isCreditorOrDebitor) {
                    selectedBillId = entry.getBillId();
                    if (ClientContext.getInstance().getSettings().isBillWise()) {
                        BillRequest billRequest = new BillRequest();
                        billRequest.requestType = "PM";
                        billRequest.billId = entry.getBillId();
                        billRequest.accountId = account.getId();
                        controller.send(billRequest);
                    } else {
                        invoiceCombo.setText("Advance");
                    }
                }
                addButton.setText("Modify");
                deleteButton.setEnabled(false);
            }
            entryTable.setEnabled(false);
        }
    }

    @Override
    public void setTableAttributes() {
        // Column 0 is fixed at 45 pixels, debit uses AmountRenderer and narration
        // NarrationRenderer.
        entryTable.setColumnWidth(0, 45, 45);
        entryTable.setColumnRenderer(4, new AmountRenderer());
        entryTable.setColumnRenderer(5, new NarrationRenderer(this));
    }

    @Override
    public void refreshTable() {

    }

    @Override
    public String getReportTitle() {
        // The table gets no report title.
        return "";
    }

    @Override
    public void setValueAt(final Object aValue, final int row, final int col) {
        // Null values are ignored. Column 2 stores the cheque number, 5 the narration, and 4 the
        // amount unless AmountFormatter.compare ranks the parsed value equal to null, which is
        // reported as zero and not stored. A parse failure shows an error and leaves the row
        // unchanged.
        if (aValue != null) {
            try {
                VoucherEntry entry = (VoucherEntry) entries.elementAt(row);
                switch (col) {
                    case 2:
                        entry.setChequeNo(aValue.toString());
                        break;
                    case 4:
                        if (AmountFormatter.compare(amountFormatter.parse(aValue.toString()), null) == 0) {
                            DialogUtil.showError(this, "The Value Of Amount Cannot Be zero");
                        }else{
                            entry.setAmount(amountFormatter.parse(aValue.toString()));
                        }
                        break;
                    case 5:
                        entry.setNarration(aValue.toString());
                        break;
                }
            } catch (Exception e) {
                DialogUtil.showError(this, "The Entered value is not valid");
            }
        }

    }

    @Override
    public String getParentName() {
        return "com.as.finance.Fin_Payment";
    }

    public final void refreshCompletions() {
        // To-account names come from the ledger type narrowed for "P" by getTypeFor, while the
        // constructor loaded the ledger type as is.
        toAccountField.setItems(LookupData.getInstance().getNames(AccountNames.getInstance().getTypeFor("P", AccountNames.getInstance().getLedgerType())));
        byAccountField.setItems(LookupData.getInstance().getNames(AccountNames.getInstance().getPaymentModeType()));
        jobWorkerCombo.setItems(JobWorkerList.getInstance().getNames(false));
    }

    public final void printVoucher(boolean preview, int key) {
        // Key 24 opens cheque printing, for user type "A" or users allowed to print cheques. Any
        // other key prints the voucher, with a preview when preview is true.
        if (key == 24) {
            if (ClientContext.getInstance().getUserType().equals("A") || ClientContext.getInstance().getUser().canPrintCheques()) {
                ChequePrintDialog dialog = new ChequePrintDialog(DataService.getMainFrame());
                dialog.setVoucher(currentVoucher);
                dialog.setLocation(ColorHelper.centerOf(dialog.getSize()));
                dialog.setVisible(true);
            } else {
                DialogUtil.showMessage(ClientContext.getInstance().getMainWindow(), "Not authorised to print cheques.");
            }
        } else {
            // The invoice text of currentVoucher's own rows is changed before printing: Auto
            // Adjust and Advance print blank, and a bill label from the current billList prints as
            // its bill number, so a label for bill 12 prints as "12". Labels of bills not in
            // billList print unchanged, and currentVoucher has to be set here.
            final Vector<VoucherEntry> voucherEntries = currentVoucher.getEntries();

            for (int j = 0; j < voucherEntries.size(); j++) {
                VoucherEntry entry = voucherEntries.elementAt(j);
                String invoiceNo = entry.getInvoiceNo();
                if (StringMatchUtils.equalsAny(invoiceNo, new String[]{"Auto Adjust", "Advance"})) {
                    invoiceNo = "";
                } else {
                    invoiceNo = entry.getInvoiceNo();
                }
                entry.setInvoiceNo(invoiceNo);
                if (billList != null) {
                    for (AccountBalancePayload payload : (Vector<AccountBalancePayload>) billList) {
                        String ref = "[ " + payload.date + " ] "
                                + payload.billType + "-"
                                + payload.billNo
                                + (payload.getReferenceNo() != null ? " # " + payload.getReferenceNo() : "")
                                + " [" + AdcNumberFormatter.getDefault().round(payload.amount).toString() + "]";
                        if (ref.equals(entry.getInvoiceNo())) {
                            entry.setInvoiceNo(payload.billNo);
                            break;
                        }
                    }
                }

            }
            PaymentPrint print = new PaymentPrint(currentVoucher);
            print.setPreview(preview);
            print.print();
        }
    }

    public final void setModifyMode(boolean modifyMode) {
        // Turning modify mode on shows editVoucherId in the title, so setEditVoucherId has to come
        // first, and locks the date; turning it off drops balanceByLedger and unlocks the date.
        this.modifyMode = modifyMode;
        if(this.modifyMode) {
            voucherNameLabel.setText("Payment Voucher/" + editVoucherId);
            entryTable.setEnabled(true);
            dateField.setDateEditable(false);
        } else {
            balanceByLedger = null;
            dateField.setDateEditable(true);
        }
    }

    public final void setEditVoucherId(long voucherId) {
        this.editVoucherId = voucherId;
        // Keeps the held voucher's id in step with editVoucherId.
        if(currentVoucher != null) {
            currentVoucher.setVoucherId(voucherId);
        }
    }

    public final VoucherRequest getVoucher() {
        return currentVoucher;
    }

    public final void loadVoucher(VoucherRequest request) {
        // reset first clears the rows and leaves modify mode; this method does not switch modify
        // mode back on, setModifyMode does.
        reset();
        refreshCompletions();
        long jobWorkerId = 0;
        // A voucher using a cheque book found in PdcCache sends a CHQ_ISSUE_PAY status for that
        // PDC register entry.
        if (request.getChequeBookId() > 0L) {
            PdcRegisterEntry pdcRegisterEntry = PdcCache.getInstance().getEntry(Long.valueOf(request.getChequeBookId()));
            if (pdcRegisterEntry != null) {
                ChequeStatusNotifier.getInstance().sendStatus(pdcRegisterEntry.getId(), "CHQ_ISSUE_PAY", null);
            }
        }
        currentVoucher = request;
        Account account = controller.getAccount(request.getAccountId());
        // If the payment mode cannot be found only an error is shown: currentVoucher is still set,
        // but no rows are loaded.
        if (account != null) {
            byAccountField.setActive(true);
            byAccountField.setText(account.getName().trim());
            byAccountField.setDescription(ClientContext.getInstance().getDescription(byAccountField.getText()));
            editVoucherId = currentVoucher.getVoucherId();
            voucherNumber = currentVoucher.getVoucherNo();
            if(entries != null && entries.size() != 0) {
                entries.clear();
            }
            if(request != null) {
                balanceByLedger = new HashMap<>();
                // Each row gets its ledger name, rounded amount and party type from the current
                // ledger data before it joins entries.
                for(int i = 0; i < request.getEntries().size(); i++) {
                    final VoucherEntry voucherEntry = (VoucherEntry) request.getEntries().elementAt(i);
                    final Account ledger = controller.getAccount(voucherEntry.getLedgerId());
                    voucherEntry.setAccountName(ledger.getName());
                    voucherEntry.setAmount(AdcNumberFormatter.getDefault().round(voucherEntry.getAmount()));
                    voucherEntry.setPartyType(VoucherRules.getInstance().getPartyType(ledger));
                    // The job worker of the last entry wins. It sets jobWorkerCombo after the
                    // loop.
                    jobWorkerId = voucherEntry.getJobWorkerId();
                    // Debits add and credits subtract per ledger, so a ledger with a debit of 300
                    // and a credit of 100 ends 200 above the value it started from.
                    balanceByLedger.put(ledger.getId(),
                            AdcNumberFormatter.getDefault().round(balanceByLedger.get(ledger.getId()))
                            .add(voucherEntry.getDrCr().equals("D") ? voucherEntry.getAmount() : voucherEntry.getAmount().negate()));
                    entries.add(voucherEntry);
                }
                entryTable.setRows(entries);
            }
            refreshChequeList();
        } else {
            DialogUtil.showError(parentWindow, "Could not track right Payment Mode. \n Refresh the source Information.");
        }
        // The job worker name is shown only for a non-zero id whose name lookup succeeds.
        if (jobWorkerId != 0) {
            MasterRecord worker = controller.getNarration(jobWorkerId);
            if (worker != null) {
                jobWorkerCombo.setText(worker.getName());
            }
        }
        // Shows the loaded total; this method does not copy the voucher's date into the date
        // field.
        updateTotal();
    }

    /**
     * It sets the date specified as the date for the voucher entry being made.
     * @param date the date that constitutes today for the voucher entry being made.
     */
    public final void setDate(Date date) {
        dateField.setDate(date);
    }

    public final void setSubmitEnabled(boolean enabled) {
        submitButton.setEnabled(enabled);
    }

    public final void clearLookups() {
        try{
        // Empties the by-account text and reloads the three lookup lists.
        byAccountField.setText("");
        toAccountField.reload();
        byAccountField.reload();
        jobWorkerCombo.reload();
        }
        catch(Exception e){
            // lookups that cannot be refreshed are left as they are
        }
    }

    public final void loadPendingBills(BillRequest billReport) {
        // Builds the invoice choices for the to-account from a BillRequest reply: one label per
        // bill, then "Advance" and "Auto Adjust". billList is replaced only when the reply has
        // bills, so an empty reply keeps the earlier list while the combo offers just the two
        // fixed choices.
        toAccountField.setActive(true);
        ArrayList<String> refs = new ArrayList<>();
        billLabels = new Vector();
        requestType = billReport.requestType;
        Vector<Long> branchIds = new Vector<>();
        int selectedIndex = -1;
        if (billReport.bills != null && billReport.bills.size() > 0) {
            billList = billReport.bills;
            for (int i = 0; i < billReport.bills.size(); i++) {
                AccountBalancePayload payload = (AccountBalancePayload) billReport.bills.elementAt(i);
                // For a "PM" reply, the one sent for a reopened row, the index of the bill
                // matching selectedBillId is noted so it can be selected.
                if (billReport.requestType.trim().equals("PM")) {
                    if (selectedBillId == payload.billId) {
                        selectedIndex = i;
                    }
                }
                // Label shown in invoiceCombo for each bill: "[ date ] type-billNo", then " # ref"
                // when a reference exists, then " [amount]". printVoucher(boolean, int) matches
                // this text exactly, so both places must change together.
                String ref = "[ " + payload.date + " ] "
                        + payload.billType + "-"
                        + payload.billNo
                        + (payload.getReferenceNo() != null ? " # " + payload.getReferenceNo() : "")
                        + " [" + AdcNumberFormatter.getDefault().round(payload.amount).toString() + "]";
                refs.add(ref);
                billLabels.add(ref);
                // Distinct positive branch ids are gathered for filtering the narrations.
                if (payload.getBranchId() > 0L && !branchIds.contains(payload.getBranchId())) {
                    branchIds.add(Long.valueOf(payload.getBranchId()));
                }
            }
        }
        // In narration mode 2 the suggestions are limited to the bills' branches, and the typed
        // narration is put back after the list changes.
        if (ClientContext.getInstance().getSettings().getNarrationMode() == 2) {
            String narration = narrationField.getText();
            Vector branchNarrations = VoucherRules.getInstance().filterNarrations(branchIds, narrations);
            ((SuggestionField) narrationField).setSuggestions(branchNarrations);
            narrationField.setText(narration);
            updateUI();
        }
        refs.add("Advance");
        refs.add("Auto Adjust");
        invoiceCombo.setItems(refs);
        // Without a preselected bill the saved "PaymentInvAdjust" choice decides: "Advance" stays
        // Advance, and anything else gives Auto Adjust only when at least one bill exists. With
        // three bills refs holds five items and Auto Adjust is chosen; with none it holds two and
        // Advance is chosen.
        if (selectedIndex >= 0) {
            invoiceCombo.setSelectedIndex(selectedIndex);
        } else {
            invoiceCombo.setText((UserSettings.getInstance().getString("PaymentInvAdjust", "Advance").equals("Advance")) ? "Advance" : ((refs.size() > 2) ? "Auto Adjust" : "Advance") );
        }
        // Cleared after one use so a later reply does not reselect the same bill.
        selectedBillId = 0;
    }

    /**
     * It focuses the date field.
     */
    public final void focusDate() {
        dateField.textField.requestFocus();
    }

    /**
     * Splits one amount across the pending bills in billList. It adds one debit row per bill it
     * touches, and any remainder becomes a single "Advance" row. billList and billLabels are read
     * by the same index, so both must come from the same loadPendingBills call. Every row is
     * booked to the given to-account, the one addEntry found.
     */
    private void allocateAmount(BigDecimal amount, Account account) {
        /*
         * FIFO - First In First Out
         */
        BigDecimal remaining = AmountFormatter.nullToZero(amount);
        // When a row is open for editing, that row is taken out and replaced by the allocated
        // rows.
        if ("Modify".equals(addButton.getText())) {
            entries.remove(entryTable.getSelectedRow());
            addButton.setText("Add");
        }
        // A "FIFO" setting walks the bills from the first index and skips bills that already carry
        // an adjustment; any other setting walks from the last index and takes every bill.
        if (ClientContext.getInstance().getSettings().getAdjustmentOrder().equals("FIFO")) {
            for (int i = 0; i < billLabels.size(); i++) {
                AccountBalancePayload payload = (AccountBalancePayload) billList.elementAt(i);
                if (payload.getAdjustment() != null) {
                    continue;
                }
                VoucherEntry entry = new VoucherEntry();
                entry.setDrCr("D");
                // A bill no larger than the remainder is paid in full; otherwise the remainder is
                // paid and drops to zero. Paying 700 against bills of 500 and 300 gives rows of
                // 500 and 200 and stops; paying 1000 gives 500 and 300 and leaves 200 for the
                // Advance row.
                if (remaining.compareTo(AmountFormatter.nullToZero(payload.amount)) > 0 || remaining.compareTo(AmountFormatter.nullToZero(payload.amount)) == 0) {
                    remaining = remaining.subtract(payload.amount);
                    entry.setAmount(AdcNumberFormatter.getDefault().round(payload.amount));
                } else {
                    payload.amount.subtract(remaining);
                    entry.setAmount(AdcNumberFormatter.getDefault().round(remaining));
                    remaining = BigDecimal.ZERO;
                }
                entry.setNarration(narrationField.getText());
                entry.setAccountName(account.getName());
                entry.setInvoiceNo(payload.billNo);
                entry.setAdvance(false);
                entry.setBillId((payload == null) ? 0L : payload.billId);
                entry.setBillType((payload == null) ? null : payload.billType);
                entry.setLedgerId(account.getId());
                entry.setPartyType(VoucherRules.getInstance().getPartyType(account));
                // Cheque numbers get the bill's one-based index, so cheque 123 on the bills at
                // indexes 0 and 1 becomes "123 - 1" and "123 - 2"; the Advance row keeps the plain
                // number.
                if (chequeNoField.getText().trim().length() != 0) {
                    entry.setChequeNo(chequeNoField.getText() + " - " + (i + 1));
                } else {
                    entry.setChequeNo(null);
                }
                entries.add(entry);
                entryTable.setEnabled(true);
                amountField.setText("0.00");
                // Stops once the amount is used up; if the bills run out first, the rest goes to
                // an Advance row.
                if (remaining.compareTo(BigDecimal.ZERO) == 0) {
                    break;
                }
            }
            // An Advance row is added only for a positive remainder; either way the buttons return
            // to the add state.
            if (remaining.compareTo(BigDecimal.ZERO) > 0 || remaining.compareTo(BigDecimal.ZERO) == 0) {
                if (remaining.compareTo(BigDecimal.ZERO) > 0) {
                    VoucherEntry entry = new VoucherEntry();
                    entry.setDrCr("D");
                    entry.setNarration(narrationField.getText());
                    entry.setAccountName(account.getName());
                    entry.setAmount(AdcNumberFormatter.getDefault().round(remaining));
                    entry.setInvoiceNo("Advance");
                    entry.setAdvance(true);
                    entry.setLedgerId(account.getId());
                    entry.setPartyType(VoucherRules.getInstance().getPartyType(account));
                    if (chequeNoField.getText().trim().length() != 0) {
                        entry.setChequeNo(chequeNoField.getText());
                    } else {
                        entry.setChequeNo(null);
                    }
                    entries.add(entry);
                }
                addButton.setText("Add");
                deleteButton.setEnabled(true);
            }
        } else {
            // Same paid-in-full or partial rule from the last bill back, without the adjustment
            // skip; every row in this branch uses the plain cheque number.
            for (int i = billLabels.size() - 1; i >= 0; i--) {
                AccountBalancePayload payload = (AccountBalancePayload) billList.elementAt(i);
                VoucherEntry entry = new VoucherEntry();
                entry.setDrCr("D");
                if (remaining.compareTo(AmountFormatter.nullToZero(payload.amount)) > 0 || remaining.compareTo(AmountFormatter.nullToZero(payload.amount)) == 0) {
                    remaining = remaining.subtract(payload.amount);
                    entry.setAmount(AdcNumberFormatter.getDefault().round(payload.amount));
                } else {
                    payload.amount.subtract(remaining);
                    entry.setAmount(AdcNumberFormatter.getDefault().round(remaining));
                    remaining = BigDecimal.ZERO;
                }
                entry.setNarration(narrationField.getText());
                entry.setAccountName(account.getName());
                entry.setInvoiceNo(payload.billNo);
                entry.setAdvance(false);
                entry.setBillId((payload == null) ? 0L : payload.billId);
                entry.setBillType((payload == null) ? null : payload.billType);
                entry.setLedgerId(account.getId());
                entry.setPartyType(VoucherRules.getInstance().getPartyType(account));
                if (chequeNoField.getText().trim().length() != 0) {
                    entry.setChequeNo(chequeNoField.getText());
                } else {
                    entry.setChequeNo(null);
                }
                entries.add(entry);
                entryTable.setEnabled(true);
                amountField.setText("0.00");
                if (remaining.compareTo(BigDecimal.ZERO) == 0) {
                    break;
                }
            }

            if (remaining.compareTo(BigDecimal.ZERO) > 0 || remaining.compareTo(BigDecimal.ZERO) == 0) {
                if (remaining.compareTo(BigDecimal.ZERO) > 0) {
                    VoucherEntry entry = new VoucherEntry();
                    entry.setDrCr("D");
                    entry.setNarration(narrationField.getText());
                    entry.setAccountName(account.getName());
                    entry.setAmount(AdcNumberFormatter.getDefault().round(remaining));
                    entry.setInvoiceNo("Advance");
                    entry.setAdvance(true);
                    entry.setLedgerId(account.getId());
                    entry.setPartyType(VoucherRules.getInstance().getPartyType(account));
                    if (chequeNoField.getText().trim().length() != 0) {
                        entry.setChequeNo(chequeNoField.getText());
                    } else {
                        entry.setChequeNo(null);
                    }
                    entries.add(entry);
                }
                addButton.setText("Add");
                deleteButton.setEnabled(true);
            }

        }
        // The table is refreshed once with all new rows; addEntry recomputes the total afterwards.
        entryTable.setRows(entries);
    }

    @Override
    public void getAddBtnAction() {

    }


    private void addEntriesFromAccounts(Vector<AccountEntry> accountEntries) {
        // Replaces the rows with advance debits built from PDC account entries, taking date,
        // payment mode and job worker from the first entry.
        entries.clear();
        // Returns with no rows when CollectionUtils reports the list empty, or when AccountNames
        // does not know the first entry's ledger.
        if (CollectionUtils.isEmpty(new Vector[]{accountEntries})) {
            return;
        }
        // Every row is booked to this ledger, the first entry's.
        Account account = AccountNames.getAccount(accountEntries.get(0).getLedgerId());
        if (account == null) {
            return;
        }
        dateField.setDate(accountEntries.get(0).getDate());
        // pdcModeAccountId holds the payment-mode account of the first entry. submitVoucher compares it
        // with the selected mode.
        pdcModeAccountId = accountEntries.get(0).getAccountId();
        // The mode's name goes into the by-account field, and onAccountChanged then refreshes the
        // mode's balance and cheque list.
        byAccountField.setText(ItemNameResolver.getInstance().getAccountName(accountEntries.get(0).getAccountId(), ""));
        onAccountChanged();
        jobWorkerCombo.setText(NameLookup.nameOf(accountEntries.get(0).getJobWorkerId(), ""));
        for (AccountEntry entry : accountEntries) {
            VoucherEntry paymentEntry = new VoucherEntry();
            paymentEntry.setAccountName(account.getName());
            // Amounts are rounded and made positive, so -400 becomes 400.
            paymentEntry.setAmount(AdcNumberFormatter.getDefault().round(entry.getAmount()).abs());
            paymentEntry.setAdvance(true);
            // Narration joins narration and remarks with ", " when both have text, such as "rent,
            // cash"; otherwise it uses whichever has text, or stays empty.
            String narration = "";
            if (StringMatchUtils.hasText(entry.getNarration()) && StringMatchUtils.hasText(entry.getRemarks())) {
                narration = entry.getNarration() + ", " + entry.getRemarks();
            } else if (StringMatchUtils.hasText(entry.getNarration())) {
                narration = entry.getNarration();
            } else if (StringMatchUtils.hasText(entry.getRemarks())) {
                narration = entry.getRemarks();
            }
            paymentEntry.setNarration(narration);
            paymentEntry.setLedgerId(account.getId());
            paymentEntry.setPartyType(VoucherRules.getInstance().getPartyType(account));
            paymentEntry.setDrCr("D");
            paymentEntry.setJobWorkerId(entry.getJobWorkerId());
            paymentEntry.setChequeNo(entry.getChequeNo());
            // The entry's own account name replaces the ledger name set above, so the row shows
            // the entry's name while booking to the first entry's ledger.
            paymentEntry.setAccountName(entry.getAccountName());
            // The PDC entry id travels as text under "PDC_ID" in the row's extra map.
            paymentEntry.getExtra().put("PDC_ID", entry.getEntryId()+"");
            entries.add(paymentEntry);
        }
        entryTable.setRows(entries);
        // The payment mode is locked once it comes from these entries. submitVoucher later checks
        // it against pdcModeAccountId for "PDC_VOU" vouchers.
        byAccountField.setActive(false);
    }


    public final void addEntries(Vector billsList) {
        // Nothing happens for a null or empty list.
        if (billsList == null || billsList.isEmpty()) {
            return;
        }
        if (entries == null) {
            entries = new Vector();
        }
        // The first element decides how the whole list is read: AccountEntry items replace the
        // rows through addEntriesFromAccounts, otherwise every item is cast to PurchaseBill and
        // appended.
        if (billsList.get(0) instanceof AccountEntry) {
            addEntriesFromAccounts(billsList);
            return;
        }
        for (int i = 0; i < billsList.size(); i++) {
            PurchaseBill bill = (PurchaseBill) billsList.elementAt(i);
            VoucherEntry billPaymentEntry = new VoucherEntry();
            billPaymentEntry.setAccountName(controller.getAccount(bill.getLedgerId()).getName());
            billPaymentEntry.setAmount(AdcNumberFormatter.getDefault().round(bill.getAmount()));
            // The invoice label has the bill-label shape that loadPendingBills builds, with the
            // type fixed as "P"; bill type falls back to "P" when the bill has none.
            billPaymentEntry.setInvoiceNo("[ " + bill.getDate() + " ] " + "P-"
                    + bill.getBillNo()
                    + (bill.getReferenceNo() != null ? " # " + bill.getReferenceNo() : "") + " [" + AdcNumberFormatter.getDefault().round(bill.getAmount()).toString() + "]");
            if (bill.getBillType() != null) {
                billPaymentEntry.setBillType(bill.getBillType());
            } else {
                billPaymentEntry.setBillType("P");
            }
            billPaymentEntry.setBillId(bill.getBillId());
            billPaymentEntry.setNarration(bill.getNarration());
            billPaymentEntry.setLedgerId(bill.getLedgerId());
            billPaymentEntry.setPartyType(VoucherRules.getInstance().getPartyType(controller.getAccount(bill.getLedgerId())));
            billPaymentEntry.setDrCr("D");
            entries.add(billPaymentEntry);
        }
        entryTable.setRows(entries);
        selectedBillId = 0;
    }

    public final void addEntriesFromReceipts(Vector billsList) {
        // Nothing happens for a null or empty list.
        if (billsList == null) {
            return;
        }
        if (billsList.isEmpty()) {
            return;
        }
        if (entries == null) {
            entries = new Vector();
        }
        for (int i = 0; i < billsList.size(); i++) {
            PendingBill bill = (PendingBill) billsList.elementAt(i);
            VoucherEntry billPaymentEntry = new VoucherEntry();
            billPaymentEntry.setAccountName(controller.getAccount(bill.getLedgerId()).getName());
            billPaymentEntry.setAmount(AdcNumberFormatter.getDefault().round(bill.getAmount()));
            // Without a series name the bill number is parsed as a long, so "0012" shows as 12 and
            // a non-numeric number throws; with one, the label reads "P-", the series name, a dash
            // and the bill number.
            if (ClientContext.getInstance().getSeriesName(bill.getSeriesId()) == null) {
                billPaymentEntry.setInvoiceNo("[ " + bill.getDate() + " ] " + "P-" + Long.parseLong(bill.getBillNo())
                        + ((bill.getReferenceNo() != null) ? " # " + bill.getReferenceNo() : "") + " [" + AdcNumberFormatter.getDefault().round(bill.getAmount()).toString() + "]");
            } else {
                billPaymentEntry.setInvoiceNo("[ " + bill.getDate() + " ] P-" + ClientContext.getInstance().getSeriesName(bill.getSeriesId()) + "-" + bill.getBillNo()
                        + ((bill.getReferenceNo() != null) ? " # " + bill.getReferenceNo() : "") + " [" + AdcNumberFormatter.getDefault().round(bill.getAmount()).toString() + "]");
            }
            // Only the bill series id is set, not a bill id, and the narration holds the bill
            // number.
            billPaymentEntry.setBillSeriesId(bill.getBillSeriesId());
            billPaymentEntry.setBillType("P");
            billPaymentEntry.setNarration(bill.getBillNo());
            billPaymentEntry.setLedgerId(bill.getLedgerId());
            billPaymentEntry.setPartyType(VoucherRules.getInstance().getPartyType(controller.getAccount(bill.getLedgerId())));
            billPaymentEntry.setDrCr("D");
            entries.add(billPaymentEntry);
        }
        entryTable.setRows(entries);
        selectedBillId = 0;
    }

    public void handleMessage(BaseMessage bmsg) {
        // For a "ProcessPayment" report the items are account ids; each becomes an advance debit
        // for the negated balance, so a balance of -250 gives 250, with party type "C". Rows are
        // appended here, while applyMessage replaces them for the same message class.
        if (bmsg instanceof AltUnitReportMessage) {
            AltUnitReportMessage report = (AltUnitReportMessage) bmsg;
            if (report.getAction().equals("ProcessPayment")) {
                for (int i = 0; i < report.getItems().size(); i++) {
                    Long accountId = (Long) report.getItems().elementAt(i);
                    VoucherEntry entry = new VoucherEntry();
                    entry.setDrCr("D");
                    entry.setAccountName(controller.getAccount(accountId.longValue()).getName());
                    entry.setAmount(AdcNumberFormatter.getDefault().round(controller.getAccount(accountId.longValue()).getBalance().negate()));
                    entry.setAdvance(true);
                    entry.setLedgerId(accountId.longValue());
                    entry.setPartyType("C");
                    entries.add(entry);
                }
                entryTable.setRows(entries);
            }
        }
    }

    /**
     * Returns true when a payment mode is selected whose cheque numbers have to be entered.
     * @return true if cheque numbers apply to the selected payment mode, false otherwise.
     */
    private boolean isChequeMode() {
        // False with no mode or with a mode VoucherRules treats as cheque-free. getSelectedMode is
        // called twice, and each call can clear a blocked mode.
        if(getSelectedMode() == null || VoucherRules.getInstance().isChequeFree(getSelectedMode().getId())) {
          return false;
        }
        return true;
    }

    private void refreshChequeList() {
        // In a cheque mode the field opens. With no map yet it only asks ChequeBooks for the book,
        // and the reply reaches applyMessage, which fills chequeMap. Later calls take numbers
        // already on rows out of the first entry's list; that list is the map's own vector, so
        // those numbers stay out until chequeMap is rebuilt.
        Account mode = getSelectedMode();
        if (isChequeMode()) {
            chequeNoField.setEditable(true);
            if (chequeMap == null) {
                ChequeBooks.getInstance().request("Cheque_BookPay", mode);
            } else {
                if (chequeMap != null) {
                    Vector chequeNumbers = chequeMap.entrySet().iterator().next().getValue();
                    if (entries != null) {
                        for (VoucherEntry entry : (Vector<VoucherEntry>) entries) {
                            if (entry.getChequeNo() != null) {
                                chequeNumbers.remove(entry.getChequeNo());
                            }
                        }
                    }
                    ((SuggestionField) chequeNoField).setSuggestions(chequeNumbers);
                }

            }
        } else {
            // A mode without cheques drops the map and empties and locks the cheque field.
            chequeMap = null;
            chequeNoField.setText("");
            chequeNoField.setEditable(false);
        }
    }

    final void refreshLookupTypes() {
        // Sets the lookup types from AccountNames, replacing the fixed 15 and 16 set in the
        // constructor.
        toAccountField.setLookupType(AccountNames.getInstance().getLedgerType());
        byAccountField.setLookupType(AccountNames.getInstance().getPaymentModeType());

    }

    private void saveVoucher(BigDecimal total, VoucherRequest voucherRequest) {
        // Only requests VoucherValidator accepts are sent; others return here without a message
        // from this method.
        if (VoucherValidator.isValid(voucherRequest)) {

            Account account = getSelectedMode();

            // For new vouchers the user is asked to confirm when the total exceeds the mode's
            // balance, or the balance is negative with type "D": with a balance of 1000, a total
            // of 1200 asks. Modes in group 46 skip the question, and any answer other than 0
            // returns focus to the mode.
            if (!voucherRequest.isModifyRequest()) {
                boolean isBalanceExceeded = AmountFormatter.nullToZero(total).compareTo(account.getBalance()) == 1
                                || (account.getBalance().compareTo(new BigDecimal(0.0)) == -1 && account.getBalanceType().equals("D"));
                if (isBalanceExceeded) {
                    if (!AccountNames.isInGroups(account.getGroupId(), new long[]{46L})) {
                        int option = DialogUtil.confirm(this, "Amount exceeds arrangment \n Want to continue anyway ?", "Continue");
                        if (option != 0) {
                            byAccountField.requestFocus();
                            return;
                        }
                    }
                }
            }
            // Submit is disabled before sending, and currentVoucher holds what was sent for
            // printing and cheque dialogs.
            setSubmitEnabled(false);
            currentVoucher = voucherRequest;
            if (voucherRequest.isModifyRequest()) {
                // Modify requests go with the modify permission from VoucherRules.
                controller.send(voucherRequest, VoucherRules.getInstance().isModifyAllowed(null));
            } else {
                controller.send(voucherRequest);
            }
        }
    }

    final void confirmVoucher(boolean result, String failMessage) {
        // Answer to the cheque confirmation started in submitVoucher. On success the total is
        // recomputed from entries, and currentVoucher, no longer pending and carrying failMessage,
        // goes through saveVoucher and its balance question again; on failure submit is enabled
        // again.
        if (result) {
            BigDecimal total = BigDecimal.ZERO;
            for (int i = 0; i < entries.size(); i++) {
                VoucherEntry entry = (VoucherEntry) entries.elementAt(i);
                total = total.add(AmountFormatter.nullToZero(entry.getAmount()));
            }
            if (total.compareTo(new BigDecimal("0.00")) == 0) {
                DialogUtil.showError(this, "The Amount cannot be zero ");
                return;
            }
            currentVoucher.setFailMessage(failMessage);
            currentVoucher.setPending(false);
            saveVoucher(total, currentVoucher);
        } else {
            submitButton.setEnabled(true);
        }
    }

    public final void applyMessage(BaseMessage bmsg) {
        // Handles three message kinds: AltUnitReportMessage replaces the rows with PaymentDue
        // items, a CHQ_ISSUE_PAY RegisterReport fills chequeMap, and OrderRequest appends its
        // entries.
        if (bmsg instanceof AltUnitReportMessage) {
            if (entries == null) {
                entries = new Vector();
            } else {
                entries.clear();
            }
            Vector dues = ((AltUnitReportMessage) bmsg).getItems();
            for (int i = 0; i < dues.size(); i++) {
                PaymentDue due = (PaymentDue) dues.elementAt(i);
                VoucherEntry cashEntry = new VoucherEntry();
                cashEntry.setAccountName(controller.getAccount(due.getLedgerId()).getName());
                cashEntry.setAmount(AdcNumberFormatter.getDefault().round(due.getAmount()));
                // This label uses the ledger name where bill labels carry the bill number.
                cashEntry.setInvoiceNo("[ " + due.getDate() + " ] " + "P-"
                        + controller.getAccount(due.getLedgerId()).getName()
                        + (due.getReferenceNo() != null ? " # " + due.getReferenceNo() : "") + " [" + AdcNumberFormatter.getDefault().round(due.getAmount()).toString() + "]");
                cashEntry.setBillId(due.getBillId());
                cashEntry.setChequeNo(due.getChequeNo());
                cashEntry.setBillType(due.getBillType());
                cashEntry.setNarration(due.getNarration());
                cashEntry.setLedgerId(due.getLedgerId());
                cashEntry.setPartyType(VoucherRules.getInstance().getPartyType(controller.getAccount(due.getLedgerId())));
                cashEntry.setDrCr("D");
                entries.add(cashEntry);
            }
            entryTable.setRows(entries);
        } else if (bmsg instanceof RegisterReport) {
            RegisterReport report = (RegisterReport) bmsg;
            if (report.getReportType().equals("CHQ_ISSUE_PAY")) {
                // The map is built for the current mode, and its first entry's numbers become the
                // cheque suggestions; refreshChequeList later removes numbers already used.
                chequeMap = ChequeBooks.getInstance().toChequeMap(report.getData(), getSelectedMode(), true, report.getReference());
                if (chequeMap != null) {
                    ((SuggestionField) chequeNoField).setSuggestions(chequeMap.entrySet().iterator().next().getValue());
                }
            }
        } else if (bmsg instanceof OrderRequest) {
            Vector vouchers = ((OrderRequest) bmsg).getEntries();
            entries.addAll(vouchers);

        }
    }

    public final void pasteEntries() {
        // A payment mode is needed first, since pasted cheque numbers are kept only in a cheque
        // mode.
        if (getSelectedMode() == null) {
            DialogUtil.showMessage(parentWindow, "Please Select a value");
            byAccountField.requestFocus();
            return;
        }
        Vector newEntries = parseClipboardEntries();
        if (newEntries.size() > 0) {
            entries.addAll(newEntries);
        }
        entryTable.setRows(entries);
    }

    private Vector parseClipboardEntries() {
        // Conflicting account names are appended to this message, which is shown only if it grows
        // past its 36-character prefix: "Following Values " has 17 characters and "Created
        // Conflicts: " has 19.
        Vector parsedEntries = new Vector();
        StringBuilder message = new StringBuilder("Following Values " + "Created Conflicts: ");
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        try {
            String text = (String) clipboard.getContents(this).getTransferData(DataFlavor.stringFlavor);
            // Each clipboard line is one row of tab-separated fields: account name, cheque number,
            // amount, narration; further fields are ignored. "Rent\t101\t500\tpaid" gives account
            // Rent, cheque 101 in a cheque mode, amount 500 and narration paid. StringTokenizer
            // skips empty lines, so they do not count toward the serial numbers in the message.
            StringTokenizer lines = new StringTokenizer(text, "\n");
            int counter = 0;
            while (lines.hasMoreTokens()) {
                final VoucherEntry clipboardEntry = new VoucherEntry();
                final String[] fields = lines.nextToken().split("\t");
                System.out.println(Arrays.toString(fields));
                for (int i = 0; i < fields.length; i++) {
                    String field = fields[i];
                    switch (i) {
                        case 0:
                            // An unknown account name leaves the row without a name, so it is
                            // dropped below and listed in the message with its one-based serial.
                            if (controller.hasAccount(field)) {
                                clipboardEntry.setAccountName(field);
                                clipboardEntry.setLedgerId(ClientContext.getInstance().getLedgerMap().get(field).getId());
                            } else {
                                message.append(" \n" + " A/c Name: " + field + " at Sr.No: " + (counter + 1));
                            }
                            break;
                        case 1:
                            if (isChequeMode()) {
                                clipboardEntry.setChequeNo(field);
                            }
                            break;
                        case 2:
                            // Only an amount that AmountFormatter.compare ranks above null is
                            // stored.
                            if (AmountFormatter.compare(AmountFormatter.toDecimal(field), null) > 0) {
                                clipboardEntry.setAmount(AmountFormatter.toDecimal(field));
                            }
                            break;
                        case 3:
                            clipboardEntry.setNarration(field);
                            break;
                    }
                }
                if (clipboardEntry.getAccountName() != null && clipboardEntry.getAccountName().trim().length() > 0) {
                    clipboardEntry.setBillSeriesId(0L);
                    clipboardEntry.setBillType("");
                    clipboardEntry.setAdvance(false);
                    clipboardEntry.setPartyType(VoucherRules.getInstance().getPartyType(controller.getAccount(clipboardEntry.getLedgerId())));
                    clipboardEntry.setDrCr("D");
                    if (clipboardEntry.getNarration() != null && clipboardEntry.getNarration().trim().length() > 0) {
                        // The narration text is also looked up as an account name to set the job
                        // worker id, 0 when nothing matches.
                        Account account = controller.getAccount(clipboardEntry.getNarration());
                        clipboardEntry.setJobWorkerId((account == null) ? 0L : account.getWorkerId());
                    } else {
                        clipboardEntry.setJobWorkerId(0L);
                    }
                    parsedEntries.add(clipboardEntry);
                }
                counter++;
            }
        } catch (Exception e) {
            // Any failure, such as clipboard content that is not text, ends parsing; rows parsed
            // before it are still returned.
            e.printStackTrace();
        }
        if(message.length() > 36) {
            DialogUtil.showError(this, message.toString());
        }
        return parsedEntries;
    }

    /**
     * Method to retrieve the help text to be shown to the user in the help panel.
     * @return the help string to be shown.
     */
    public final String getHelpText() {
        // An HTML table that shows the entry order: account, cheque number, debit, then narration.
        return "<html> <table border=1><tr><td>Account</td><td>--></td><td>Cheque " +
               "No.</td><td>--></td><td>Debit</td><td>--></td></tr><tr><td>Narration" +
               "</td></tr></table></html>";
    }

    @Override
    public void job_worker_created_failed(MasterRecord record) {
    }

    @Override
    public void job_worker_created_sucessfully(MasterRecord record) {
        // After a job worker is created the list is reloaded, the combo is active only when it has
        // names, and the new worker's name is selected.
        ArrayList workers = JobWorkerList.getInstance().getNames(false);
        jobWorkerCombo.setItems(workers);
        jobWorkerCombo.setActive(workers.size() > 0);
        jobWorkerCombo.setText(record.getName());

    }

    /**
     * Reload the Recent Entries from the local cache.
     */
    public final void reloadRecentEntries() {
        // Same cache key and null handling as the constructor.
        recentEntries = LocalCache.getInstance().load("payment_entries");
        if (recentEntries == null) {
            recentEntries = new Vector();
        }
        this.voucherTable.setRows(recentEntries);
    }

    /**
     * After a delete, the rows of the voucher selected in the recent list (the one deleted) leave the list.
     */
    public final void refreshAfterDelete() {
        // Has to run while the deleted voucher is still selected: every recent row with that
        // voucher id is removed and the shorter list saved under "payment_entries".
        if (voucherTable.getSelectedRow() >= 0) {
            long voucherId = getSelectedRecentEntry().getVoucherId();
            recentEntries.removeIf(row -> ((AccountEntry) row).getVoucherId() == voucherId);
            LocalCache.getInstance().save("payment_entries", recentEntries);
            voucherTable.setRows(recentEntries);
        }
    }

    /**
     * Adds the saved voucher's entries to the recent entries and keeps the last five in the local cache.
     */
    public final void saveRecentEntries(HistoryResponse history, VoucherRequest modifyRequestVoucher) {
        // Nothing is recorded unless VoucherRules enables history.
        if (VoucherRules.getInstance().isHistoryEnabled()) {
            VoucherRequest successVoucher = (VoucherRequest) history.getPayload();
            // When modifyRequestVoucher is null the rows are copied from this panel's entries;
            // otherwise from the voucher in the history payload.
            Vector savedEntries = modifyRequestVoucher == null ? ColorHelper.copyList(entries) : ColorHelper.copyList(successVoucher.getEntries());
            if (savedEntries.size() > 0) {
                // With cheque confirmation only the first row is recorded; otherwise one recent
                // row per voucher row. Voucher id, number and ledger id come from the history, and
                // the date from the date field as it stands now.
                if (ClientContext.getInstance().getSettings().isChequeConfirmation()) {
                    AccountEntry entry = new AccountEntry();
                    VoucherEntry voucherEntry = (VoucherEntry) savedEntries.elementAt(0);
                    entry.setVoucherId(history.getVoucherId());
                    entry.setLedgerId(history.getLedgerId());
                    entry.setAccountName(voucherEntry.getAccountName());
                    entry.setAmount(voucherEntry.getAmount());
                    entry.setDate(dateField.getDate());
                    entry.setNarration(voucherEntry.getNarration());
                    entry.setAccountName(voucherEntry.getAccountName());
                    entry.setVoucherNo(history.getVoucherNo());
                    entry.setChequeNo(voucherEntry.getChequeNo());
                    entry.setInvoiceNo(voucherEntry.getInvoiceNo());
                    entry.setLedgerId(history.getLedgerId());
                    this.recentEntries.add(entry);
                } else {
                    for (int i = 0; i < savedEntries.size(); i++) {
                        AccountEntry entry = new AccountEntry();
                        VoucherEntry voucherEntry = (VoucherEntry) savedEntries.elementAt(i);
                        entry.setVoucherId(history.getVoucherId());
                        entry.setLedgerId(history.getLedgerId());
                        entry.setAccountName(voucherEntry.getAccountName());
                        entry.setAmount(voucherEntry.getAmount());
                        entry.setDate(dateField.getDate());
                        entry.setNarration(voucherEntry.getNarration());
                        entry.setAccountName(voucherEntry.getAccountName());
                        entry.setVoucherNo(history.getVoucherNo());
                        entry.setChequeNo(voucherEntry.getChequeNo());
                        entry.setInvoiceNo(voucherEntry.getInvoiceNo());
                        entry.setLedgerId(history.getLedgerId());
                        this.recentEntries.add(entry);
                    }
                }
            }
            try {
                // Keeps the five newest rows by removing from the front: eight rows lose the first
                // three.
                int size = this.recentEntries.size();
                if (size > 5) {
                    for (int i = 0; i < size - 5; i++) {
                        this.recentEntries.remove(0);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            LocalCache.getInstance().save("payment_entries", this.recentEntries);
            this.voucherTable.setRows(this.recentEntries);
        }
    }

    /**
     * Sets the request id sent with a modified voucher.
     * @param requestId the request id.
     */
    public final void setRequestId(long requestId) {
        this.requestId = requestId;
    }

    /**
     * Returns the selected payment mode account, clearing the selection when the ledger is blocked.
     * @return the selected payment mode account or null
     */
    private Account getSelectedMode() {
        // Whenever the selected ledger is blocked, the call clears the by-account field, so
        // callers get null for blocked and unselected modes alike.
        Account account = (Account) byAccountField.getSelectedValue();
        if(account != null) {
            if(VoucherRules.isLedgerBlocked(account.getId())) {
                byAccountField.clear();
                account = null;
            }
        }
        return account;
    }

    /**
     * Clears the amount, invoice and balance fields and loads the selected to-account,
     * offering to switch to its responsible agent.
     */
    void loadToAccount() {
        // The loop runs again when the user accepts switching to the account's responsible agent:
        // the agent's name replaces the to-account text and is resolved anew. It ends when the
        // account has no agent, VoucherRules counts the agent as own, or the user declines.
        Account toAccount;
        while (true) {
            // The amount is cleared only for a new row, so a row opened for editing keeps its
            // amount.
            if (addButton.getText().equals("Add")) {
                amountField.setText("0.00");
            }
            invoiceCombo.setItems((ArrayList) null);
            toCurrBalField.setText("");
            // An empty to-account stops after clearing the fields.
            if (toAccountField.getText().isEmpty()) {
                return;
            }
            toAccount = (Account) toAccountField.getSelectedValue();
            // Without a selection in the lookup, the ledger is looked up by the typed name, as in
            // addEntry.
            if (toAccount == null) {
                toAccount = controller.getAccount(((MasterRecord) controller.find(toAccountField.getText(), 7)).getId());
            }
            // A blocked ledger empties the to-account and stops.
            if (VoucherRules.isLedgerBlocked(toAccount.getId())) {
                toAccountField.clear();
                return;
            }
            toAccountField.setDescription(ClientContext.getInstance().getDescription(toAccountField.getText()));
            // An empty narration defaults to the payment mode's name.
            if (narrationField.getText().trim().length() == 0) {
                narrationField.setText(byAccountField.getText());
            }
            if (toAccount.getAgentId() <= 0L) {
                break;
            }
            // confirm returns 0 for switching to the agent; any other answer keeps this account.
            if (VoucherRules.getInstance().isOwnAgent(toAccount.getAgentId())
                    || DialogUtil.confirm(parentWindow, (amountFormatter.getAccountName(toAccount.getAgentId()) + " is Responsible Agent for this Account.  \n" + " Do you want to select " + amountFormatter.getAccountName(toAccount.getAgentId())), "Close") != 0) {
                break;
            }
            toAccountField.setText(amountFormatter.getAccountName(toAccount.getAgentId()));
        }
        toCurrBalField.setForeground(amountFormatter.balanceColor(toAccount.getBalanceType(), toAccount.getBalance()));
        toCurrBalField.setText(amountFormatter.format(AdcNumberFormatter.getDefault().round(toAccount.getBalance())));
        descLabel.setText(toAccount.getDescription());
        invoiceCombo.clear();
        invoiceCombo.setItems((ArrayList) null);
        // Party accounts get bills: bill-wise settings send a "P" BillRequest whose reply reaches
        // loadPendingBills, otherwise the invoice is set to Advance. Other accounts clear
        // selectedBillId, disable the invoice choice and move focus to the cheque number.
        if (VoucherRules.getInstance().getPartyType(toAccount) != null) {
            if (ClientContext.getInstance().getSettings().isBillWise()) {
                BillRequest billRequest = new BillRequest();
                billRequest.requestType = "P";
                billRequest.accountId = toAccount.getId();
                controller.send(billRequest);
                invoiceCombo.textField.requestFocus();
                return;
            }
            invoiceCombo.setText("Advance");
            return;
        }
        selectedBillId = 0;
        invoiceCombo.setEnabled(false);
        chequeNoField.requestFocus();
    }

    /**
     * Add the provided entries into this payment panel.
     * @param entries the entries to be added.
     */
    public final void appendEntries(Vector<VoucherEntry> entries) {
        // A null row list is replaced by an empty vector before the given rows are appended.
        if (this.entries == null) {
            this.entries = new Vector();
        }
        this.entries.addAll(entries);
        entryTable.setRows(this.entries);
    }

    public final void setEntryKey(String entryKey) {
        this.entryKey = entryKey;
    }

    void toAccountActionPerformed(ActionEvent event) {
        // After loading the account, a saved Advance or Auto Adjust choice replaces the combo text
        // that loadToAccount set.
        loadToAccount();
        String saved = UserSettings.getInstance().getString("saveInvoiceInfo_Payment");
        if (saved != null && !saved.isEmpty()) {
            invoiceCombo.setText(saved);
        }
    }

    void amountFocusGained(FocusEvent event) {
        // Highlights the field and selects its text so typing replaces it.
        FieldHighlighter.highlight(amountField, false);
        if (event.getSource() == amountField) {
            amountField.selectAll();
        }
    }

    void amountFocusLost(FocusEvent event) {
        // Empty text becomes "0.00"; other text is replaced by the parsed value's string form, and
        // a parse failure selects the text and shows an error. The words are updated in every
        // case.
        FieldHighlighter.unhighlight(amountField, false);
        if (event.getSource() == amountField) {
            try {
                if (amountField.getText().length() == 0) {
                    amountField.setText("0.00");
                } else {
                    amountField.setText(amountFormatter.parse(amountField.getText()).toString());
                }
            } catch (Exception e) {
                amountField.selectAll();
                DialogUtil.showError(this, "Enter the valid Amount");
            }
        }
        updateAmountInWords();
    }

    void amountKeyReleased(KeyEvent event) {
        // Keeps the words in step with each key release.
        updateAmountInWords();
    }

    void chequeNoFocusGained(FocusEvent event) {
        FieldHighlighter.highlight(chequeNoField, false);
    }

    void chequeNoFocusLost(FocusEvent event) {
        FieldHighlighter.unhighlight(chequeNoField, false);
    }

    void addButtonActionPerformed(ActionEvent event) {
        addEntry();
    }

    void byAccountActionPerformed(ActionEvent event) {
        onAccountChanged();
    }

    void invoiceComboActionPerformed(ActionEvent event) {
        // Choosing a bill fills the amount with its rounded amount unless the list is a "PM" reply
        // for a reopened row. Choosing Advance or Auto Adjust, or clearing the combo, resets the
        // amount to 0.00 for a non-"PM" list and does nothing before any list has arrived.
        if (invoiceCombo.getText().length() > 0 && !invoiceCombo.getText().equals("Advance")
                && !invoiceCombo.getText().equals("Auto Adjust")) {
            AccountBalancePayload payload = (AccountBalancePayload) billList.get(invoiceCombo.getSelectedIndex());
            if (!requestType.trim().equals("PM")) {
                amountField.setText(AdcNumberFormatter.getDefault().round(payload.amount).toString());
            }
        } else if (requestType != null && !requestType.trim().equals("PM")) {
            amountField.setText("0.00");
        }
        // Advance and Auto Adjust are saved for the constructor and toAccountActionPerformed to
        // restore.
        if (invoiceCombo.getText().trim().equals("Auto Adjust") || invoiceCombo.getText().trim().equals("Advance")) {
            UserSettings.getInstance().setValue("saveInvoiceInfo_Payment", invoiceCombo.getText());
        }
    }

    void narrationCheckActionPerformed(ActionEvent event) {
        // Saved under the key the constructor reads back.
        UserSettings.getInstance().putBoolean("PaymentNarration", narrationCheck.isSelected());
    }

    void voucherNoCheckActionPerformed(ActionEvent event) {
        // Saved under the key the constructor reads back.
        UserSettings.getInstance().putBoolean("PaymentVNo", voucherNoCheck.isSelected());
    }

    void cancelButtonActionPerformed(ActionEvent event) {
        closeForm();
    }

    void submitButtonActionPerformed(ActionEvent event) {
        submitVoucher();
    }

    void deleteButtonActionPerformed(ActionEvent event) {
        deleteEntry();
    }

    private javax.swing.JButton cancelButton;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton submitButton;
    /**
     * Its text, "Add" or "Modify", is the edit-state flag read by addEntry, submitVoucher,
     * tableMouseClickedAction, allocateAmount and loadToAccount.
     */
    private javax.swing.JButton addButton;
    private LookupBox byAccountField;
    JCheckBox narrationCheck;
    JCheckBox voucherNoCheck;
    private LookupBox jobWorkerCombo;
    /**
     * Offers bill labels first, then "Advance" and "Auto Adjust"; its selected index doubles as
     * the index into billList.
     */
    LookupBox invoiceCombo;
    private javax.swing.JLabel dateLabel;
    private javax.swing.JLabel partyLabel;
    private javax.swing.JLabel paidToAccountLabel;
    private javax.swing.JLabel paidByAccountLabel;
    private javax.swing.JLabel amountLabel;
    private javax.swing.JLabel chequeNoLabel;
    private javax.swing.JLabel jobWorkerLabel;
    private javax.swing.JLabel narrationLabel;
    private javax.swing.JLabel byAccountLabel;
    private javax.swing.JPanel topPanel;
    private javax.swing.JPanel tablePanel;
    private javax.swing.JScrollPane textScroll;
    private javax.swing.JSeparator separator;
    private javax.swing.JTextArea amountInWordsArea;
    private javax.swing.JLabel descLabel;
    private javax.swing.JLabel totalLabel;
    private javax.swing.JLabel voucherNameLabel;
    /**
     * Rows of the voucher being built; this panel is its table listener and supplies its cells.
     */
    VoucherTable entryTable;
    /**
     * Recent vouchers from recentEntries, with the popup actions for modify, duplicate, date
     * change, delete and print.
     */
    OrderTable voucherTable;
    private LookupBox toAccountField;
    private javax.swing.JTextField byDescField;
    private javax.swing.JTextField byCurrBalField;
    private DateField dateField;
    JTextField amountField;
    /**
     * Replaced by a SuggestionField; refreshChequeList and applyMessage set its suggestions from
     * chequeMap.
     */
    JTextField chequeNoField;
    private javax.swing.JTextField toCurrBalField;
    private javax.swing.JTextField narrationField;

    private void initComponents() {
        // Creates every component, wires listener objects that receive this panel, and lays out
        // topPanel with the entry form, tablePanel with the rows, and the outer panel around them.
        topPanel = new JPanel();
        partyLabel = new JLabel();
        toAccountField = new LookupBox();
        toCurrBalField = new JTextField();
        amountLabel = new JLabel();
        chequeNoLabel = new JLabel();
        amountField = new JTextField();
        chequeNoField = new SuggestionField(new Vector());
        narrationLabel = new JLabel();
        narrationField = new SuggestionField(ClientContext.getInstance().getNarrations());
        addButton = new JButton();
        separator = new JSeparator();
        byAccountLabel = new JLabel();
        byAccountField = new LookupBox();
        byDescField = new JTextField();
        byCurrBalField = new JTextField();
        invoiceCombo = new LookupBox();
        dateLabel = new JLabel();
        dateField = new DateField();
        descLabel = new JLabel();
        paidToAccountLabel = new JLabel();
        paidByAccountLabel = new JLabel();
        narrationCheck = new JCheckBox();
        voucherNoCheck = new JCheckBox();
        textScroll = new JScrollPane();
        amountInWordsArea = new JTextArea();
        tablePanel = new JPanel();
        entryTable = new VoucherTable();
        voucherNameLabel = new JLabel();
        voucherTable = new OrderTable();
        totalLabel = new JLabel();
        cancelButton = new JButton();
        submitButton = new JButton();
        deleteButton = new JButton();
        jobWorkerCombo = new LookupBox();
        jobWorkerLabel = new JLabel();

        setBorder(BorderFactory.createTitledBorder(null, NbBundle.getMessage(PaymentPanel.class, "Fin_Payment.border.title"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.BOLD, 14), new Color(0, 0, 153))); // NOI18N

        // topPanel is a focus cycle root, so the FocusOrderPolicy set on it in the constructor
        // governs Tab order inside the form.
        topPanel.setFocusCycleRoot(true);

        partyLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
        partyLabel.setText(NbBundle.getMessage(PaymentPanel.class, "Fin_Payment.jLabel2.text")); // NOI18N

        toAccountField.addSelectionListener(new ToAccountListener(PaymentPanel.this));

        toCurrBalField.setEditable(false);
        toCurrBalField.setHorizontalAlignment(JTextField.RIGHT);
        toCurrBalField.setText(NbBundle.getMessage(PaymentPanel.class, "Fin_Payment.txtToCurrnbal.text")); // NOI18N

        amountLabel.setText(NbBundle.getMessage(PaymentPanel.class, "Fin_Payment.jLabel5.text")); // NOI18N

        chequeNoLabel.setText(NbBundle.getMessage(PaymentPanel.class, "Fin_Payment.jLabel6.text")); // NOI18N

        amountField.setHorizontalAlignment(JTextField.RIGHT);
        amountField.setText(NbBundle.getMessage(PaymentPanel.class, "Fin_Payment.txtToAmount.text")); // NOI18N
        amountField.addFocusListener(new AmountFocusListener(PaymentPanel.this));
        amountField.addKeyListener(new AmountKeyHandler(PaymentPanel.this));

        chequeNoField.setText(NbBundle.getMessage(PaymentPanel.class, "Fin_Payment.txtToChequeNo.text")); // NOI18N
        chequeNoField.addFocusListener(new ChequeNoFocusListener(PaymentPanel.this));

        narrationLabel.setText(NbBundle.getMessage(PaymentPanel.class, "Fin_Payment.jLabel8.text")); // NOI18N

        narrationField.setText(NbBundle.getMessage(PaymentPanel.class, "Fin_Payment.txtToNarration.text")); // NOI18N
        narrationField.addFocusListener(new NarrationFocusListener(PaymentPanel.this));

        addButton.setText(NbBundle.getMessage(PaymentPanel.class, "Fin_Payment.btnToAdd.text")); // NOI18N
        addButton.addActionListener(new AddButtonListener(PaymentPanel.this));

        byAccountLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
        byAccountLabel.setText(NbBundle.getMessage(PaymentPanel.class, "Fin_Payment.jLabel9.text")); // NOI18N

        byAccountField.addSelectionListener(new ByAccountListener(PaymentPanel.this));

        byDescField.setEditable(false);
        byDescField.setText(NbBundle.getMessage(PaymentPanel.class, "Fin_Payment.txtByDesc.text")); // NOI18N

        byCurrBalField.setEditable(false);
        byCurrBalField.setHorizontalAlignment(JTextField.RIGHT);
        byCurrBalField.setText(NbBundle.getMessage(PaymentPanel.class, "Fin_Payment.txtByCurrBal.text")); // NOI18N

        invoiceCombo.addSelectionListener(new InvoiceListener(PaymentPanel.this));

        dateLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        dateLabel.setText(NbBundle.getMessage(PaymentPanel.class, "Fin_Payment.jLabel1.text")); // NOI18N

        descLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
        descLabel.setHorizontalAlignment(SwingConstants.CENTER);
        descLabel.setText(NbBundle.getMessage(PaymentPanel.class, "Fin_Payment.lblDesc.text")); // NOI18N

        paidToAccountLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
        paidToAccountLabel.setText(NbBundle.getMessage(PaymentPanel.class, "Fin_Payment.jLabel3.text")); // NOI18N

        paidByAccountLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
        paidByAccountLabel.setText(NbBundle.getMessage(PaymentPanel.class, "Fin_Payment.jLabel4.text")); // NOI18N

        narrationCheck.setText(NbBundle.getMessage(PaymentPanel.class, "Fin_Payment.chkNarration.text")); // NOI18N
        narrationCheck.addActionListener(new NarrationCheckListener(PaymentPanel.this));

        voucherNoCheck.setText(NbBundle.getMessage(PaymentPanel.class, "Fin_Payment.chkVNo.text")); // NOI18N
        voucherNoCheck.addActionListener(new VoucherNoCheckListener(PaymentPanel.this));

        amountInWordsArea.setEditable(false);
        amountInWordsArea.setBackground(new Color(255, 255, 204));
        amountInWordsArea.setColumns(20);
        amountInWordsArea.setFont(new Font("Arial Unicode MS", Font.BOLD, 12)); // NOI18N
        amountInWordsArea.setLineWrap(true);
        amountInWordsArea.setRows(4);
        amountInWordsArea.setText(NbBundle.getMessage(PaymentPanel.class, "Fin_Payment.jTextArea1.text")); // NOI18N
        amountInWordsArea.setWrapStyleWord(true);
        // The words area is disabled and not focusable, so Tab passes over it.
        amountInWordsArea.setEnabled(false);
        amountInWordsArea.setFocusable(false);
        textScroll.setViewportView(amountInWordsArea);

        GroupLayout topPanelLayout = new GroupLayout(topPanel);
        topPanel.setLayout(topPanelLayout);
        // Horizontally the form is one column: the words area is 239 wide, the cheque field 128
        // beside the amount and balance, and narration 168 beside the 65-wide add button.
        topPanelLayout.setHorizontalGroup(
                topPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(topPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(textScroll, GroupLayout.PREFERRED_SIZE, 239, GroupLayout.PREFERRED_SIZE)
                                        .addGroup(GroupLayout.Alignment.LEADING, topPanelLayout.createSequentialGroup()
                                                .addComponent(dateLabel, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(dateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                        .addComponent(amountLabel, GroupLayout.Alignment.LEADING)
                                        .addComponent(narrationLabel, GroupLayout.Alignment.LEADING)
                                        .addGroup(GroupLayout.Alignment.LEADING, topPanelLayout.createSequentialGroup()
                                                .addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                                        .addComponent(amountField)
                                                        .addComponent(toCurrBalField, GroupLayout.DEFAULT_SIZE, 97, Short.MAX_VALUE))
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(chequeNoField, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE))
                                        .addGroup(GroupLayout.Alignment.LEADING, topPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                                .addComponent(separator, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 231, Short.MAX_VALUE)
                                                .addComponent(byAccountField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addGroup(GroupLayout.Alignment.LEADING, topPanelLayout.createSequentialGroup()
                                                        .addComponent(byAccountLabel)
                                                        .addGap(60, 60, 60)
                                                        .addComponent(paidByAccountLabel)))
                                        .addGroup(GroupLayout.Alignment.LEADING, topPanelLayout.createSequentialGroup()
                                                .addComponent(byCurrBalField, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(byDescField, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE))
                                        .addGroup(GroupLayout.Alignment.LEADING, topPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                                .addGroup(GroupLayout.Alignment.LEADING, topPanelLayout.createSequentialGroup()
                                                        .addComponent(narrationCheck)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(voucherNoCheck))
                                                .addGroup(GroupLayout.Alignment.LEADING, topPanelLayout.createSequentialGroup()
                                                        .addComponent(narrationField, GroupLayout.PREFERRED_SIZE, 168, GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(addButton, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)))
                                        .addGroup(GroupLayout.Alignment.LEADING, topPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                                .addGroup(GroupLayout.Alignment.LEADING, topPanelLayout.createSequentialGroup()
                                                        .addComponent(partyLabel)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(paidToAccountLabel))
                                                .addComponent(toAccountField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addGroup(GroupLayout.Alignment.LEADING, topPanelLayout.createSequentialGroup()
                                                        .addGap(110, 110, 110)
                                                        .addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addComponent(chequeNoLabel, GroupLayout.PREFERRED_SIZE, 117, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(invoiceCombo, GroupLayout.PREFERRED_SIZE, 129, GroupLayout.PREFERRED_SIZE)))
                                                .addComponent(descLabel, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 224, GroupLayout.PREFERRED_SIZE)))
                                .addContainerGap())
        );
        // Top to bottom: date, to-account labels and lookup, description, invoice with balance,
        // amount with cheque, narration with add button, the two checkboxes, the words, a
        // separator, then the payment mode with its balance and description.
        topPanelLayout.setVerticalGroup(
                topPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(topPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                        .addComponent(dateLabel)
                                        .addComponent(dateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGap(11, 11, 11)
                                .addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(partyLabel)
                                        .addComponent(paidToAccountLabel))
                                .addGap(10, 10, 10)
                                .addComponent(toAccountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(descLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(invoiceCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(toCurrBalField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(amountLabel)
                                        .addComponent(chequeNoLabel))
                                .addGap(0, 0, 0)
                                .addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(amountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(chequeNoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(narrationLabel)
                                .addGap(0, 0, 0)
                                .addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(narrationField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(addButton))
                                .addGap(4, 4, 4)
                                .addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(narrationCheck, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(voucherNoCheck, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(textScroll, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(separator, GroupLayout.PREFERRED_SIZE, 7, GroupLayout.PREFERRED_SIZE)
                                .addGap(10, 10, 10)
                                .addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(byAccountLabel)
                                        .addComponent(paidByAccountLabel))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(byAccountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(byCurrBalField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(byDescField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap())
        );

        // The row table keeps a preferred height of 370 and stretches across the panel width.
        GroupLayout tablePanelLayout = new GroupLayout(tablePanel);
        tablePanel.setLayout(tablePanelLayout);
        tablePanelLayout.setHorizontalGroup(
                tablePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(entryTable, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
        );
        tablePanelLayout.setVerticalGroup(
                tablePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(tablePanelLayout.createSequentialGroup()
                                .addComponent(entryTable, GroupLayout.PREFERRED_SIZE, 370, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, Short.MAX_VALUE))
        );

        voucherNameLabel.setBackground(new Color(255, 204, 204));
        voucherNameLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
        voucherNameLabel.setHorizontalAlignment(SwingConstants.CENTER);
        voucherNameLabel.setText(NbBundle.getMessage(PaymentPanel.class, "Fin_Payment.lblVoucherName.text")); // NOI18N
        voucherNameLabel.setOpaque(true);

        totalLabel.setBackground(new Color(255, 204, 204));
        totalLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
        totalLabel.setHorizontalAlignment(SwingConstants.CENTER);
        totalLabel.setText(NbBundle.getMessage(PaymentPanel.class, "Fin_Payment.lblVouAmount.text")); // NOI18N
        totalLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        totalLabel.setOpaque(true);

        cancelButton.setText(NbBundle.getMessage(PaymentPanel.class, "Fin_Payment.btnCancel.text")); // NOI18N
        cancelButton.addActionListener(new CancelListener(PaymentPanel.this));

        submitButton.setText(NbBundle.getMessage(PaymentPanel.class, "Fin_Payment.btnSubmit.text")); // NOI18N
        submitButton.addActionListener(new SubmitListener(PaymentPanel.this));

        deleteButton.setText(NbBundle.getMessage(PaymentPanel.class, "Fin_Payment.btnDelete.text")); // NOI18N
        deleteButton.addActionListener(new DeleteListener(PaymentPanel.this));

        jobWorkerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        jobWorkerLabel.setText(NbBundle.getMessage(PaymentPanel.class, "Fin_Payment.jLabel7.text")); // NOI18N

        // The outer layout puts topPanel at the left with the job worker row, entry table and the
        // delete, submit and cancel buttons beside it, then totalLabel and the recent vouchers
        // table across the full width below.
        GroupLayout layout = new GroupLayout(PaymentPanel.this);
        PaymentPanel.this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(topPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addGroup(layout.createSequentialGroup()
                                                                .addComponent(deleteButton)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                .addComponent(submitButton)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE))
                                                        .addComponent(tablePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                                                .addComponent(jobWorkerLabel, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(jobWorkerCombo, GroupLayout.PREFERRED_SIZE, 195, GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(voucherNameLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                                        .addComponent(voucherTable, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(totalLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(topPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                                        .addGroup(layout.createSequentialGroup()
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                        .addComponent(voucherNameLabel, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(jobWorkerCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(jobWorkerLabel, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE))
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(tablePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                        .addComponent(deleteButton)
                                                        .addComponent(cancelButton)
                                                        .addComponent(submitButton))
                                                .addGap(14, 14, 14)))
                                .addComponent(totalLabel, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(voucherTable, GroupLayout.DEFAULT_SIZE, 189, Short.MAX_VALUE))
        );
    }
}
