/*
 * Builds and submits a PDC payment or receipt voucher in a Swing panel. The user fills in a date,
 * a mode account, a cheque book, a ledger, an amount, a cheque number, a boy and a narration, and
 * addEntry appends a VoucherEntry to vouchers, which voucherTable shows. submitVouchers checks
 * those rows and sends them as one VoucherRequest through dataService. Cheque numbers come in two
 * steps: choosing a book clears availableCheques and makes loadChequeNumbers request that book's
 * register, and handleRegisterReport later fills availableCheques, which isValidChequeNumber,
 * loadChequeNumbers and deleteSelectedEntry then read. The panel also acts as voucherTable's
 * SelectionListener, supplying its columns, cell values and edits. loadVoucher refills the form
 * from an existing request and sets originalId, so the next submit is sent as a modify request.
 */
package com.reports.finance;

import adcnumberformatter.AdcNumberFormatter;

import com.as.client.asui.common.AccountListProvider;
import com.as.client.asui.common.AccountNames;
import com.as.client.asui.common.ChequeBookManager;
import com.as.client.asui.common.ChequeNumbers;
import com.as.client.asui.common.ColorHelper;
import com.as.client.asui.common.FocusOrderPolicy;
import com.as.client.asui.common.LedgerValidator;
import com.as.client.asui.common.LookupListBuilder;
import com.as.client.asui.common.OrderTable;
import com.as.client.asui.common.RegisterRequester;
import com.as.client.asui.common.VoucherTable;
import com.as.client.asui.common.AppContext;
import com.as.client.asui.common.LookupBox;
import com.as.client.asui.common.DateField;
import com.as.client.asui.common.DialogUtil;
import com.as.client.asui.common.AmountFormatter;
import com.as.client.asui.common.ExtraQtyCalculator;
import com.as.common.VoucherEntry;
import com.as.common.messages.Account;
import com.as.common.messages.Cheque;
import com.as.common.messages.ChequeBook;
import com.as.common.messages.VoucherRequest;
import com.as.common.messages.RegisterReport;
import com.as.common.utils.UserSettings;
import com.as.common.utils.StringMatchUtils;
import com.as.common.utils.AppPreferences;
import com.as.common.utils.CollectionUtils;
import com.as.common.utils.MathUtil;
import com.as.interfaces.UiFiles.SelectionListener;
import com.as.interfaces.UiFiles.SuggestionField;
import com.as.interfaces.cellRenderer.AmountRenderer;
import com.as.interfaces.cellRenderer.DateRenderer;
import com.as.interfaces.cellRenderer.IndexRenderer;
import com.as.interfaces.utilities.FieldHighlighter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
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
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;

public class PDCVoucherPanel extends JPanel implements SelectionListener {

    /**
     * Window hosting the panel, cast from the constructor argument; it is the parent of several
     * dialogs, and closeForm closes it.
     */
    private final PDCVoucherTopComponent topComponent;
    /**
     * Source of account, cheque and boy look-ups by name or id, and the channel through which
     * submitVouchers sends the finished request.
     */
    private final DataService dataService;
    /**
     * Shared formatter from AppContext; it converts text to amounts, amounts to words, picks the
     * balance colour and decides in submitVouchers whether the date is allowed.
     */
    private final AmountFormatter amountFormatter;
    private final LedgerValidator ledgerValidator;
    /**
     * Rows of the voucher being entered. The same Vector is handed to voucherTable through
     * setRows, indexed by row in getValueAt, setValueAt and deleteSelectedEntry, and passed as the
     * request's entries on submit, so those indexes and the table rows must stay in step.
     */
    private final Vector<VoucherEntry> vouchers;
    /**
     * Entries of recently submitted vouchers; addRecentVouchers trims the list, and
     * recentVouchersPanel shows it through a PdcTableModel.
     */
    final Vector<VoucherEntry> recentVouchers;
    /**
     * Available cheques keyed by cheque book id, filled by handleRegisterReport. The value is null
     * until that report arrives, and it is reset to null whenever the mode, the cheque book or the
     * payment flag changes. Only the first map entry is read, besides deleteSelectedEntry's look-up
     * by a row's book id.
     */
    HashMap<Long, Vector> availableCheques;
    /**
     * Ledger account resolved from ledgerCombo by loadSelectedLedger. addEntry takes the row's
     * name, id, balance and rate from it. It is set back to null by resetForm and when the account
     * is blocked.
     */
    private Account selectedAccount;
    /**
     * The register cheque loaded by loadVoucher, which the next submit changes; 0 when a new voucher is entered.
     */
    private long originalId;
    private JButton addButton;
    private JButton cancelButton;
    private JButton deleteButton;
    private JButton submitButton;
    LookupBox ledgerCombo;
    JCheckBox narrationCheck;
    private JCheckBox paymentCheck;
    LookupBox chequeBookCombo;
    private LookupBox boyCombo;
    private JLabel modeLabel;
    private JLabel ledgerLabel;
    private JLabel chequeNoLabel;
    private JLabel amountLabel;
    private JLabel chequeBookLabel;
    private JLabel dateLabel;
    private JLabel balanceLabel;
    private JLabel boyLabel;
    private JPanel controlPanel;
    private JPanel buttonPanel;
    private JScrollPane summaryScroll;
    private JSeparator separator;
    private JTextArea summaryArea;
    private JLabel descriptionLabel;
    private JLabel totalLabel;
    private VoucherTable voucherTable;
    OrderTable recentVouchersPanel;
    LookupBox modeCombo;
    JTextField amountField;
    JTextField chequeNoField;
    private JTextField currentBalanceField;
    private JTextField narrationField;
    private DateField dateField;

    public PDCVoucherPanel(final DataService dataService, final TopComponent component, boolean isPayment) {
        // The cast requires the hosting component to be a PDCVoucherTopComponent; any other
        // TopComponent throws ClassCastException here, before anything is built.
        this.topComponent = (PDCVoucherTopComponent) component;
        this.dataService = dataService;
        amountFormatter = AppContext.getInstance().getAmountFormatter();
        // Creates every widget field first, so the steps below can configure them; vouchers itself
        // is created only afterwards, before any code reads it.
        initComponents();
        vouchers = new Vector<>();
        recentVouchers = new Vector<>();
        ledgerValidator = new LedgerValidator();
        availableCheques = null;
        // The recent-vouchers table gets its own model object and the recentVouchers list,
        // separate from the entry table that this panel drives.
        recentVouchersPanel.setTableListener(new PdcTableModel(this));
        recentVouchersPanel.setRows(recentVouchers);
        dateField.setTodayDate(true);
        dateField.requestFocus();

        // paymentCheck stays hidden, and its state is fixed from isPayment. That one flag then
        // selects "P" or "R" as the voucher type, "D" or "C" on rows, the cheque book list and the
        // register request's reference.
        paymentCheck.setVisible(false);
        paymentCheck.setSelected(isPayment);
        // Replaces the border set in initComponents with a title naming Payment or Receipt.
        setBorder(DataService.createTitledBorder("PDC " + (isPayment ? "Payment" : "Receipt")));
        modeCombo.setItems(LookupListBuilder.getInstance().build(AccountNames.getInstance().getModeAccounts()));
        ledgerCombo.setItems(LookupListBuilder.getInstance().build(AccountNames.getInstance().getLedgerAccounts()));
        // The lookup type codes are passed through to LookupBox unchanged; each combo keeps its
        // own code.
        modeCombo.setLookupType(15);
        ledgerCombo.setLookupType(16);
        chequeBookCombo.setLookupType(61);
        boyCombo.setLookupType(29);
        boyCombo.setItems(AccountListProvider.getInstance().getAccounts(false));
        // A blank boy is accepted; addEntry and submitVouchers then store a boy id of 0.
        boyCombo.setAllowBlank(true);
        // Registers the panel as voucherTable's listener, so the table takes its column names,
        // classes, values and edits from the methods further down.
        voucherTable.setTableListener(this);

        registerKeyBoardAction();
        setupFocusTraversal();
        applyFieldColors();
        // The amount starts at "0.00". The cheque number stays read-only until loadSelectedMode
        // finds a valid mode and makes it editable.
        amountField.setText("0.00");
        chequeNoField.setEditable(false);
        voucherTable.setRows(vouchers);
        // Restores the keep-narration choice that onNarrationCheckAction saves under the same key.
        narrationCheck.setSelected(UserSettings.getInstance().getBoolean("PDCNarration"));
    }

    private void initComponents() {
        recentVouchersPanel = new OrderTable();
        controlPanel = new JPanel();
        separator = new JSeparator();
        modeLabel = new JLabel();
        ledgerLabel = new JLabel();
        chequeNoLabel = new JLabel();
        amountLabel = new JLabel();
        amountField = new JTextField();
        // chequeNoField must be a SuggestionField, because loadSelectedMode, loadChequeNumbers and
        // handleRegisterReport cast it to set the offered cheque numbers. It starts with no
        // suggestions.
        chequeNoField = new SuggestionField(new Vector<String>());
        // Narration suggestions come from the narrations held in AppContext.
        narrationField = new SuggestionField(AppContext.getInstance().getNarrations());
        boyLabel = new JLabel();
        addButton = new JButton();
        modeCombo = new LookupBox();
        ledgerCombo = new LookupBox();
        dateLabel = new JLabel();
        dateField = new DateField();
        descriptionLabel = new JLabel();
        narrationCheck = new JCheckBox();
        chequeBookLabel = new JLabel();
        chequeBookCombo = new LookupBox();
        summaryScroll = new JScrollPane();
        summaryArea = new JTextArea();
        balanceLabel = new JLabel();
        boyCombo = new LookupBox();
        paymentCheck = new JCheckBox();
        currentBalanceField = new JTextField();
        buttonPanel = new JPanel();
        voucherTable = new VoucherTable();
        deleteButton = new JButton();
        submitButton = new JButton();
        cancelButton = new JButton();
        totalLabel = new JLabel();

        // Generated border; the constructor replaces it with the Payment or Receipt title.
        setBorder(BorderFactory.createTitledBorder(null, NbBundle.getMessage(PDCVoucherPanel.class, "PDCVoucherPanel.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.BOLD, 14), new Color(0, 0, 153)));

        // The left-hand control panel is its own focus cycle root, inside the cycle that
        // setupFocusTraversal sets for the whole panel.
        controlPanel.setFocusCycleRoot(true);
        controlPanel.setMaximumSize(new Dimension(310, 303));
        controlPanel.setPreferredSize(new Dimension(308, 303));

        separator.setMaximumSize(new Dimension(297, 6));
        separator.setPreferredSize(new Dimension(297, 6));

        modeLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
        modeLabel.setHorizontalAlignment(SwingConstants.LEFT);
        org.openide.awt.Mnemonics.setLocalizedText(modeLabel, NbBundle.getMessage(PDCVoucherPanel.class, "PDCVoucherPanel.jLabel1.text")); // NOI18N

        ledgerLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
        ledgerLabel.setHorizontalAlignment(SwingConstants.LEFT);
        org.openide.awt.Mnemonics.setLocalizedText(ledgerLabel, NbBundle.getMessage(PDCVoucherPanel.class, "PDCVoucherPanel.jLabel8.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(chequeNoLabel, NbBundle.getMessage(PDCVoucherPanel.class, "PDCVoucherPanel.jLabel4.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(amountLabel, NbBundle.getMessage(PDCVoucherPanel.class, "PDCVoucherPanel.jLabel11.text")); // NOI18N

        amountField.setHorizontalAlignment(JTextField.RIGHT);
        amountField.setText(NbBundle.getMessage(PDCVoucherPanel.class, "PDCVoucherPanel.txtByAmount.text")); // NOI18N
        // Focus and key listeners on the amount field forward to the static onAmount handlers
        // below, which keep the amount-in-words text current.
        amountField.addFocusListener(new AmountFocusHandler(this));
        amountField.addKeyListener(new AmountKeyHandler(this));

        chequeNoField.addFocusListener(new ChequeNoFocusHandler(this));

        narrationField.addActionListener(new NarrationFieldHandler(this));

        org.openide.awt.Mnemonics.setLocalizedText(boyLabel, NbBundle.getMessage(PDCVoucherPanel.class, "PDCVoucherPanel.jLabel14.text")); // NOI18N

        addButton.setMnemonic('A');
        org.openide.awt.Mnemonics.setLocalizedText(addButton, NbBundle.getMessage(PDCVoucherPanel.class, "PDCVoucherPanel.btnByAdd.text")); // NOI18N
        addButton.addActionListener(new AddButtonHandler(this));

        modeCombo.addSelectionListener(new ModeSelectionHandler(this));

        ledgerCombo.addSelectionListener(new LedgerSelectionHandler(this));

        dateLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        org.openide.awt.Mnemonics.setLocalizedText(dateLabel, NbBundle.getMessage(PDCVoucherPanel.class, "PDCVoucherPanel.jLabel25.text")); // NOI18N

        descriptionLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
        descriptionLabel.setHorizontalAlignment(SwingConstants.CENTER);
        org.openide.awt.Mnemonics.setLocalizedText(descriptionLabel, NbBundle.getMessage(PDCVoucherPanel.class, "PDCVoucherPanel.lblDesc.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(narrationCheck, NbBundle.getMessage(PDCVoucherPanel.class, "PDCVoucherPanel.chkNarration.text")); // NOI18N
        narrationCheck.addActionListener(new NarrationCheckHandler(this));

        org.openide.awt.Mnemonics.setLocalizedText(chequeBookLabel, NbBundle.getMessage(PDCVoucherPanel.class, "PDCVoucherPanel.jLabel5.text")); // NOI18N

        // Picking a cheque book runs onChequeBookAction, which drops the loaded cheques and
        // requests the new book's register.
        chequeBookCombo.addSelectionListener(new ChequeBookSelectionHandler(this));

        summaryArea.setEditable(false);
        summaryArea.setBackground(new Color(255, 255, 204));
        summaryArea.setColumns(20);
        summaryArea.setFont(new Font("Arial Unicode MS", Font.BOLD, 12));
        summaryArea.setLineWrap(true);
        summaryArea.setRows(4);
        // summaryArea only displays the current amount in words, written by updateAmountText; it
        // is read-only, disabled and skipped by focus traversal.
        summaryArea.setText(NbBundle.getMessage(PDCVoucherPanel.class, "PDCVoucherPanel.jTextArea1.text")); // NOI18N
        summaryArea.setWrapStyleWord(true);
        summaryArea.setEnabled(false);
        summaryArea.setFocusable(false);
        summaryScroll.setViewportView(summaryArea);

        balanceLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        org.openide.awt.Mnemonics.setLocalizedText(balanceLabel, NbBundle.getMessage(PDCVoucherPanel.class, "PDCVoucherPanel.jLabel7.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(paymentCheck, NbBundle.getMessage(PDCVoucherPanel.class, "PDCVoucherPanel.chkPayment.text")); // NOI18N
        // paymentCheck has both a change listener and an action listener; the action handler
        // clears the cheque book list and the loaded cheques.
        paymentCheck.addChangeListener(new PaymentCheckChangeHandler(this));
        paymentCheck.addActionListener(new PaymentCheckHandler(this));

        currentBalanceField.setEditable(false);
        currentBalanceField.setHorizontalAlignment(JTextField.RIGHT);
        currentBalanceField.setText(NbBundle.getMessage(PDCVoucherPanel.class, "PDCVoucherPanel.txtByCurrBal.text")); // NOI18N

        // Left column, top to bottom: date and payment flag, mode, cheque book, separator, ledger,
        // description, amount and cheque number, balance, boy, narration with the Add button,
        // amount in words, and the narration-keep box.
        GroupLayout controlPanelLayout = new GroupLayout(controlPanel);
        controlPanel.setLayout(controlPanelLayout);
        controlPanelLayout.setHorizontalGroup(
                controlPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(separator, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(controlPanelLayout.createSequentialGroup()
                .addGroup(controlPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(controlPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(controlPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(modeCombo, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(ledgerCombo, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(GroupLayout.Alignment.TRAILING, controlPanelLayout.createSequentialGroup()
                .addComponent(narrationField)
                .addGap(8, 8, 8)
                .addComponent(addButton))
                .addComponent(descriptionLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(controlPanelLayout.createSequentialGroup()
                .addComponent(chequeBookLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chequeBookCombo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addComponent(narrationCheck, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(GroupLayout.Alignment.TRAILING, controlPanelLayout.createSequentialGroup()
                .addGroup(controlPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(amountLabel, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE)
                .addComponent(amountField, GroupLayout.Alignment.LEADING)
                .addComponent(currentBalanceField))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(controlPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(balanceLabel, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
                .addGroup(controlPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(boyCombo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(chequeNoField, GroupLayout.DEFAULT_SIZE, 137, Short.MAX_VALUE)
                .addComponent(chequeNoLabel))))))
                .addGroup(controlPanelLayout.createSequentialGroup()
                .addGroup(controlPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(controlPanelLayout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(ledgerLabel))
                .addGroup(controlPanelLayout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(modeLabel))
                .addGroup(controlPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(summaryScroll, GroupLayout.PREFERRED_SIZE, 277, GroupLayout.PREFERRED_SIZE))
                .addGroup(controlPanelLayout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(boyLabel, GroupLayout.PREFERRED_SIZE, 56, GroupLayout.PREFERRED_SIZE))
                .addGroup(controlPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(dateLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(paymentCheck)))
                .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );

        controlPanelLayout.setVerticalGroup(
                controlPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(controlPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(controlPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                .addComponent(dateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(dateLabel)
                .addComponent(paymentCheck))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(modeLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(modeCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(controlPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(chequeBookLabel)
                .addComponent(chequeBookCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(separator, GroupLayout.PREFERRED_SIZE, 4, GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10)
                .addComponent(ledgerLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(ledgerCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(descriptionLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(controlPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(amountLabel)
                .addGroup(controlPanelLayout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addComponent(chequeNoLabel)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(controlPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(amountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(chequeNoField, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(balanceLabel, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(controlPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(controlPanelLayout.createSequentialGroup()
                .addComponent(boyCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(9, 9, 9)
                .addComponent(boyLabel)
                .addGap(0, 0, 0)
                .addGroup(controlPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(narrationField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(addButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(summaryScroll, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(narrationCheck))
                .addComponent(currentBalanceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Gives boyCombo and balanceLabel the same height.
        controlPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[]{boyCombo, balanceLabel});

        voucherTable.setBackground(new Color(204, 204, 255));

        org.openide.awt.Mnemonics.setLocalizedText(deleteButton, NbBundle.getMessage(PDCVoucherPanel.class, "PDCVoucherPanel.btnDelete.text")); // NOI18N
        deleteButton.addActionListener(new DeleteButtonHandler(this));

        org.openide.awt.Mnemonics.setLocalizedText(submitButton, NbBundle.getMessage(PDCVoucherPanel.class, "PDCVoucherPanel.btnSubmit.text")); // NOI18N
        submitButton.addActionListener(new SubmitButtonHandler(this));

        org.openide.awt.Mnemonics.setLocalizedText(cancelButton, NbBundle.getMessage(PDCVoucherPanel.class, "PDCVoucherPanel.btnCancel.text")); // NOI18N
        cancelButton.addActionListener(new CancelButtonHandler(this));

        // Right-hand column: the entry table above the Delete, Submit and Cancel buttons.
        GroupLayout buttonPanelLayout = new GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout);
        buttonPanelLayout.setHorizontalGroup(
                buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(buttonPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(voucherTable, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(buttonPanelLayout.createSequentialGroup()
                .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 117, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(submitButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        buttonPanelLayout.setVerticalGroup(
                buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(buttonPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(voucherTable, GroupLayout.PREFERRED_SIZE, 414, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(cancelButton)
                .addComponent(submitButton)
                .addComponent(deleteButton))
                .addContainerGap())
        );

        totalLabel.setBackground(new Color(204, 255, 204));
        totalLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
        totalLabel.setHorizontalAlignment(SwingConstants.CENTER);
        org.openide.awt.Mnemonics.setLocalizedText(totalLabel, NbBundle.getMessage(PDCVoucherPanel.class, "PDCVoucherPanel.lblVouAmount.text")); // NOI18N
        totalLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        totalLabel.setOpaque(true);

        // Control panel on the left and table with buttons on the right; the total-in-words label
        // and the recent-vouchers table span the full width below.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(controlPanel, GroupLayout.PREFERRED_SIZE, 297, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(buttonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(totalLabel, GroupLayout.DEFAULT_SIZE, 823, Short.MAX_VALUE)
                .addComponent(recentVouchersPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(buttonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(controlPanel, GroupLayout.PREFERRED_SIZE, 486, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(totalLabel, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(recentVouchersPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0))
        );

    }

    public final void setupFocusTraversal() {
        // Keys are component names for FocusOrderPolicy. Hashtable does not keep insertion order,
        // so the tab order comes from the policy's handling of these keys, not from the order of
        // the puts.
        Hashtable<String, Component> tab = new Hashtable<>();
        tab.put("txtDate1", dateField.textField);
        tab.put("chkPayment", paymentCheck);
        tab.put("toLedgerAccountName", modeCombo.textField);
        tab.put("combChqBook", chequeBookCombo.textField);
        tab.put("byLedgerAccountName", ledgerCombo.textField);
        tab.put("txtByChequeNo", chequeNoField);
        tab.put("txtByAmount", amountField);
        tab.put("combToNarration", boyCombo.textField);
        tab.put("txtByNarration", narrationField);
        tab.put("btnByAdd", addButton);
        tab.put("btnSubmit", submitButton);
        tab.put("btnCancel", cancelButton);
        tab.put("txtDate1", dateField.textField);
        FocusOrderPolicy traversalPolicy = new FocusOrderPolicy(tab);
        traversalPolicy.initialize();
        // Making the panel the focus cycle root keeps Tab within these components.
        this.setFocusCycleRoot(true);
        this.setFocusTraversalPolicy(traversalPolicy);
    }

    public final void applyFieldColors() {
        // Highlights the mode, ledger and amount fields with the true flag; the focus handlers
        // below use false on the amount and cheque number fields.
        FieldHighlighter.highlight(modeCombo.textField, true);
        FieldHighlighter.highlight(ledgerCombo.textField, true);
        FieldHighlighter.highlight(amountField, true);
    }

    /**
     * Adds one row from the form fields. Each check returns early and leaves the fields as typed:
     * valid ledger, nonzero amount, excess limit, duplicate cheque, mandatory cheque number, and
     * cheque number available in the loaded book. Only after all of them pass is the row added and
     * the form reset for the next entry.
     */
    final void addEntry() {
        // The ledger text must pass LedgerValidator under the label "Ledger"; on failure nothing
        // else is checked.
        if (!LedgerValidator.validate(ledgerCombo, "Ledger")) {
            return;
        }
        // Any sign is dropped, so "-250.00" is treated as 250.00.
        BigDecimal amount = AmountFormatter.parse(amountField.getText().trim()).abs();

        // A zero amount is refused, and the amount is selected again so the user can retype it.
        if (MathUtil.isZero(amount)) {
            DialogUtil.showError(this, "The Value OF Amount Cannot Be zero");
            amountField.selectAll();
            amountField.requestFocus();
            return;
        }
        // Per-user excess limit for this ledger and direction, checked before any row is built.
        if (ExtraQtyCalculator.getInstance().isExcessForLedger(selectedAccount, amount, paymentCheck.isSelected())) {
            DialogUtil.showError(topComponent, "Excess Amount Voucher Restricted for this User.");
            return;
        }
        String ledgerName = ledgerCombo.getText();
        // A caption of "Add" means a new row, so -1 compares it against every existing row. Any
        // other caption passes the selected table row, which is excluded so the row can keep its
        // own number. A duplicate is the same account name with the same cheque number.
        if (isDuplicateCheque(ledgerName, chequeNoField.getText(), addButton.getText().equals("Add") ? -1 : voucherTable.getSelectedRow())) {
            return;
        }
        // compareTo returning 1 means the amount exceeds the balance. With balance type "D" this
        // only warns: a balance of 500.00 D with an amount of 800.00 shows the message, and the
        // row is still added.
        if ((amount.compareTo(selectedAccount.getBalance()) == 1) && selectedAccount.getBalanceType().equals("D")) {
            DialogUtil.showMessage(this, "Excess amount eneterd");
        }
        VoucherEntry entry = new VoucherEntry();
        entry.setAccountName(selectedAccount.getName());
        // The stored amount is rounded by the default AdcNumberFormatter and kept positive.
        entry.setAmount(AdcNumberFormatter.getDefault().round(amount).abs());
        String vchType = paymentCheck.isSelected() ? "P" : "R";
        entry.setVoucherType(vchType);
        entry.setActive(true);
        entry.setNarration(narrationField.getText().trim());
        entry.setLedgerId(selectedAccount.getId());
        entry.setRate(ExtraQtyCalculator.getInstance().getRate(selectedAccount));
        // Payment rows are debits ("D") and receipt rows are credits ("C"), matching the "P" or
        // "R" voucher type set above.
        entry.setDrCr(paymentCheck.isSelected() ? "D" : "C");

        entry.setChequeNo(chequeNoField.getText());
        // Date and Mode live only in the row's local data; getValueAt reads them back for the Date
        // and Mode columns.
        entry.getLocalData().put("Date", dateField.getDate());
        entry.getLocalData().put("Mode", modeCombo.getText());
        Account boyAccount = dataService.getAccount(boyCombo.getText());
        // The row keeps the boy id of the account named in boyCombo, or 0 when that name resolves
        // to no account. submitVouchers later overwrites it.
        entry.setBoyId(boyAccount == null ? 0L : boyAccount.getBoyId());
        // Whether a cheque number is required is decided by ExtraQtyCalculator from the row, the
        // current mode and the direction.
        if (ExtraQtyCalculator.getInstance().isChequeNoMissing(entry, getSelectedMode(), vchType)) {
            DialogUtil.showError(this, "Cheque Number Mandatory");
            return;

        }
        // A non-blank number must be among the loaded cheques of the chosen book; see
        // isValidChequeNumber.
        if (!isValidChequeNumber(entry)) {
            DialogUtil.showError(this, "Invalid Cheque Number");
            return;
        }
        // Every row, with or without a cheque number, carries the id of the cheque book chosen
        // when it was added (0 with none), whether or not that book's cheques have arrived yet.
        // validateEntries later requires every row to carry the same id as the request.
        ChequeBook chequeBook = ChequeBookManager.getInstance().findChequeBook(chequeBookCombo.getText());
        // With no book chosen, or an unknown book name, the row's book id is 0.
        entry.setChequeBookId(chequeBook == null ? 0L : chequeBook.getId());
        // A row whose rounded amount is not above zero is not added, although the reset steps
        // below still run.
        if (entry.getAmount().doubleValue() > 0) {
            vouchers.add(entry);
        }
        voucherTable.setRows(vouchers);
        amountField.setText("0.00");
        voucherTable.setEnabled(true);
        deleteButton.setEnabled(true);
        amountField.setText("0.00");
        // With the keep box ticked, narration and cheque number stay for the next row; otherwise
        // both are cleared.
        if (!narrationCheck.isSelected()) {
            narrationField.setText("");
            chequeNoField.setText("");
        }
        setSubmitEnabled(true);
        voucherTable.refresh();
        // Removes the cheque numbers now used by rows from the offered list and pre-fills the next
        // free one.
        loadChequeNumbers();
        updateAmountText();
        updateTotal();
        // Focus returns to the ledger, ready for the next row.
        ledgerCombo.textField.requestFocus();
    }

    /**
     * Resolves the ledger text in two steps: first as an account name, and if that fails as a
     * cheque whose account id gives the account. If neither matches, selectedAccount stays null
     * and the display is left unchanged. A blocked account clears the combo.
     */
    final void loadSelectedLedger() {
        selectedAccount = this.dataService.getAccount(this.ledgerCombo.getText());
        if (selectedAccount == null) {
            Cheque cheque = dataService.findCheque(ledgerCombo.getText());
            if (cheque == null) {
                return;
            } else {
                selectedAccount = dataService.getAccount(cheque.getAccountId());
            }

        }
        if (ExtraQtyCalculator.isBlocked(selectedAccount.getId())) {
            ledgerCombo.clear();
            selectedAccount = null;
            return;
        }
        currentBalanceField.setText("0.00");
        // The balance colour depends on the balance type and amount, and the displayed balance is
        // rounded.
        currentBalanceField.setForeground(amountFormatter.balanceColor(selectedAccount.getBalanceType(), selectedAccount.getBalance()));
        currentBalanceField.setText(amountFormatter.format(AdcNumberFormatter.getDefault().round(selectedAccount.getBalance())));
        ledgerCombo.setDescription(AppContext.getInstance().getLedgerDescription(selectedAccount.getName()));
        descriptionLabel.setText(selectedAccount.getDescription());
        try {
            // Only accounts with a positive agent id reach the agent prompt below.
            if (selectedAccount.getAgentId() <= 0) {
                return;
            }
            // No switch is offered when the agent is itself an agent ledger, or when the user
            // answers the dialog with anything other than 0.
            if (ExtraQtyCalculator.getInstance().isAgentLedger(selectedAccount.getAgentId())
                    || DialogUtil.confirm(topComponent, amountFormatter.getAccountName(selectedAccount.getAgentId()) + " is Responsible Agent for this Account.  \n Do you want to select "
                            + amountFormatter.getAccountName(selectedAccount.getAgentId()), "Close") != 0) {
                return;
            }

            // Puts the agent's name in the ledger combo and resolves again, so the form shows the
            // agent's account. That call can prompt again if the agent has its own agent.
            ledgerCombo.setText(amountFormatter.getAccountName(selectedAccount.getAgentId()));
            loadSelectedLedger();
        } catch (Exception e) {
        }
    }

    public final void focusDateField() {
        dateField.textField.requestFocus();
    }

    public final void cancelEditing() {
        voucherTable.getTable().removeEditor();
    }

    final void deleteSelectedEntry() {
        try {
            // Without a selected row nothing is removed and an error is shown; any exception
            // during removal shows the same message after printing its stack trace.
            if (voucherTable.getSelectedRow() >= 0) {
                VoucherEntry removed = vouchers.remove(voucherTable.getSelectedRow());
                // The row's cheque number goes back to its book's available cheques, from which
                // loadChequeNumbers took it, so it can be entered again.
                Vector cheques = availableCheques == null ? null : availableCheques.get(removed.getChequeBookId());
                if (cheques != null && !StringMatchUtils.isBlank(removed.getChequeNo()) && !cheques.contains(removed.getChequeNo())) {
                    cheques.add(removed.getChequeNo());
                }
                voucherTable.setRows(vouchers);
                updateTotal();
            } else {
                DialogUtil.showError(this, "The delete operation cannot be performed.");
            }
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.showError(this, "The delete operation cannot be performed.");
        }
    }

    /**
     * Checks run in a fixed order, and the request is sent only after every one passes. The order
     * is: valid mode, allowed date, per-row cheque numbers, uniform type and book, book
     * confirmation, excess limit, mandatory receipt book, and at least one row. Any failure
     * returns with the rows unchanged.
     */
    final void submitVouchers() {
        Account modeAccount = getSelectedMode();
        if (modeAccount == null) {
            DialogUtil.showError(this, "Enter a valid receipt mode");
            modeCombo.requestFocus();
            return;
        }
        if (!amountFormatter.isDateAllowed(dateField.getDate())) {
            return;
        }
        VoucherRequest voucherRequest = new VoucherRequest();
        // The request mode is "B" when the mode account's group is among the listed group ids,
        // otherwise "C"; the "C" case later words the no-book prompt as "Receipt".
        if (AccountNames.isInGroups(modeAccount.getGroupId(), new long[]{14L, 46L})) {
            voucherRequest.setMode("B");
        } else {
            voucherRequest.setMode("C");
        }
        BigDecimal totalAmount = BigDecimal.ZERO;
        for (int i = 0; i < vouchers.size(); i++) {
            VoucherEntry entry = vouchers.elementAt(i);
            if (ExtraQtyCalculator.getInstance().isChequeNoMissing(entry, modeAccount, paymentCheck.isSelected() ? "P" : "R")) {
                // Row numbers in the message are 1-based, so the first row is reported as row 1.
                DialogUtil.showError(this, "Cheque Number Mandatory \n Not entered at Row " + (i + 1));
                return;
            }
            totalAmount = totalAmount.add(entry.getAmount());
            // Every row gets the boy id of the current boyCombo selection, replacing the id
            // stored when the row was added.
            Account boyAccount = dataService.getAccount(boyCombo.getText());
            entry.setBoyId(boyAccount == null ? 0L : boyAccount.getBoyId());
        }
        // The date is converted to a java.sql.Date for the request.
        voucherRequest.setDate(AppPreferences.toSqlDate(dateField.getDate()));
        voucherRequest.setVoucherType(paymentCheck.isSelected() ? "P" : "R");
        voucherRequest.setAccountId(modeAccount.getId());
        // The request's book id is the first key of the loaded cheques, the requested book that
        // addEntry gave the rows. With no cheques loaded it is left unset here, and
        // validateEntries compares every row against it.
        if (availableCheques != null) {
            // Only the first key is read; availableCheques is expected to hold the requested
            // book's cheques.
            voucherRequest.setChequeBookId(availableCheques.entrySet().iterator().next().getKey());
        }
        String msg;
        // validateEntries returns an empty string when every row matches; otherwise its message is
        // shown and nothing is sent.
        if (!(msg = validateEntries(voucherRequest)).isEmpty()) {
            DialogUtil.showError(null, msg);
            return;
        }
        // When cheque books are enabled for this mode and direction but the request carries book
        // id 0, the user must confirm with answer 0 to go on.
        if (ChequeBookManager.getInstance().isChequeBookEnabled(modeAccount.getId(), paymentCheck.isSelected())) {
            if (voucherRequest.getChequeBookId() == 0) {
                if (DialogUtil.confirm(topComponent, (voucherRequest.getMode().equals("C") ? "Receipt" : "Cheque") + " Number not selected.\nDo you want to continue ", "Close") != 0) {
                    return;
                }
            }
        }

        voucherRequest.setActive(true);
        // The excess limit is checked again over all rows together, not just row by row as in
        // addEntry.
        if (ExtraQtyCalculator.getInstance().isExcessAmount(vouchers)) {
            DialogUtil.showError(topComponent, "Excess Amount Voucher Restricted for this User.");
            return;
        }
        String requestKey = paymentCheck.isSelected() ? "Payment" : "Receipt";
        // For receipts only, a company setting can make a cheque book compulsory; book id 0 then
        // blocks the submit.
        if (!paymentCheck.isSelected() && AppContext.getInstance().getCompanySettings().isChequeBookMandatory()) {
            if (voucherRequest.getChequeBookId() == 0) {
                DialogUtil.showError(null, "Cheque Book Not Selected ");
                return;
            }
        }
        // The empty-list check comes after the others; with no rows the loops above find nothing
        // to report and validateEntries returns an empty string.
        if (vouchers.isEmpty()) {
            DialogUtil.showMessage(topComponent, "Add entry before Submit.");
            return;
        }

        // Amounts are converted in place only once every check above has passed, so a refused submit
        // leaves the rows as entered. divide keeps the dividend's scale and rounds up, so 100.00 at
        // a rate of 3 becomes 33.34.
        if (AppContext.getInstance().getCompanySettings().isForeignCurrency()) {
            totalAmount = BigDecimal.ZERO;
            for (int i = 0; i < vouchers.size(); i++) {
                VoucherEntry entry = vouchers.elementAt(i);
                entry.setAmount(AmountFormatter.toDecimal(entry.getAmount()).abs().divide(
                        AmountFormatter.toDecimal(AppContext.getInstance().getCompanySettings().getExchangeRate()).abs(), BigDecimal.ROUND_CEILING));
                totalAmount = totalAmount.add(entry.getAmount());
            }
        }
        // The rounded total travels as text in the request's old-name field.
        voucherRequest.setOldName(AdcNumberFormatter.getDefault().round(totalAmount).toString());

        // A nonzero originalId, set by loadVoucher and cleared by resetForm, turns the request
        // into a modification of that register cheque.
        voucherRequest.setModifyRequest(originalId > 0);
        voucherRequest.setOriginalId(originalId);
        voucherRequest.setMsg_key("CREATE_PDC");
        voucherRequest.setReqKey(requestKey);
        // The live vouchers Vector is passed, not a new list.
        voucherRequest.setEntries(vouchers);
        dataService.send(voucherRequest);
        // Submit stays disabled after sending until addEntry or resetForm enables it again.
        submitButton.setEnabled(false);
    }

    final void closeForm() {
        // An answer of 0 to the confirmation closes the hosting window; any other answer keeps the
        // form open.
        if (DialogUtil.confirm(topComponent, "Do you want to close this Form ", "Cancel") == 0) {
            topComponent.close();
        }
    }

    /**
     * An unknown or blocked mode clears the combo and returns before any cheque state is touched.
     * A valid mode drops the loaded cheques, the book list and the offered numbers, because books
     * depend on the mode. It then refills the book list and enables the cheque number field.
     */
    final void loadSelectedMode() {
        Account modeAcc = dataService.getAccount(modeCombo.getText());
        if (modeAcc == null || ExtraQtyCalculator.isBlocked(modeAcc.getId())) {
            modeCombo.clear();
            return;
        }
        availableCheques = null;
        chequeBookCombo.setItems((ArrayList) null);
        ((SuggestionField) chequeNoField).setSuggestions(new Vector<>());
        modeCombo.setDescription(AppContext.getInstance().getLedgerDescription(modeCombo.getText()));
        // If any row already has a cheque number, a mode in the listed group without cheque books
        // enabled is refused: the combo is cleared and an error shown. The loop stops at the first
        // such row.
        if (!vouchers.isEmpty()) {
            for (int i = 0; i < vouchers.size(); i++) {
                VoucherEntry entry = vouchers.elementAt(i);
                String chqNo = entry.getChequeNo();
                if (null != chqNo && !chqNo.isEmpty()) {
                    if (AccountNames.isInGroups(modeAcc.getGroupId(), new long[]{12L})) {
                        if (!ChequeBookManager.getInstance().isChequeBookEnabled(modeAcc.getId(), paymentCheck.isSelected())) {
                            modeCombo.setText("");
                            modeCombo.setDescription(null);
                            DialogUtil.showError(this, "You Can Not Proceed Because \n Cheque No. has Exist.");
                            this.voucherTable.getTable().repaint();
                            break;
                        }
                    }
                }
            }
        }
        // Reads modeCombo's text again, so the steps below see the text as the loop above left it.
        Account modeAccount = getSelectedMode();
        this.chequeNoField.setText("");
        this.chequeNoField.setEditable(false);
        if (modeAccount != null) {
            // The book label changes only when cheque books are enabled for this mode; a cash mode
            // reads "Receipt Book", any other "Cheque Book".
            if (ChequeBookManager.getInstance().isChequeBookEnabled(modeAccount.getId(), paymentCheck.isSelected())) {
                if (ExtraQtyCalculator.getInstance().isCashAccount(modeAccount.getId())) {
                    chequeBookLabel.setText("Receipt Book");
                } else {
                    chequeBookLabel.setText("Cheque Book");
                }
            }
            // The boolean passed is the inverse of the payment flag, so a receipt form asks for
            // receipt-side books.
            chequeBookCombo.setItems(ChequeBookManager.getInstance().getChequeBooks(!paymentCheck.isSelected(), getSelectedMode()));

            // The cheque number can be typed only while a mode account resolves.
            this.chequeNoField.setEditable(true);
        }
    }

    /**
     * Offers the chosen book's free cheque numbers. If nothing is loaded yet, it sends a register
     * request and returns with no suggestions. If cheques are loaded, it strips the numbers
     * already on rows from the shared list, offers the rest and pre-fills the first. The strip
     * changes availableCheques itself, so a used number comes back only through
     * deleteSelectedEntry.
     */
    final void loadChequeNumbers() {
        ((SuggestionField) this.chequeNoField).setSuggestions(new Vector<>());
        ChequeBook chequeBook = ChequeBookManager.getInstance().findChequeBook(chequeBookCombo.getText());
        // With no book, or a book name that doesn't resolve, the suggestions stay empty and no
        // request is sent.
        if (chequeBook == null) {
            return;
        }

        // A null availableCheques means the chosen book's register has not arrived yet; the answer
        // comes back later through handleRegisterReport.
        if (availableCheques == null) {
            // The reference tells payment and receipt requests apart and comes back as
            // report.getReference().
            RegisterRequester.getInstance().request(chequeBook.getId(), "CHQ_ISSUE_REC", "PDC_VOUCHER" + (paymentCheck.isSelected() ? "_PAYMENT" : "_RECEIPT"));
        } else {
            Vector cheques = availableCheques.entrySet().iterator().next().getValue();

            // Cheque numbers already used in this voucher are no longer offered.
            vouchers.stream().filter((e) -> (e.getChequeNo() != null)).forEachOrdered((e) -> {
                cheques.remove(e.getChequeNo());
            });

            ((SuggestionField) this.chequeNoField).setSuggestions(cheques);
            // With cheques left, the field gets the first one, so consecutive adds take numbers in
            // list order.
            if (!cheques.isEmpty()) this.chequeNoField.setText(cheques.firstElement().toString());
        }
    }

    /**
     * Handles the answer to loadChequeNumbers' request. Reports of other types are ignored. The
     * cheques are built from the report data, the current mode, the direction and the reference,
     * and the result replaces availableCheques. Unlike loadChequeNumbers, this method neither
     * removes numbers already used by rows nor pre-fills the field.
     */
    public final void handleRegisterReport(RegisterReport report) {
        if (report.getReportType().equals("CHQ_ISSUE_REC")) {
            this.availableCheques = ChequeBookManager.getInstance().getAvailableCheques(report.getData(), getSelectedMode(), paymentCheck.isSelected(), report.getReference());
            if (availableCheques != null) {
                Vector cheques = availableCheques.entrySet().iterator().next().getValue();
                // A register cheque being modified keeps its own number free for it.
                if (originalId != 0) {
                    // loadVoucher sets originalId after resetForm cleared it, so a report arriving
                    // after loadVoucher sees a nonzero id and adds the loaded rows' numbers back.
                    vouchers.stream().map(VoucherEntry::getChequeNo).filter(no -> no != null && !cheques.contains(no)).forEach(cheques::add);
                }
                ((SuggestionField) this.chequeNoField).setSuggestions(cheques);
            }
        }
    }

    final void updateAmountText() {
        // Called after every key in the amount field and on focus loss, so the words always follow
        // the typed text, not the row totals.
        summaryArea.setText(amountFormatter.toWords(amountFormatter.toDecimal(amountField.getText()), true, null));
    }

    /**
     * Rows of 1200.00 and 350.50 give 1550.50, shown through amountFormatter.toWords.
     */
    private void updateTotal() {
        // An empty list gives a total of zero, which is also shown in words.
        BigDecimal total = CollectionUtils.isAnyEmpty(vouchers)
                ? BigDecimal.ZERO : vouchers.stream().map(VoucherEntry::getAmount).reduce(BigDecimal.ZERO, BigDecimal::add);
        totalLabel.setText(amountFormatter.toWords(total, true, null));
    }

    public final void setSubmitEnabled(boolean enabled) {
        submitButton.setEnabled(enabled);
    }

    public final void reloadLookups() {
        // A failure is swallowed; if modeCombo's reload throws, the ledger and boy combos are not
        // reloaded.
        try {
            modeCombo.reload();
            ledgerCombo.reload();
            boyCombo.reload();
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns the form to an empty new voucher while keeping the mode text. Rows, ledger, boy,
     * amount and balance are cleared, and the date is set back to today. loadSelectedMode and
     * loadSelectedLedger then run on the current combo text. The book list is emptied afterwards,
     * after loadSelectedMode has filled it.
     */
    public final void resetForm() {
        vouchers.clear();
        voucherTable.setRows(vouchers);
        boyCombo.setItems(AccountListProvider.getInstance().getAccounts(false));
        chequeNoField.setEditable(false);
        currentBalanceField.setText("0.00");
        ledgerCombo.setText("");
        boyCombo.setText("");
        dateField.setTodayDate(true);
        setSubmitEnabled(true);
        amountField.setText("0.00");
        selectedAccount = null;
        dateField.requestFocus();
        updateAmountText();
        updateTotal();
        // Re-running the mode step clears availableCheques and the offered cheque numbers.
        loadSelectedMode();
        loadSelectedLedger();
        chequeBookCombo.setItems((ArrayList) null);
        voucherTable.setEnabled(true);
        // Cleared last, so the next submit creates a new voucher unless loadVoucher sets it again.
        originalId = 0;
    }

    /**
     * Loads a cheque of the PDC register for modifying: its date, mode, book and collector fill the form, and the cheque
     * (ledger, cheque no., amount, narration) is the voucher's row; the submit then changes that cheque.
     */
    public final void loadVoucher(VoucherRequest voucher) {
        // The reset comes first, so rows and cheques from an earlier voucher can't mix with the
        // loaded ones.
        resetForm();
        dateField.setDate(voucher.getDate());
        // The account must resolve from the request's account id; its name is written into the
        // mode combo and the mode step is run as if the user had picked it.
        modeCombo.setText(dataService.getAccount(voucher.getAccountId()).getName());
        loadSelectedMode();
        ChequeBook book = ChequeNumbers.getInstance().findById(voucher.getChequeBookId());
        if (book != null) {
            chequeBookCombo.setText(book.getName());
            // availableCheques was just cleared, so this sends a register request for the book and
            // the cheques arrive later.
            loadChequeNumbers();
        }
        for (Object row : voucher.getEntries()) {
            VoucherEntry entry = (VoucherEntry) row;
            entry.setAccountName(dataService.getAccount(entry.getLedgerId()).getName());
            entry.setVoucherType(voucher.getVoucherType());
            // The row's debit or credit side follows the panel's payment flag, while its voucher
            // type is copied from the request.
            entry.setDrCr(paymentCheck.isSelected() ? "D" : "C");
            entry.setActive(true);
            // Every row gets the request's book id, so validateEntries accepts the rows against
            // the same book on resubmit.
            entry.setChequeBookId(voucher.getChequeBookId());
            entry.getLocalData().put("Date", voucher.getDate());
            entry.getLocalData().put("Mode", modeCombo.getText());
            // The collector is an account of the cheque's boy; submitVouchers takes the boy from it.
            AppContext.getInstance().getAccounts().stream().filter(a -> entry.getBoyId() > 0 && a.getBoyId() == entry.getBoyId()).findFirst()
                    .ifPresent(a -> boyCombo.setText(a.getName()));
            // For each row whose boy id is positive, the first account with that boy id sets
            // boyCombo; with several rows, the last row that finds a match decides the shown
            // collector.
            vouchers.add(entry);
        }
        voucherTable.setRows(vouchers);
        updateTotal();
        // Set after resetForm and after the rows are loaded, so the register report that follows
        // keeps these rows' cheque numbers free.
        originalId = voucher.getVoucherId();
    }

    /**
     * Resolves the mode combo's text to an account. A blocked mode clears the combo and yields
     * null. Any other text yields what the look-up returns, so every caller checks for null
     * itself.
     */
    private Account getSelectedMode() {
        Account modeAcc = dataService.getAccount(modeCombo.getText());
        if (modeAcc != null && ExtraQtyCalculator.isBlocked(modeAcc.getId())) {
            modeCombo.clear();
            return null;
        }
        return modeAcc;
    }

    /**
     * Reports, with an error dialog, whether another row has the same account name and cheque
     * number. When the row list or the number is empty, as CollectionUtils.isAnyEmpty judges them,
     * nothing is compared. Example: rows "A"/100 and "B"/100; adding "A"/100 is a duplicate,
     * "A"/101 is not.
     */
    private boolean isDuplicateCheque(String accountName, String chequeNo, int editedRow) {
        if (CollectionUtils.isAnyEmpty(vouchers, chequeNo)) {
            return false;
        }
        for (int i = 0; i < vouchers.size(); i++) {
            VoucherEntry entry = vouchers.elementAt(i);
            boolean sameAccount = accountName.equals(entry.getAccountName());
            boolean sameCheque = chequeNo.equals(entry.getChequeNo());
            // With editedRow at -1, the value addEntry passes for a new row, every existing row takes
            // part in the comparison; otherwise only the row at editedRow, the one being edited, is skipped.
            boolean checkRow = !(editedRow != -1 && i == editedRow);
            if (sameAccount && sameCheque && checkRow) {
                DialogUtil.showError(this, "Duplicate Cheque Number.");
                return true;
            }
        }
        return false;
    }

    public boolean showTotalForColumn(int colIndex) {

        // Totals appear under the Sr. No. column and the Amount column.
        return colIndex == 0 || colIndex == 6;
    }

    public Vector getVouchers() {
        return vouchers;
    }

    public boolean isCellEditable(int rowIndex, int colIndex) {
        // Only Amount and Narration cells accept edits in the table.
        return colIndex == 6 || colIndex == 7;
    }

    public int getVisibleColumnCount() {
        // Eight matches the eight entries of getColumnNames and getcolumnClass.
        return 8;
    }

    public Class getcolumnClass(int colIndex) {
        final Class[] classes = {
            IndexRenderer.class, Date.class,
            String.class, String.class, String.class, String.class, BigDecimal.class,
            String.class,};
        // Indexes 0 to 7 only; any other index throws ArrayIndexOutOfBoundsException.
        return classes[colIndex];
    }

    public String[] getColumnNames() {
        return new String[]{
            "Sr. No.", "Date", "Mode", "Account Name",
            "Cheque No.", "Boy Name", "Amount", "Narrration"
        };
    }

    public Object getValueAt(int rowIndex, int colIndex) {
        VoucherEntry entry = vouchers.elementAt(rowIndex);
        switch (colIndex) {
            case 0:
                // Serial numbers are 1-based and follow the row's current position, so they close
                // up after a delete.
                return rowIndex + 1;
            case 1:
                return entry.getLocalData().get("Date");
            case 2:
                return entry.getLocalData().get("Mode");
            case 3:
                return entry.getAccountName();
            case 4:
                return StringMatchUtils.nullToEmpty(entry.getChequeNo());
            case 5:
                // The boy name is looked up from the row's boy id each time the cell is drawn; an
                // unknown id shows an empty cell.
                if (dataService.findBoy(entry.getBoyId()) != null) {
                    return dataService.findBoy(entry.getBoyId()).getName();
                } else {
                    return "";
                }
            case 6:
                return entry.getAmount();
            case 7:
                return entry.getNarration();
            default:
                return "";

        }
    }

    @Override
    public void tableMouseClickedAction(MouseEvent evt) {
    }

    @Override
    public void setTableAttributes() {
        // The Date and Amount columns get their own renderers; the other columns use the table's
        // defaults.
        voucherTable.setColumnRenderer(1, new DateRenderer());
        voucherTable.setColumnRenderer(6, new AmountRenderer());

    }

    @Override
    public void refreshTable() {

    }

    @Override
    public String getReportTitle() {
        return "PDC Voucher";
    }

    @Override
    public void setValueAt(Object value, int row, int col) {
        // A null value leaves the row unchanged. Any exception inside, such as a row index out of
        // range or amount text that can't be parsed, shows one generic error.
        if (value == null) {
            return;
        }
        try {
            VoucherEntry entry = vouchers.elementAt(row);
            switch (col) {
                case 4:
                    String chequeNo = entry.getChequeNo();
                    // The edited row itself is skipped in the duplicate search, so re-entering its
                    // own number is accepted.
                    if (!isDuplicateCheque(entry.getAccountName(), value.toString(), row)) {
                        entry.setChequeNo(value.toString());
                        // The new number is set before validation, because isValidChequeNumber
                        // reads it from the row; if it is refused, the old number is put back.
                        if (!isValidChequeNumber(entry)) {
                            entry.setChequeNo(chequeNo);
                            DialogUtil.showError(this, "Invalid Cheque No.");
                            return;
                        }
                        if (!AccountNames.isInGroups(getSelectedMode().getGroupId(), new long[]{12L})) {
                            entry.setChequeNo(value.toString());
                        }
                        return;
                    }
                    return;
                case 6:
                    // A zero amount is rejected and the row keeps its old amount. As in addEntry, a
                    // negative amount is taken positive, and the total is refreshed.
                    if (MathUtil.isZero(amountFormatter.toDecimal(value.toString()))) {
                        DialogUtil.showError(this, "The Value Of Amount Cannot Be zero");
                    } else {
                        entry.setAmount(amountFormatter.toDecimal(value.toString()).abs());
                        updateTotal();
                    }
                    return;

                case 7:
                    // Narration edits are stored exactly as entered, without trimming.
                    entry.setNarration(value.toString());
            }
        } catch (Exception e) {
            DialogUtil.showError(this, "The Entered value is not valid");
        }

    }

    @Override
    public String getParentName() {
        return PDCVoucherPanel.class.getName();
    }

    @Override
    public void getAddBtnAction() {
    }

    /**
     * Window-wide shortcuts: Ctrl+S submits, Ctrl+W asks to close, Ctrl+F1 adds a row and Ctrl+Y
     * deletes the selected row. WHEN_IN_FOCUSED_WINDOW makes them work whichever field has focus.
     */
    private void registerKeyBoardAction() {
        KeyStroke ctrlSKey = KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK);
        ActionListener submitListener = e -> {
            // Focus moves to Submit before the submit runs, so the field being edited loses focus
            // first.
            submitButton.requestFocus();
            submitVouchers();
        };
        submitButton.registerKeyboardAction(submitListener, ctrlSKey,
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        KeyStroke ctrlWKey = KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.CTRL_MASK);
        ActionListener closeListener = e -> {
            closeForm();
        };
        cancelButton.registerKeyboardAction(closeListener, ctrlWKey, JComponent.WHEN_IN_FOCUSED_WINDOW);

        KeyStroke ctrlF1Key = KeyStroke.getKeyStroke(KeyEvent.VK_F1, InputEvent.CTRL_MASK);
        ActionListener addListener = e -> {
            addEntry();
        };
        addButton.registerKeyboardAction(addListener, ctrlF1Key, JComponent.WHEN_IN_FOCUSED_WINDOW);
        KeyStroke ctrlYKey = KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_MASK);
        ActionListener deleteListener = e -> {
            deleteSelectedEntry();
        };
        deleteButton.registerKeyboardAction(deleteListener, ctrlYKey, JComponent.WHEN_IN_FOCUSED_WINDOW);

    }

    /**
     * A blank number, or an empty book combo, is accepted. If no cheques are loaded, a row tied to
     * a book is refused and a row without one is accepted. Otherwise the number must be in the
     * first loaded cheque list. Example: a book is chosen but its register has not arrived, so a
     * row with a nonzero book id is refused with "Invalid Cheque Number".
     */
    private boolean isValidChequeNumber(VoucherEntry entry) {
        String chequeNo = entry.getChequeNo();
        if (StringMatchUtils.isBlank(chequeNo) || chequeBookCombo.getText().isEmpty()) {
            return true;
        }
        if (availableCheques == null && entry.getChequeBookId() != 0) {
            return false;
        } else if (availableCheques == null) {
            return true;
        }
        return availableCheques.entrySet().iterator().next().getValue().contains(chequeNo);
    }

    /**
     * Returns a message for the first row whose voucher type differs from the panel's direction or
     * whose book id differs from the request's; rows are numbered from 1. Example: book ids 5, 5
     * and 0 against a request book of 5 report row 3. An empty string means every row passed.
     */
    private String validateEntries(VoucherRequest req) {
        for (int i = 0; i < vouchers.size(); i++) {
            VoucherEntry entry = vouchers.get(i);
            String type = paymentCheck.isSelected() ? "P" : "R";
            if (!entry.getVoucherType().equals(type)) {
                return "Diff Voucher Type Found at row: " + (i + 1);
            }
            if (entry.getChequeBookId() != (req.getChequeBookId())) {
                return "Different Cheque Books cannot used in same voucher!\n"
                        + "row: " + (i + 1);
            }
        }
        return "";
    }

    public final void addRecentVouchers(VoucherRequest voucher) {
        if (ExtraQtyCalculator.getInstance().isRecentEntriesEnabled()) {
            try {
                // An empty or missing entry list returns early and skips the table refresh.
                if (CollectionUtils.isAnyEmpty(voucher.getEntries())) {
                    return;
                }
                recentVouchers.addAll(ColorHelper.toVoucherEntries(voucher.getEntries()));
                // Only the five most recent vouchers are kept.
                int size = recentVouchers.size();
                if (size > 5) {
                    for (int i = 0; i < size - 5; i++) {
                        recentVouchers.remove(0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        // The table refresh runs even after a caught exception, but only while recent entries are
        // enabled.
        recentVouchersPanel.setRows(recentVouchers);
        }
    }

    // Handlers invoked by the listener classes registered in initComponents.
    static void onAmountFocusGained(PDCVoucherPanel panel, FocusEvent event) {
        // On focus the whole amount is selected, so typing replaces it rather than appending.
        FieldHighlighter.highlight(panel.amountField, false);
        panel.amountField.selectAll();
    }

    static void onAmountFocusLost(PDCVoucherPanel panel, FocusEvent event) {
        FieldHighlighter.unhighlight(panel.amountField, false);
        // Leaving the field refreshes the amount in words from whatever text remains.
        panel.updateAmountText();
    }

    static void onAmountKey(PDCVoucherPanel panel, KeyEvent event) {
        // Runs on each key event the amount field receives, keeping the words current while
        // typing.
        panel.updateAmountText();
    }

    static void onChequeNoFocusGained(PDCVoucherPanel panel, FocusEvent event) {
        FieldHighlighter.highlight(panel.chequeNoField, false);
    }

    static void onChequeNoFocusLost(PDCVoucherPanel panel, FocusEvent event) {
        FieldHighlighter.unhighlight(panel.chequeNoField, false);
    }

    static void onAddAction(PDCVoucherPanel panel, ActionEvent event) {
        panel.addEntry();
    }

    static void onModeAction(PDCVoucherPanel panel, ActionEvent event) {
        // Reacts only to events from modeCombo.
        if (event.getSource() == panel.modeCombo) {
            // Picking a mode reloads its cheque books and drops any cheques loaded for the old
            // mode.
            panel.loadSelectedMode();
        }
    }

    static void onLedgerAction(PDCVoucherPanel panel, ActionEvent event) {
        if (event.getSource() == panel.ledgerCombo) {
            // Only events from ledgerCombo itself trigger the ledger look-up and its balance
            // display.
            panel.loadSelectedLedger();
        }
    }

    static void onNarrationCheckAction(PDCVoucherPanel panel, ActionEvent event) {
        // Saves the keep-narration choice, which the constructor restores for the next form.
        UserSettings.getInstance().putBoolean("PDCNarration", panel.narrationCheck.isSelected());
    }

    static void onChequeBookAction(PDCVoucherPanel panel, ActionEvent event) {
        // Clearing first makes loadChequeNumbers request the newly chosen book's register instead
        // of reusing the old book's cheques.
        panel.availableCheques = null;
        panel.loadChequeNumbers();
    }

    static void onPaymentCheckAction(PDCVoucherPanel panel, ActionEvent event) {
        // A direction change empties the book list and drops loaded cheques, because books and
        // cheques are loaded per direction; the mode itself is not reloaded here.
        panel.chequeBookCombo.setItems((ArrayList) null);
        panel.availableCheques = null;
    }

    static void onDeleteAction(PDCVoucherPanel panel, ActionEvent event) {
        panel.deleteSelectedEntry();
    }

    static void onSubmitAction(PDCVoucherPanel panel, ActionEvent event) {
        panel.submitVouchers();
    }

    static void onCancelAction(PDCVoucherPanel panel, ActionEvent event) {
        panel.closeForm();
    }
}
