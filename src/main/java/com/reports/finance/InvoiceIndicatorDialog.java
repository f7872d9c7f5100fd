/*
 * Shows print options for a set of stock entries and sends the entries to a sticker printer or an
 * invoice printer, depending on the print mode. The constructor builds the controls and restores
 * the ledger, address and amount-encode checkboxes from user settings. initData must then supply
 * the records and the mode, relabelling and hiding controls before submit runs. Ledger and address
 * clicks are written back to UserSettings by separate listener classes that read this dialog's
 * package-visible fields. In sticker mode, a click that leaves both ledger and amount-encode
 * selected clears the other one. Submit and cancel are reachable by button or by Ctrl+S and
 * Ctrl+W.
 */
package com.reports.finance;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.openide.util.NbBundle;

import com.as.client.asui.common.AmountFormatter;
import com.as.client.asui.common.AppContext;
import com.as.client.asui.common.DialogUtil;
import com.as.common.StockEntry;
import com.as.common.utils.StringMatchUtils;
import com.as.common.utils.UserSettings;
import com.as.financeprint.InvoicePrinter;
import com.as.financeprint.StickerPrinter;

public class InvoiceIndicatorDialog extends JDialog {

    private DataService dataSource;
    /**
     * Records to print, set by initData; null until then.
     */
    private Vector selectedRecords = null;
    private AmountFormatter formatter;
    /**
     * Print mode from initData. It is package-visible so SaveOptionsListener can apply the
     * sticker-only rule.
     */
    String printMode;

    public InvoiceIndicatorDialog(DataService dataSource) {
        // Parented to the application's main frame.
        super(AppContext.getInstance().getMainFrame());
        this.dataSource = dataSource;
        this.formatter = AppContext.getInstance().getAmountFormatter();
        initComponents();
    }

    public final void initData(Vector records, String printMode) {
        this.selectedRecords = records;
        this.printMode = printMode;
        // Amount-encode is hidden for every mode except STICKER, which shows it again below.
        amountEncodeCheckBox.setVisible(false);
        if (StringMatchUtils.equalsAny(this.printMode, new String[]{"STICKER"})) {
            this.identifierField.setVisible(false);
            this.identifierLabel.setVisible(false);
            this.copiesField.setText("1");
            // In sticker mode the ledger and address boxes only get new labels; their stored
            // settings and the values passed to the printer are read the same way.
            this.ledgerCheckBox.setText("Amount");
            this.addressCheckBox.setText("Adjustment");
            this.amountEncodeCheckBox.setVisible(true);
            this.amountEncodeCheckBox.setText("Amount Encoded");
        } else {

            // The identifier stays hidden here too, yet its text, as set from the bundle, is still
            // sent to the invoice printer.
            this.identifierField.setVisible(false);
            this.identifierLabel.setVisible(false);

            // At least one record is needed here, since elementAt(0) throws on an empty Vector.
            // The first record's print count, when present, replaces the default copies text.
            StockEntry firstEntry = (StockEntry) records.elementAt(0);
            if (firstEntry.getNoOfPrints() != null) {
                this.copiesField.setText(firstEntry.getNoOfPrints());
            }
        }
        // Repacks so the dialog size follows the controls just hidden or shown.
        pack();
    }

    final void submit() {
        // A copies value that toInt reads as 0 shows a message, selects the text for retyping and
        // stops the submit.
        if (formatter.toInt(copiesField.getText()) == 0) {
            DialogUtil.showMessage(AppContext.getInstance().getMainFrame(), "Enter Numeric Values");
            copiesField.selectAll();
            copiesField.requestFocus();
            return;
        }
        // Sticker printing gets the copies as an int and leaves the dialog open; invoice printing
        // gets the raw copies text and the identifier, then disposes of the dialog.
        if (StringMatchUtils.equalsAny(printMode, new String[]{"STICKER"})) {
            StickerPrinter stickerPrinter = new StickerPrinter();
            stickerPrinter.print(selectedRecords, ledgerCheckBox.isSelected(), addressCheckBox.isSelected(), amountEncodeCheckBox.isSelected(), formatter.toInt(copiesField.getText()));
        } else {
            InvoicePrinter invoicePrinter = new InvoicePrinter();
            invoicePrinter.print(selectedRecords, ledgerCheckBox.isSelected(), addressCheckBox.isSelected(), identifierField.getText(), copiesField.getText());
            dispose();
        }
    }

    final void cancel() {
        int answer = DialogUtil.confirm(AppContext.getInstance().getMainFrame(), "Do you want to Close this form. ", "Cancel");
        // Only an explicit Yes closes the dialog; any other answer leaves it open.
        if (answer == JOptionPane.YES_OPTION) {
            dispose();
        }
    }

    // Ledger printing and amount encoding exclude each other for stickers
    final void amountEncodeCheckBoxActionPerformed(ActionEvent e) {
        // Both flags are saved before the clash check, so clearing ledger below must also
        // overwrite its stored value.
        UserSettings.getInstance().putBoolean("chkAmountEncode_SALE", amountEncodeCheckBox.isSelected());
        UserSettings.getInstance().putBoolean("chkledger", ledgerCheckBox.isSelected());
        if (StringMatchUtils.equalsAny(printMode, new String[]{"STICKER"})) {
            if (amountEncodeCheckBox.isSelected() && ledgerCheckBox.isSelected()) {
                ledgerCheckBox.setSelected(false);
                UserSettings.getInstance().putBoolean("chkledger", false);
            }
        }
    }
    private JPanel contentPanel;
    /**
     * The checkboxes are package-visible so the option listeners can read and change them.
     */
    JCheckBox addressCheckBox;
    JCheckBox amountEncodeCheckBox;
    private JButton cancelButton;
    JCheckBox ledgerCheckBox;
    private JButton submitButton;
    private JLabel copiesLabel;
    private JLabel identifierLabel;
    private JTextField copiesField;
    private JTextField identifierField;
    
    private void initComponents() {
        contentPanel = new JPanel();
        ledgerCheckBox = new JCheckBox();
        addressCheckBox = new JCheckBox();
        identifierLabel = new JLabel();
        identifierField = new JTextField();
        submitButton = new JButton();
        cancelButton = new JButton();
        copiesLabel = new JLabel();
        copiesField = new JTextField();
        amountEncodeCheckBox = new JCheckBox();
        
        // Closing the window disposes of it directly, without the confirmation that cancel asks
        // for.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        
        // Texts come from this class's resource bundle; initData may replace some of them in
        // sticker mode.
        ledgerCheckBox.setText(NbBundle.getMessage(InvoiceIndicatorDialog.class, "ContainerDialog.chkledger.text"));
        ledgerCheckBox.addActionListener(new SaveOptionsListener(this));
        
        addressCheckBox.setText(NbBundle.getMessage(InvoiceIndicatorDialog.class, "ContainerDialog.chkAddress.text"));
        addressCheckBox.addActionListener(new SaveAddressOptionListener(this));
        
        identifierLabel.setText(NbBundle.getMessage(InvoiceIndicatorDialog.class, "ContainerDialog.jLabel1.text"));
        
        identifierField.setText(NbBundle.getMessage(InvoiceIndicatorDialog.class, "ContainerDialog.txtIdentifier.text"));
        
        submitButton.setText(NbBundle.getMessage(InvoiceIndicatorDialog.class, "ContainerDialog.btnSubmit.text"));
        submitButton.addActionListener(new SubmitListener2(this));
        
        cancelButton.setText(NbBundle.getMessage(InvoiceIndicatorDialog.class, "ContainerDialog.btnCancel.text"));
        cancelButton.addActionListener(new CancelListener2(this));
        
        copiesLabel.setText(NbBundle.getMessage(InvoiceIndicatorDialog.class, "ContainerDialog.jLabel2.text"));
        
        copiesField.setText(NbBundle.getMessage(InvoiceIndicatorDialog.class, "ContainerDialog.txtNoofprints.text"));
        
        amountEncodeCheckBox.setText(NbBundle.getMessage(InvoiceIndicatorDialog.class, "ContainerDialog.chkAmountEncode.text"));
        amountEncodeCheckBox.addActionListener(new EventForwarder(this));
        
        // Labels sit in one column and fields in the next, with the checkbox row and the
        // submit/cancel pair aligned to the trailing edge.
        GroupLayout contentPanelLayout = new GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        contentPanelLayout.setHorizontalGroup(
                contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(contentPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(copiesLabel)
                .addComponent(identifierLabel))
                .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, contentPanelLayout.createSequentialGroup()
                .addComponent(submitButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton))
                .addGroup(GroupLayout.Alignment.TRAILING, contentPanelLayout.createSequentialGroup()
                .addComponent(amountEncodeCheckBox, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(ledgerCheckBox, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(addressCheckBox))
                .addGroup(contentPanelLayout.createSequentialGroup()
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(copiesField,  GroupLayout.Alignment.TRAILING)
                .addComponent(identifierField,  GroupLayout.Alignment.TRAILING))))
                .addContainerGap())
        );
        
        // Both labels share one width so the two fields line up.
        contentPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{identifierLabel, copiesLabel});
        
        contentPanelLayout.setVerticalGroup(
                contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(contentPanelLayout.createSequentialGroup()
                .addGap(21, 21, 21)
                .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                .addComponent(identifierLabel)
                .addComponent(identifierField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                .addComponent(copiesLabel)
                .addComponent(copiesField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 4, Short.MAX_VALUE)
                .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                .addComponent(amountEncodeCheckBox, GroupLayout.PREFERRED_SIZE, 22, Short.MAX_VALUE)
                .addComponent(ledgerCheckBox, GroupLayout.PREFERRED_SIZE, 22, Short.MAX_VALUE)
                .addComponent(addressCheckBox, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(cancelButton)
                .addComponent(submitButton))
                .addContainerGap())
        );
        
        // Ties the heights of both labels and the identifier field together.
        contentPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[]{identifierLabel, copiesLabel, identifierField});
        
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(contentPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(contentPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        pack();

        setTitle("Invoice Indicator:" + "www.billingsuite.example");

        // Ctrl+S anywhere in the focused window moves focus to the submit button and then runs
        // submit, the same call SubmitListener2 makes on a click.
        KeyStroke keyS = KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK);
        ActionListener saveListener = (e) -> {
            submitButton.requestFocus();
            submit();
        };
        submitButton.registerKeyboardAction(saveListener, keyS, JComponent.WHEN_IN_FOCUSED_WINDOW);

        // Ctrl+W runs cancel, so the same confirmation appears.
        KeyStroke keyW = KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.CTRL_MASK);

        ActionListener cancelListener = (e) -> {
            cancel();
        };

        cancelButton.registerKeyboardAction(cancelListener, keyW, JComponent.WHEN_IN_FOCUSED_WINDOW);

        // setSelected fires no action event, so restoring these states runs none of the save
        // listeners or the sticker clash rule, and ledger and amount-encode can both come back
        // selected.
        addressCheckBox.setSelected(UserSettings.getInstance().getBoolean("chkAddress", false));
        ledgerCheckBox.setSelected(UserSettings.getInstance().getBoolean("chkledger", false));
        amountEncodeCheckBox.setSelected(UserSettings.getInstance().getBoolean("chkAmountEncode_SALE", false));
    }
}
