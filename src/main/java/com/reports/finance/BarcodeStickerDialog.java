/*
 * Shows a dialog where the user picks a sticker type, a sheet type, a number of copies and a set
 * of print options, then prints barcode stickers for the items handed in by the caller. The
 * constructor restores the last choices from UserSettings. Each check box is written back as soon
 * as it changes, while sticker type, sheet type and copies are written only by
 * saveSettingsAndClose after a print. A single shared instance lives in the static field until
 * confirmClose or saveSettingsAndClose clears it. Callers must call setItems before
 * setTransactionType, because setTransactionType reads items and for GR_STICKER rewrites them;
 * printStickers then turns items into stickers according to the transaction type and sends them to
 * a printer or to the controller.
 */
package com.reports.finance;

import adcnumberformatter.AdcNumberFormatter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
 * Only getInstance creates this dialog, since the constructor is private; its parent is the
 * application's main frame.
 */
public class BarcodeStickerDialog extends JDialog
{

    /**
     * Used to send bundle quantity sticker requests and to look up account names for GR_STICKER
     * items; it is fixed by the first getInstance call for the life of that instance.
     */
    private DataService controller = null;
    /**
     * Set to null by confirmClose and saveSettingsAndClose, so the next getInstance builds a fresh
     * dialog that reads the saved settings again.
     */
    public static BarcodeStickerDialog instance;
    /**
     * Taken once from the application context; for INDICATOR stickers it turns the copies text and
     * the item prices into ints.
     */
    private final com.as.client.asui.common.AmountFormatter formatter;
    /**
     * Null until setTransactionType is called; it selects the branch taken both in
     * setTransactionType and in printStickers.
     */
    private String transactionType;

    private BarcodeStickerDialog(DataService controller)
    {
        super(com.as.client.asui.common.AppContext.getInstance().getMainFrame());
        this.controller = controller;
        formatter = com.as.client.asui.common.AppContext.getInstance().getAmountFormatter();
        // initComponents must run first, because every line below uses components it creates.
        initComponents();
        // Register KeyStroke to Close the Dialog 
        KeyStroke cancelKeyStroke = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_W, java.awt.event.InputEvent.CTRL_MASK);
        // Ctrl+W anywhere in the focused dialog goes through the same confirmation as the Cancel
        // button.
        ActionListener cancelListener = (ActionEvent e) -> {
            confirmClose();
        };
        cancelButton.registerKeyboardAction(cancelListener, cancelKeyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        // Register KeyStroke to print the stickers
        KeyStroke saveKeyStroke = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_S, java.awt.event.InputEvent.CTRL_MASK);
        // Ctrl+S starts printing exactly like the Print button, including all of its input checks.
        ActionListener printListener = (ActionEvent e) -> {
            printStickers();
        };
        printButton.registerKeyboardAction(printListener, saveKeyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        // These labels are compared by exact text in printStickers and stickerTypeActionPerformed,
        // so renaming one here needs the same change in those places.
        List<String> stickerList = new ArrayList<String>();
        stickerList.add("A4 Sticker");
        stickerList.add("25*50*2 Sticker");
        stickerList.add("50*50*2 Sticker");
        stickerList.add("38*38 Sticker");
        stickerList.add("100*50 Sticker");
        stickerTypeCombo.setItems(stickerList);
        sheetTypeCombo.setItems(com.as.client.asui.common.SheetTypeProvider.getInstance().getSheetTypes());
        this.setTitle("Barcode Sticker");
        // Replaces the text set in initComponents; a saved copies value read further down replaces
        // it again.
        copiesField.setText("1");

        /**
         * Checkbox selection depending upon User settings
         */
        bundleQtyCheckBox.setSelected(com.as.common.utils.UserSettings.getInstance().getBoolean("chkMrpAmt"));
        invoiceCheckBox.setSelected(com.as.common.utils.UserSettings.getInstance().getBoolean("chkInv"));
        accountCheckBox.setSelected(com.as.common.utils.UserSettings.getInstance().getBoolean("chkAccnt"));
        dateCheckBox.setSelected(com.as.common.utils.UserSettings.getInstance().getBoolean("chkDate"));
        quantityCheckBox.setSelected(com.as.common.utils.UserSettings.getInstance().getBoolean("chkQty"));
        amountCheckBox.setSelected(com.as.common.utils.UserSettings.getInstance().getBoolean("chkAmt"));
        encodedAmountCheckBox.setSelected(com.as.common.utils.UserSettings.getInstance().getBoolean("chkAmtEncoded"));
        barcodeCheckBox.setSelected(com.as.common.utils.UserSettings.getInstance().getBoolean("chkBarcode"));
        barcodeValueCheckBox.setSelected(com.as.common.utils.UserSettings.getInstance().getBoolean("chkBarcodeValue"));
        // saveSettingsAndClose stores each of these settings as a one-element Vector, so only
        // element 0 is read; a null Vector means nothing was saved yet, and the default stays.
        Vector stickerType = com.as.common.utils.UserSettings.getInstance().getVector("Print_type");
        if (stickerType != null) {
            stickerTypeCombo.setText(stickerType.elementAt(0).toString());
            if (stickerType.elementAt(0).toString() != null) {
                if (stickerType.elementAt(0).toString().equals("A4 Sticker")) {
                    // For a restored A4 choice, the sheet type and copies inputs are locked in the
                    // same way stickerTypeActionPerformed locks them when the user picks A4.
                    sheetTypeCombo.setInputEnabled(false);
                    copiesField.setEditable(false);
                }
            }
        }
        Vector sheetType = com.as.common.utils.UserSettings.getInstance().getVector("sheetType");
        if (sheetType != null) {
            sheetTypeCombo.setText(sheetType.elementAt(0).toString());
        }
        Vector copies = com.as.common.utils.UserSettings.getInstance().getVector("noofcopies");
        if (copies != null) {
            copiesField.setText(copies.elementAt(0).toString());
        }
        addWindowListener(new DialogWindowListener(this));
    }
    /**
     * This keeps one dialog until it is closed through confirmClose or saveSettingsAndClose. While
     * an instance exists, the controller passed in is ignored.
     */
    public static BarcodeStickerDialog getInstance(DataService controller)
    {
        if (instance == null) {
            instance = new BarcodeStickerDialog(controller);
        }
        return instance;
    }

    /**
     * Reached from the Cancel button and from Ctrl+W; unlike saveSettingsAndClose, it leaves the
     * stored sticker type, sheet type and copies as they were.
     */
    final void confirmClose()
    {
        int yesNo = com.as.client.asui.common.DialogUtil.confirm(this, "Do you want to close this form", "Cancel");
        // Only a yes closes the dialog and clears the shared instance. Any other answer
        // leaves both as they are.
        if (yesNo == JOptionPane.YES_OPTION) {
            instance = null;
            this.dispose();
        }
    }

    /**
     * Checks the form, builds the sticker list from items according to transactionType, and hands
     * it to one of several printers. On an early return for bad input the dialog stays open and
     * nothing is saved; otherwise the settings are stored and the dialog closes.
     */
    final void printStickers()
    {
        // An empty or null sticker type skips all printing and ends in the message at the bottom
        // of this method.
        if ((stickerTypeCombo.getText() != null) && (!stickerTypeCombo.getText().isEmpty())) {
            if (stickerTypeCombo.getText().equals("A4 Sticker")) {
                // A4 stickers for INDICATOR use their own printer. Only the raw items, the account
                // check box and the copies text are passed to it; the sheet type plays no part.
                if (com.as.common.utils.StringMatchUtils.equalsAny(transactionType, new String[]{"INDICATOR"})) {
                    com.as.financeprint.IndicatorStickerPrinter indicatorPrinter = new com.as.financeprint.IndicatorStickerPrinter();
                    indicatorPrinter.print(items, accountCheckBox.isSelected(), accountCheckBox.isSelected(), null, copiesField.getText());
                    this.dispose();
                } else {
                    // Any other A4 case prints the raw items as they are, and none of the dialog's
                    // options are applied.
                    com.as.client.asui.common.A4StickerPrinter a4Printer = new com.as.client.asui.common.A4StickerPrinter();
                    a4Printer.setItems(items);
                    a4Printer.print();
                }
            } else {
                // Non-A4 stickers need a sheet type and a copies value. The checks run in this
                // order, and the first one that fails puts the focus back on its field with the
                // text selected.
                if ((sheetTypeCombo.getText() == null) || (sheetTypeCombo.getText().isEmpty())) {
                    com.as.client.asui.common.DialogUtil.showMessage(com.as.client.asui.common.AppContext.getInstance().getMainFrame(), "Please select valid sheet type");
                    sheetTypeCombo.textField.requestFocus();
                    sheetTypeCombo.textField.selectAll();
                    return;
                } else if ((copiesField.getText() == null) || (copiesField.getText().isEmpty())) {
                    com.as.client.asui.common.DialogUtil.showMessage(com.as.client.asui.common.AppContext.getInstance().getMainFrame(), "Please enter Valid No of Copies");
                    copiesField.requestFocus();
                    copiesField.selectAll();
                    return;
                }
                // This sheet type is offered in the list but refused for barcode stickers; the
                // user has to pick another one before anything prints.
                if (sheetTypeCombo.getText().equals("25 X 33 3Pcs")) {
                    com.as.client.asui.common.DialogUtil.showMessage(com.as.client.asui.common.AppContext.getInstance().getMainFrame(), "Barcode Sheet type not support \n Please change Sheet type");
                    sheetTypeCombo.textField.requestFocus();
                    sheetTypeCombo.textField.selectAll();
                    return;
                }
                // Collects the stickers handed to the printer; each branch below fills it in its
                // own way.
                Vector<com.as.common.StickerItem> stickers = new Vector<com.as.common.StickerItem>();
                if (com.as.common.utils.StringMatchUtils.equalsAny(transactionType, new String[]{"INDICATOR"})) {
                    // For INDICATOR the items must be StockEntry objects, otherwise the cast fails
                    // with a ClassCastException.
                    for (com.as.common.StockEntry entry : (Vector<com.as.common.StockEntry>) items) {
                        com.as.common.StickerItem sticker = new com.as.common.StickerItem();
                        sticker.setItemCode(entry.getItemCode());
                        sticker.setItemName(entry.getItemName());
                        sticker.setPrice(entry.getPrice());
                        sticker.setLabel(entry.getLabel());
                        sticker.setBatch(entry.getBatch());
                        sticker.setOldName(entry.getOldName());
                        sticker.setUnit(entry.getUnit());
                        sticker.setQuantity(entry.getQty());
                        // The price that stays on the sticker is the entry's value scaled by the
                        // entry's price read as an int; it replaces the price set a few lines
                        // above.
                        sticker.setPrice(com.as.client.asui.common.AmountFormatter.scale(entry.getValue(), formatter.toInt(entry.getPrice())));
                        // If copies is 0 or less, the loop below adds no stickers for this entry.
                        int copies = formatter.toInt(copiesField.getText());
                        // one sticker per copy, each labelled with its copy number
                        for (int i = 0; i < copies; i++) {
                            // With copies 3, one entry yields three clones labelled "1 / 3", "2 /
                            // 3" and "3 / 3", each with quantity 1; each clone is taken after the
                            // label for that pass is set.
                            sticker.setLabel((i + 1) + " / " + copies);
                            sticker.setQuantity(BigDecimal.ONE);
                            stickers.add(sticker.clone());
                        }
                    }
                } else {
                    // For other types the items must already be StickerItem objects (GR_STICKER
                    // items are converted in setTransactionType). Each item object itself receives
                    // the copies value as its quantity and is added, so the caller's items change
                    // too.
                    for (com.as.common.StickerItem sticker : (Vector<com.as.common.StickerItem>) items) {
                        sticker.setQuantity(com.as.client.asui.common.AppContext.getInstance().getAmountFormatter().toDecimal(copiesField.getText()));
                        stickers.add(sticker);
                    }
                }
                // assigning data and initiating the barcode sticker report
                com.as.common.messages.AltUnitReportMessage altUnitMsg = new com.as.common.messages.AltUnitReportMessage();
                // SheetTypeCodes turns the sheet type text into the code that the message carries.
                altUnitMsg.setSheetType(com.as.client.asui.common.SheetTypeCodes.getInstance().codeOf(sheetTypeCombo.getText()));
                altUnitMsg.setItems(stickers);
                // A4 never reaches this switch; a sticker type text that is not listed leaves the
                // layout unset.
                switch (stickerTypeCombo.getText()) {
                    case "25*50*2 Sticker":
                        altUnitMsg.setStickerLayout(1L);
                        break;
                    case "50*50*2 Sticker":
                        altUnitMsg.setStickerLayout(2L);
                        break;
                    case "38*38 Sticker":
                        altUnitMsg.setStickerLayout(3L);
                        break;
                    case "100*50 Sticker":
                        altUnitMsg.setStickerLayout(4L);
                        break;
                    default:
                        break;
                }
                // Each of the nine check boxes sets exactly one flag of the message, in the
                // pairing shown here.
                altUnitMsg.setShowAccount(accountCheckBox.isSelected());
                altUnitMsg.setShowDate(dateCheckBox.isSelected());
                altUnitMsg.setShowInvoice(invoiceCheckBox.isSelected());
                altUnitMsg.setPrintRequest(quantityCheckBox.isSelected());
                altUnitMsg.setDeletionRequest(amountCheckBox.isSelected());
                altUnitMsg.setDirectPrintRequest(encodedAmountCheckBox.isSelected());
                altUnitMsg.setShowBarcodeValue(barcodeValueCheckBox.isSelected());
                altUnitMsg.setModifyRequest(barcodeCheckBox.isSelected());
                altUnitMsg.setDuplicateRequest(bundleQtyCheckBox.isSelected());
                // bundle quantity stickers are sent through the controller, except for GR_STICKER
                if (bundleQtyCheckBox.isSelected()) {
                    if (!"GR_STICKER".equals(transactionType)) {
                        altUnitMsg.setAction("BNDL_QTY_PRINTSTICKER");
                        // Sending through the controller replaces local printing: the settings are
                        // saved, the dialog closes and BarcodePrinter is not used.
                        controller.send(altUnitMsg);
                        saveSettingsAndClose();
                        return;
                    } else {
                        // GR_STICKER keeps the flag set and falls through to local printing, like
                        // a request without bundle quantity.
                        altUnitMsg.setDuplicateRequest(true);
                    }
                }
                // Reached by every non-A4 request that was not sent through the controller.
                com.as.client.asui.common.BarcodePrinter barcodePrinter = new com.as.client.asui.common.BarcodePrinter();
                barcodePrinter.print(altUnitMsg);
            }
            // Reached after every print path, A4 included, so the choices are saved and the shared
            // instance is cleared.
            saveSettingsAndClose();
        } else {
            // No sticker type was chosen: the dialog stays open and nothing is saved.
            com.as.client.asui.common.DialogUtil.showMessage(com.as.client.asui.common.AppContext.getInstance().getMainFrame(), "Please select valid sticker");
            stickerTypeCombo.textField.requestFocus();
            stickerTypeCombo.textField.selectAll();
        }
    }
    /**
     * Must be called after setItems, because the INDICATOR and GR_STICKER branches read items;
     * while items is null, those branches leave the form and items unchanged.
     */
    public final void setTransactionType(String type)
    {
        this.transactionType = type;
        if ("PURCHASE_RETURN".equals(this.transactionType)) {
            // setSelected does not fire the box's ActionListener, so the stored bundle quantity
            // preference is kept. With the box hidden and cleared, printStickers never takes the
            // controller path for this type.
            bundleQtyCheckBox.setSelected(false);
            bundleQtyCheckBox.setVisible(false);
        } else if (com.as.common.utils.StringMatchUtils.equalsAny(type, new String[]{"INDICATOR"})) {
            barcodeValueCheckBox.setText("Print Bundle");
            if (items != null) {
                // Here items must hold StockEntry objects and must not be empty, since
                // firstElement on an empty Vector throws NoSuchElementException.
                long bundleQty = ((com.as.common.StockEntry) items.firstElement()).getBundleQuantity();
                // A bundle quantity of 12 gives a copies text of "12"; 0 or a negative value falls
                // back to "1".
                copiesField.setText(bundleQty > 0 ? bundleQty + "" : 1 + "");
            }
        } else if (com.as.common.utils.StringMatchUtils.equalsAny(type, new String[]{"GR_STICKER"})) {
            // Converts each GoodsReceiptDetail into a StickerItem, so that printStickers can treat
            // GR_STICKER items like any other StickerItem list.
            Vector stickers = new Vector();
            if (items != null) {
                for (int i = 0;
                        i < items.size(); i++) {
                    com.as.common.messages.GoodsReceiptDetail receiptDetail = (com.as.common.messages.GoodsReceiptDetail) items.elementAt(i);
                    com.as.common.StickerItem sticker = new com.as.common.StickerItem();
                    BigDecimal mrp = receiptDetail.getMrp();
                    // The MRP is rounded by the default AdcNumberFormatter and stored as text in
                    // the old name field.
                    sticker.setOldName(AdcNumberFormatter.getDefault().round(mrp).toString());
                    // An account id above zero is resolved to the account's name through the
                    // controller; any other id leaves an empty flag message.
                    if (receiptDetail.getAccountId() > 0) {
                        sticker.setFlagMessage(controller.getAccount(receiptDetail.getAccountId()).getName());
                    } else {
                        sticker.setFlagMessage("");
                    }
                    BigDecimal purchaseRate = receiptDetail.getPurchaseRate();
                    sticker.setAmount(AdcNumberFormatter.getDefault().round(purchaseRate));
                    sticker.setGroupName(receiptDetail.getGroupName());
                    sticker.setItemCode(receiptDetail.getItemCode());
                    sticker.setItemCode(receiptDetail.getItemId());
                    sticker.setBatch(receiptDetail.getBatch());
                    sticker.setBatch(receiptDetail.getBatchNo());
                    stickers.add(sticker);
                }
                // The Vector passed to setItems is emptied and refilled in place, so the caller's
                // own Vector now holds StickerItem objects. This conversion must run only once per
                // Vector, because a second pass would cast StickerItem objects to
                // GoodsReceiptDetail and fail.
                items.clear();
                items.addAll(stickers);
            }
        }
    }
    /**
     * A raw Vector whose element type depends on transactionType: StockEntry for INDICATOR,
     * GoodsReceiptDetail converted to StickerItem for GR_STICKER, and StickerItem for the other
     * non-A4 prints.
     */
    private Vector items;


    /**
     * Keeps a reference to the caller's Vector, not a copy, so changes made by this dialog are
     * visible to the caller, and changes made by the caller are visible here.
     */
    public final void setItems(Vector items)
    {
        this.items = items;
    }

    /**
     * Stores sticker type, sheet type and copies as one-element Vectors under the keys the
     * constructor reads, then disposes the dialog and clears the shared instance. Check box states
     * are not saved here, because each handler stores its own.
     */
    private void saveSettingsAndClose()
    {
        Vector stickerType = new Vector();
        stickerType.add(stickerTypeCombo.getText());
        com.as.common.utils.UserSettings.getInstance().putVector(stickerType, "Print_type");
        Vector sheetType = new Vector();
        sheetType.add(sheetTypeCombo.getText());
        com.as.common.utils.UserSettings.getInstance().putVector(sheetType, "sheetType");
        Vector copies = new Vector();
        copies.add(copiesField.getText());
        com.as.common.utils.UserSettings.getInstance().putVector(copies, "noofcopies");
        this.dispose();
        instance = null;
    }

    // A4 stickers need neither a sheet type nor a number of copies
    void stickerTypeActionPerformed(ActionEvent evt)
    {
        if ("A4 Sticker".equals(stickerTypeCombo.getText())) {
            sheetTypeCombo.setInputEnabled(false);
            copiesField.setEditable(false);
            return;
        }
        // Any other type, including an empty text, unlocks both inputs again.
        sheetTypeCombo.setInputEnabled(true);
        copiesField.setEditable(true);
    }

    void printButtonActionPerformed(ActionEvent evt)
    {
        printStickers();
    }

    void cancelButtonActionPerformed(ActionEvent evt)
    {
        confirmClose();
    }

    void accountCheckBoxActionPerformed(ActionEvent evt)
    {
        // Each check box handler stores its new state at once under the key the constructor reads
        // back, so the choice is kept even if the dialog is later cancelled.
        com.as.common.utils.UserSettings.getInstance().putBoolean("chkAccnt", accountCheckBox.isSelected());
    }

    void dateCheckBoxActionPerformed(ActionEvent evt)
    {
        com.as.common.utils.UserSettings.getInstance().putBoolean("chkDate", dateCheckBox.isSelected());
    }

    void invoiceCheckBoxActionPerformed(ActionEvent evt)
    {
        com.as.common.utils.UserSettings.getInstance().putBoolean("chkInv", invoiceCheckBox.isSelected());
    }

    void quantityCheckBoxActionPerformed(ActionEvent evt)
    {
        com.as.common.utils.UserSettings.getInstance().putBoolean("chkQty", quantityCheckBox.isSelected());
    }

    // amount and encoded amount exclude each other
    void amountCheckBoxActionPerformed(ActionEvent evt)
    {
        // setSelected does not fire the other box's ActionListener, so both keys are written here
        // to keep the stored pair in step with the screen. For example, checking amount while
        // encoded amount is on clears encoded amount and stores chkAmt true and chkAmtEncoded
        // false.
        if (encodedAmountCheckBox.isSelected() && amountCheckBox.isSelected()) {
            encodedAmountCheckBox.setSelected(false);
        }
        com.as.common.utils.UserSettings.getInstance().putBoolean("chkAmt", amountCheckBox.isSelected());
        com.as.common.utils.UserSettings.getInstance().putBoolean("chkAmtEncoded", encodedAmountCheckBox.isSelected());
    }

    void barcodeCheckBoxActionPerformed(ActionEvent evt)
    {
        com.as.common.utils.UserSettings.getInstance().putBoolean("chkBarcode", barcodeCheckBox.isSelected());
    }

    void barcodeValueCheckBoxActionPerformed(ActionEvent evt)
    {
        com.as.common.utils.UserSettings.getInstance().putBoolean("chkBarcodeValue", barcodeValueCheckBox.isSelected());
    }

    void bundleQtyCheckBoxActionPerformed(ActionEvent evt)
    {
        // The constructor restores this box from the same key, so the key name and the box must
        // change together.
        com.as.common.utils.UserSettings.getInstance().putBoolean("chkMrpAmt", bundleQtyCheckBox.isSelected());
    }

    void encodedAmountCheckBoxActionPerformed(ActionEvent evt)
    {
        // Mirror of amountCheckBoxActionPerformed: here a newly checked encoded amount box clears
        // the amount box.
        if (encodedAmountCheckBox.isSelected() && amountCheckBox.isSelected()) {
            amountCheckBox.setSelected(false);
        }
        com.as.common.utils.UserSettings.getInstance().putBoolean("chkAmt", amountCheckBox.isSelected());
        com.as.common.utils.UserSettings.getInstance().putBoolean("chkAmtEncoded", encodedAmountCheckBox.isSelected());
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
//<editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        optionsPanel = new javax.swing.JPanel();
        stickerTypeLabel = new javax.swing.JLabel();
        stickerTypeCombo = new com.as.client.asui.common.LookupBox();
        printButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        sheetTypeLabel = new javax.swing.JLabel();
        sheetTypeCombo = new com.as.client.asui.common.LookupBox();
        accountCheckBox = new javax.swing.JCheckBox();
        dateCheckBox = new javax.swing.JCheckBox();
        invoiceCheckBox = new javax.swing.JCheckBox();
        quantityCheckBox = new javax.swing.JCheckBox();
        amountCheckBox = new javax.swing.JCheckBox();
        copiesLabel = new javax.swing.JLabel();
        copiesField = new javax.swing.JTextField();
        barcodeCheckBox = new javax.swing.JCheckBox();
        barcodeValueCheckBox = new javax.swing.JCheckBox();
        bundleQtyCheckBox = new javax.swing.JCheckBox();
        encodedAmountCheckBox = new javax.swing.JCheckBox();

        // Closing through the window's own close control disposes the dialog without the question
        // that confirmClose asks.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // The titled border, the labels and the button texts come from this class's resource
        // bundle by key, so those keys must exist there.
        optionsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, org.openide.util.NbBundle.getMessage(BarcodeStickerDialog.class, "PrintBarcodeStickerDialog.jPanel1.border.title"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 1, 12), new java.awt.Color(0, 51, 255))); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(stickerTypeLabel, org.openide.util.NbBundle.getMessage(BarcodeStickerDialog.class, "PrintBarcodeStickerDialog.jLabel5.text")); // NOI18N

        stickerTypeCombo.addSelectionListener(new StickerTypeListener(this));

        org.openide.awt.Mnemonics.setLocalizedText(printButton, org.openide.util.NbBundle.getMessage(BarcodeStickerDialog.class, "PrintBarcodeStickerDialog.btnPrint.text")); // NOI18N
        printButton.addActionListener(new PrintButtonListener(this));

        org.openide.awt.Mnemonics.setLocalizedText(cancelButton, org.openide.util.NbBundle.getMessage(BarcodeStickerDialog.class, "PrintBarcodeStickerDialog.btnCancel.text")); // NOI18N
        cancelButton.addActionListener(new CancelButtonListener(this));

        org.openide.awt.Mnemonics.setLocalizedText(sheetTypeLabel, org.openide.util.NbBundle.getMessage(BarcodeStickerDialog.class, "PrintBarcodeStickerDialog.jLabel6.text")); // NOI18N

        sheetTypeCombo.addSelectionListener(new SheetTypeListener(this));

        org.openide.awt.Mnemonics.setLocalizedText(accountCheckBox, org.openide.util.NbBundle.getMessage(BarcodeStickerDialog.class, "PrintBarcodeStickerDialog.chkAc.text")); // NOI18N
        accountCheckBox.addActionListener(new AccountCheckBoxListener(this));

        org.openide.awt.Mnemonics.setLocalizedText(dateCheckBox, org.openide.util.NbBundle.getMessage(BarcodeStickerDialog.class, "PrintBarcodeStickerDialog.chkDate.text")); // NOI18N
        dateCheckBox.addActionListener(new DateCheckBoxListener(this));

        org.openide.awt.Mnemonics.setLocalizedText(invoiceCheckBox, org.openide.util.NbBundle.getMessage(BarcodeStickerDialog.class, "PrintBarcodeStickerDialog.chkInv.text")); // NOI18N
        invoiceCheckBox.addActionListener(new InvoiceCheckBoxListener(this));

        org.openide.awt.Mnemonics.setLocalizedText(quantityCheckBox, org.openide.util.NbBundle.getMessage(BarcodeStickerDialog.class, "PrintBarcodeStickerDialog.chkQty.text")); // NOI18N
        quantityCheckBox.addActionListener(new QuantityCheckBoxListener(this));

        org.openide.awt.Mnemonics.setLocalizedText(amountCheckBox, org.openide.util.NbBundle.getMessage(BarcodeStickerDialog.class, "PrintBarcodeStickerDialog.chkAmt.text")); // NOI18N
        amountCheckBox.addActionListener(new AmountCheckBoxListener(this));

        org.openide.awt.Mnemonics.setLocalizedText(copiesLabel, org.openide.util.NbBundle.getMessage(BarcodeStickerDialog.class, "PrintBarcodeStickerDialog.jLabel7.text")); // NOI18N

        // The constructor replaces this bundle text with "1" right after initComponents returns.
        copiesField.setText(org.openide.util.NbBundle.getMessage(BarcodeStickerDialog.class, "PrintBarcodeStickerDialog.txtnoofCopies.text")); // NOI18N
        copiesField.addFocusListener(new CopiesFocusListener(this));

        org.openide.awt.Mnemonics.setLocalizedText(barcodeCheckBox, org.openide.util.NbBundle.getMessage(BarcodeStickerDialog.class, "PrintBarcodeStickerDialog.chkBarcode.text")); // NOI18N
        barcodeCheckBox.addActionListener(new BarcodeCheckBoxListener(this));

        org.openide.awt.Mnemonics.setLocalizedText(barcodeValueCheckBox, org.openide.util.NbBundle.getMessage(BarcodeStickerDialog.class, "PrintBarcodeStickerDialog.chkBarcodeValue.text")); // NOI18N
        barcodeValueCheckBox.addActionListener(new BarcodeValueCheckBoxListener(this));

        org.openide.awt.Mnemonics.setLocalizedText(bundleQtyCheckBox, org.openide.util.NbBundle.getMessage(BarcodeStickerDialog.class, "PrintBarcodeStickerDialog.chkBundalQty.text")); // NOI18N
        bundleQtyCheckBox.addActionListener(new BundleQtyCheckBoxListener(this));

        org.openide.awt.Mnemonics.setLocalizedText(encodedAmountCheckBox, org.openide.util.NbBundle.getMessage(BarcodeStickerDialog.class, "PrintBarcodeStickerDialog.chkAmtEncoded.text")); // NOI18N
        encodedAmountCheckBox.addActionListener(new EncodedAmountCheckBoxListener(this));

        javax.swing.GroupLayout optionsLayout = new javax.swing.GroupLayout(optionsPanel);
        optionsPanel.setLayout(optionsLayout);
        optionsLayout.setHorizontalGroup(
            optionsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, optionsLayout.createSequentialGroup()
                .addGroup(optionsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(optionsLayout.createSequentialGroup()
                        .addGap(12, 12, 12)
                        .addGroup(optionsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(barcodeValueCheckBox)
                            .addComponent(accountCheckBox)
                            .addComponent(quantityCheckBox))
                        .addGap(18, 18, 18)
                        .addGroup(optionsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(dateCheckBox)
                            .addComponent(amountCheckBox)
                            .addComponent(encodedAmountCheckBox))
                        .addGap(18, 18, 18)
                        .addGroup(optionsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(invoiceCheckBox)
                            .addComponent(barcodeCheckBox)
                            .addComponent(bundleQtyCheckBox)))
                    .addGroup(optionsLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(optionsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(optionsLayout.createSequentialGroup()
                                .addGroup(optionsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(sheetTypeLabel)
                                    .addComponent(stickerTypeLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 71, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(copiesLabel))
                                .addGap(18, 18, 18)
                                .addGroup(optionsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(copiesField)
                                    .addComponent(sheetTypeCombo, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(stickerTypeCombo, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, optionsLayout.createSequentialGroup()
                                .addGap(0, 0, Short.MAX_VALUE)
                                .addComponent(printButton)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(cancelButton)))))
                .addContainerGap())
        );
        // Each linkSize call gives the three check boxes of one column the same width, which keeps
        // the three columns aligned.
        optionsLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {accountCheckBox, barcodeValueCheckBox, quantityCheckBox});

        optionsLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {amountCheckBox, encodedAmountCheckBox, dateCheckBox});

        optionsLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {barcodeCheckBox, bundleQtyCheckBox, invoiceCheckBox});

        optionsLayout.setVerticalGroup(
            optionsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, optionsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(optionsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(stickerTypeLabel)
                    .addComponent(stickerTypeCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(optionsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(sheetTypeLabel)
                    .addComponent(sheetTypeCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(optionsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(copiesLabel)
                    .addComponent(copiesField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(optionsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(accountCheckBox)
                    .addComponent(dateCheckBox)
                    .addComponent(invoiceCheckBox))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(optionsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(quantityCheckBox)
                    .addComponent(amountCheckBox)
                    .addComponent(barcodeCheckBox))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(optionsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(encodedAmountCheckBox)
                    .addComponent(barcodeValueCheckBox)
                    .addComponent(bundleQtyCheckBox))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(optionsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(printButton)
                    .addComponent(cancelButton))
                .addContainerGap())
        );

        // Gives the form labels and the sticker type box the same height, so the three input rows
        // line up.
        optionsLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {copiesLabel, sheetTypeLabel, stickerTypeCombo, stickerTypeLabel});

        optionsLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {amountCheckBox, dateCheckBox, encodedAmountCheckBox});

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(optionsPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(optionsPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        );

        // Sizes the dialog to the preferred sizes of the layout above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    javax.swing.JCheckBox accountCheckBox;
    /**
     * Fields left package-private can be reached by other classes in this package; the private
     * ones are used only inside this class.
     */
    javax.swing.JCheckBox amountCheckBox;
    javax.swing.JCheckBox barcodeCheckBox;
    javax.swing.JCheckBox barcodeValueCheckBox;
    javax.swing.JCheckBox bundleQtyCheckBox;
    private javax.swing.JButton cancelButton;
    private javax.swing.JLabel copiesLabel;
    javax.swing.JTextField copiesField;
    javax.swing.JCheckBox dateCheckBox;
    javax.swing.JCheckBox encodedAmountCheckBox;
    javax.swing.JCheckBox invoiceCheckBox;
    private javax.swing.JPanel optionsPanel;
    javax.swing.JCheckBox quantityCheckBox;
    private javax.swing.JButton printButton;
    /**
     * Both LookupBox fields expose textField, which printStickers uses to refocus the box and
     * select its text after a failed check.
     */
    com.as.client.asui.common.LookupBox sheetTypeCombo;
    private javax.swing.JLabel sheetTypeLabel;
    com.as.client.asui.common.LookupBox stickerTypeCombo;
    private javax.swing.JLabel stickerTypeLabel;
    // End of variables declaration//GEN-END:variables
}
