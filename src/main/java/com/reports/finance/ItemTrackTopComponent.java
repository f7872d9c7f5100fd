/*
 * Shows a stock movement statement for one item, or for all items, over a date range, inside a
 * NetBeans window. setResponse stores the ItemTrackResponse, works out the conversion factor and
 * calls loadTrackingRecord. For a named item, loadTrackingRecord resolves the item and its unit
 * and fills the level fields and the title. For "All", it copies, sorts and shows the response
 * data directly. setItemData feeds recalculate, which turns itemData into display rows with a
 * running balance, value totals, averages and the difference against the item's closing amount.
 * populateLocalData caches per-row display values that the table reads back through getValueAt.
 * trackingMessage must be set before recalculate, the consolidate toggle or refreshTable run.
 */
package com.reports.finance;

import adcnumberformatter.AdcNumberFormatter;

import com.as.client.asui.common.AltQuantityHelper;
import com.as.client.asui.common.AmountFormatter;
import com.as.client.asui.common.AppContext;
import com.as.client.asui.common.AsuiReportPanelTopComponent;
import com.as.client.asui.common.ColorHelper;
import com.as.client.asui.common.ColumnLabels;
import com.as.client.asui.common.DialogUtil;
import com.as.client.asui.common.ExtraQtyCalculator;
import com.as.client.asui.common.ItemNameResolver;
import com.as.client.asui.common.OrderTable;
import com.as.common.ItemTransaction;
import com.as.common.ItemUnit;
import com.as.common.messages.Account;
import com.as.common.messages.FlagSelection;
import com.as.common.messages.ItemMaster;
import com.as.common.messages.ItemTrackRequest;
import com.as.common.messages.ItemTrackResponse;
import com.as.common.messages.MasterEntry;
import com.as.common.messages.TabularReportMessage;
import com.as.common.utils.MathUtil;
import com.as.common.utils.StringMatchUtils;
import com.as.common.utils.UserSettings;
import com.as.financeprint.FinancePrinter;
import com.as.interfaces.ReportActionListener;
import com.as.interfaces.UiFiles.SelectionListener;
import com.as.interfaces.cellRenderer.DateRenderer;
import com.as.interfaces.cellRenderer.IndexRenderer;
import com.as.report.ReportRecordSet;

import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.openide.ErrorManager;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Acts as the data source and action listener for its OrderTable: the table calls back into
 * getColumnNames, getRows, getValueAt, getcolumnClass and the other listener methods below. One
 * shared instance is kept in a static field.
 */
public final class ItemTrackTopComponent extends TopComponent implements SelectionListener, ReportActionListener {

    /**
     * Set only by a named-item load in loadTrackingRecord, and left null by resetState. An "All"
     * load leaves the previous value in place. recalculate reads its closing amount, so a
     * named-item load must come first.
     */
    private ItemMaster selectedItem;
    /**
     * Raw transactions handed in through setItemData. recalculate writes rounded or folded
     * quantities and rates back into these same objects, not only into the display rows.
     */
    Vector<ItemTransaction> itemData;
    // variables for Details
    private BigDecimal actualValue = new BigDecimal("0");
    /**
     * Item closing amount minus actualValue, set by recalculate. setDiff can replace it, and
     * printReport prints whatever value is stored at that moment.
     */
    private BigDecimal diff = new BigDecimal("0");
    /**
     * actualValue divided by the closing balance quantity, rounded through AdcNumberFormatter. It
     * is 0.00 when the balance is zero.
     */
    private BigDecimal unitAverage = new BigDecimal("0");
    /**
     * Multiplies quantities for the Pcs columns in populateLocalData. setResponse resets it to 1
     * before it may compute a new value.
     */
    private BigDecimal conversionFactor = new BigDecimal("1");
    /**
     * Item closing amount divided by the closing balance quantity. recalculate sets it and
     * printReport prints it.
     */
    private BigDecimal averageRate = new BigDecimal("0");
    /**
     * Taken from the item's unit on each named-item load. It is the int default 0 until then, and
     * an "All" load keeps the previous item's value.
     */
    private int decimalPlaces;
    /**
     * Fetched once from AppContext in the constructor. It is used for rounding to decimalPlaces
     * and for formatting dates.
     */
    private AmountFormatter formatter;
    /**
     * Built first in setResponse and then rewritten by loadTrackingRecord. All three print paths
     * and the detail report use it.
     */
    String reportTitle;
    /**
     * Shared instance handed out by getDefault. getNewInstance replaces it with a fresh component.
     */
    private static ItemTrackTopComponent instance;
    /**
     * Supplies item, unit, account and master lookups, and sends the refresh request.
     */
    DataService service = DataService.getInstance();
    /**
     * Last response passed to setResponse. Its data, dates, item name, message key and filters
     * feed consolidation, loading, recalculation and refresh, so it is null until setResponse
     * runs.
     */
    ItemTrackResponse trackingMessage;
    /**
     * The vector the table shows and getRows returns. recalculate replaces it, the consolidate
     * path refills it, and the "All" load reassigns it to a copy of the response data.
     */
    Vector<ItemTransaction> rows = null;
    private JButton closeButton;
    private JButton printButton;
    /**
     * Shown again on each setResponse. Ticking it swaps in merged rows, and unticking it reloads.
     */
    JCheckBox consolidateCheckBox;
    /**
     * Its three entries, index 0 to 2, match the cases in printButtonActionPerformed.
     */
    JComboBox<String> printTypeComboBox;
    private JLabel stockBalanceLabel;
    private JLabel rateLabelBottom;
    private JLabel unitsLabelBottom;
    private JLabel reorderLevelLabel;
    private JLabel maximumLevelLabel;
    private JLabel impactLabel;
    private JLabel balanceValueLabel;
    /**
     * unitsLabel, unitsLabelMiddle and unitsLabelBottom all receive the unit name on a named-item
     * load.
     */
    private JLabel unitsLabel;
    private JLabel unitsLabelMiddle;
    private JLabel actualValueLabel;
    private JLabel rateLabelTop;
    private JPanel contentPanel;
    /**
     * Table widget that pulls its columns and cells from this component once setTableListener runs
     * in the constructor.
     */
    OrderTable table;
    private JTextField closingAmountField;
    private JTextField diffField;
    private JTextField maximumLevelField;
    private JTextField averageRateField;
    private JTextField reorderLevelField;
    private JTextField closingQuantityField;
    private JTextField actualValueField;
    private JTextField unitAverageField;

    /**
     * Private, so instances come only from getDefault, getNewInstance or findInstance. It creates
     * every widget, wires the listeners and builds the GroupLayout. It then registers with the
     * table, takes the formatter and selects the stored print type.
     */
    private ItemTrackTopComponent() {

        contentPanel = new JPanel();
        stockBalanceLabel = new JLabel();
        closingQuantityField = new JTextField();
        printButton = new JButton();
        closeButton = new JButton();
        averageRateField = new JTextField();
        closingAmountField = new JTextField();
        reorderLevelLabel = new JLabel();
        reorderLevelField = new JTextField();
        maximumLevelLabel = new JLabel();
        maximumLevelField = new JTextField();
        impactLabel = new JLabel();
        balanceValueLabel = new JLabel();
        diffField = new JTextField();
        unitsLabel = new JLabel();
        actualValueField = new JTextField();
        actualValueLabel = new JLabel();
        rateLabelTop = new JLabel();
        rateLabelBottom = new JLabel();
        unitsLabelMiddle = new JLabel();
        unitsLabelBottom = new JLabel();
        unitAverageField = new JTextField();
        table = new OrderTable();
        consolidateCheckBox = new JCheckBox();
        printTypeComboBox = new JComboBox<>();

        // Serves only the print-type combo box. The buttons and the check box get their own
        // anonymous listeners.
        FormListener formListener = new FormListener();

        // This initial title is replaced by a titled border from DataService once a response is
        // loaded.
        contentPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Item Statement", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14)));
        contentPanel.setAutoscrolls(true);

        // Mnemonics.setLocalizedText sets the text and treats any '&' in it as a mnemonic marker.
        // None of these labels contains one.
        org.openide.awt.Mnemonics.setLocalizedText(stockBalanceLabel, "Stock Balance");

        // The summary fields are read-only and are filled only by recalculate or resetState.
        closingQuantityField.setEditable(false);
        closingQuantityField.setToolTipText("Total Closing Quantity");

        org.openide.awt.Mnemonics.setLocalizedText(printButton, "Print");
        // Delegates to printButtonActionPerformed, which picks the output from the combo box
        // index.
        printButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(closeButton, "Close");
        // Delegates to closeButtonActionPerformed, which asks for confirmation first.
        closeButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        averageRateField.setEditable(false);
        averageRateField.setToolTipText("Average Rate");

        closingAmountField.setEditable(false);
        closingAmountField.setToolTipText("Total Closing Amount");

        org.openide.awt.Mnemonics.setLocalizedText(reorderLevelLabel, "Reorder Level");

        reorderLevelField.setEditable(false);
        reorderLevelField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);

        org.openide.awt.Mnemonics.setLocalizedText(maximumLevelLabel, "Maximum Level");

        maximumLevelField.setEditable(false);
        maximumLevelField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);

        org.openide.awt.Mnemonics.setLocalizedText(impactLabel, "Impact");

        org.openide.awt.Mnemonics.setLocalizedText(balanceValueLabel, "Balance Value");

        diffField.setEditable(false);
        diffField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);

        org.openide.awt.Mnemonics.setLocalizedText(unitsLabel, "units");

        actualValueField.setEditable(false);
        actualValueField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);

        org.openide.awt.Mnemonics.setLocalizedText(actualValueLabel, "Actual Value");

        org.openide.awt.Mnemonics.setLocalizedText(rateLabelTop, "of rate");

        org.openide.awt.Mnemonics.setLocalizedText(rateLabelBottom, "of rate");

        org.openide.awt.Mnemonics.setLocalizedText(unitsLabelMiddle, "units");

        org.openide.awt.Mnemonics.setLocalizedText(unitsLabelBottom, "units");

        unitAverageField.setEditable(false);
        unitAverageField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        unitAverageField.setToolTipText("Average Rate");

        org.openide.awt.Mnemonics.setLocalizedText(consolidateCheckBox, "Consolidate on");
        // Each toggle either builds merged rows or reloads the full record, so the check box state
        // decides which row set is on screen.
        consolidateCheckBox.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                consolidateCheckBoxActionPerformed(evt);
            }
        });

        // Registered before loadPrintTypes runs, so the index FormListener stores and the index
        // loadPrintTypes restores go through the same key.
        printTypeComboBox.addActionListener(formListener);

        // Horizontally, the table and the check box span the full width. Below them, the value
        // labels, amount fields, "of rate" labels and rate fields sit on the left. The stock
        // balance, maximum and reorder level fields with their units labels sit on the right, and
        // the print controls come last.
        javax.swing.GroupLayout contentPanelLayout = new javax.swing.GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        contentPanelLayout.setHorizontalGroup(
                contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(contentPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(consolidateCheckBox)
                                        .addComponent(table, javax.swing.GroupLayout.DEFAULT_SIZE, 834, Short.MAX_VALUE)
                                        .addGroup(contentPanelLayout.createSequentialGroup()
                                                .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                                        .addComponent(printTypeComboBox, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addGroup(contentPanelLayout.createSequentialGroup()
                                                                .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                                        .addComponent(balanceValueLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 204, Short.MAX_VALUE)
                                                                        .addComponent(actualValueLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 204, Short.MAX_VALUE)
                                                                        .addComponent(impactLabel))
                                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                                .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                                                                        .addComponent(actualValueField)
                                                                        .addComponent(diffField)
                                                                        .addComponent(closingAmountField, javax.swing.GroupLayout.PREFERRED_SIZE, 87, javax.swing.GroupLayout.PREFERRED_SIZE))
                                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                                .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                                        .addComponent(rateLabelBottom)
                                                                        .addComponent(rateLabelTop))
                                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                                .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                                        .addComponent(averageRateField, javax.swing.GroupLayout.PREFERRED_SIZE, 66, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                        .addComponent(unitAverageField, javax.swing.GroupLayout.PREFERRED_SIZE, 66, javax.swing.GroupLayout.PREFERRED_SIZE))))
                                                .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addGroup(contentPanelLayout.createSequentialGroup()
                                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 224, Short.MAX_VALUE)
                                                                .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                                        .addComponent(maximumLevelLabel)
                                                                        .addComponent(reorderLevelLabel)
                                                                        .addComponent(stockBalanceLabel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                                .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                                        .addComponent(closingQuantityField, javax.swing.GroupLayout.PREFERRED_SIZE, 75, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                        .addComponent(maximumLevelField)
                                                                        .addComponent(reorderLevelField))
                                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                                .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                                        .addComponent(unitsLabelBottom, javax.swing.GroupLayout.Alignment.TRAILING)
                                                                        .addComponent(unitsLabelMiddle, javax.swing.GroupLayout.Alignment.TRAILING)
                                                                        .addComponent(unitsLabel, javax.swing.GroupLayout.Alignment.TRAILING)))
                                                        .addGroup(contentPanelLayout.createSequentialGroup()
                                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(printButton, javax.swing.GroupLayout.PREFERRED_SIZE, 73, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(closeButton, javax.swing.GroupLayout.PREFERRED_SIZE, 72, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                .addGap(0, 0, 0)))))
                                .addContainerGap())
        );
        // Vertically, three CENTER-aligned rows pair closing amount and average rate with stock
        // balance, actual value and unit average with maximum level, and impact with reorder
        // level. The print combo and both buttons share a baseline at the bottom.
        contentPanelLayout.setVerticalGroup(
                contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, contentPanelLayout.createSequentialGroup()
                                .addComponent(table, javax.swing.GroupLayout.DEFAULT_SIZE, 214, Short.MAX_VALUE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(consolidateCheckBox, javax.swing.GroupLayout.PREFERRED_SIZE, 13, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(13, 13, 13)
                                .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, contentPanelLayout.createSequentialGroup()
                                                .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                                                        .addComponent(balanceValueLabel)
                                                        .addComponent(closingAmountField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(rateLabelTop)
                                                        .addComponent(averageRateField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(stockBalanceLabel)
                                                        .addComponent(closingQuantityField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                                                        .addComponent(actualValueLabel)
                                                        .addComponent(actualValueField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(rateLabelBottom)
                                                        .addComponent(unitAverageField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(maximumLevelLabel)
                                                        .addComponent(maximumLevelField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(unitsLabelMiddle))
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                                                        .addComponent(impactLabel)
                                                        .addComponent(diffField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(reorderLevelLabel)
                                                        .addComponent(reorderLevelField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(unitsLabelBottom)))
                                        .addGroup(javax.swing.GroupLayout.Alignment.CENTER, contentPanelLayout.createSequentialGroup()
                                                .addComponent(unitsLabel)
                                                .addGap(55, 55, 55)))
                                .addGap(7, 7, 7)
                                .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(closeButton)
                                        .addComponent(printButton)
                                        .addComponent(printTypeComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))));

        // The titled content panel fills the whole component in both directions.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(contentPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(contentPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Makes this object the table's data source and report-action listener.
        // closeButtonActionPerformed removes it again before closing.
        table.setTableListener(this);
        table.addReportActionListener(this);

        // The formatter must be set before loadPrintTypes and any load, since every rounding and
        // date-formatting step goes through it.
        this.formatter = AppContext.getInstance().getAmountFormatter();

        setName("Item Track");
        setToolTipText("This is Item Track");

        // These alignments are applied after layout and cover the three fields that the generated
        // setup did not right-align.
        averageRateField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);

        closingAmountField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);

        closingQuantityField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        // Restores the last chosen print type as soon as the component is built.
        loadPrintTypes();
    }

    /**
     * The stored index must be -1 to 2, since JComboBox.setSelectedIndex rejects anything else.
     * The default is 0, "Report Print".
     */
    public void loadPrintTypes() {
        javax.swing.DefaultComboBoxModel<String> model = new javax.swing.DefaultComboBoxModel<>(new String[]{"Report Print", "Detail Tabular Report", "Detail Tabular Print"});
        printTypeComboBox.setModel(model);
        printTypeComboBox.setSelectedIndex(UserSettings.getInstance().getInt(getParentName()+"ComboBox", 0));
    }

    /**
     * Reacts only to the print-type combo box. An event from any other source is ignored.
     */
    private class FormListener implements java.awt.event.ActionListener {

        @Override
        public void actionPerformed(java.awt.event.ActionEvent event) {
            Object source = event.getSource();
            if (source == printTypeComboBox) {
                // remember the selected print type
                // The chosen print type is saved under the class name so it survives reopening.
                UserSettings.getInstance().putInt(getParentName()+"ComboBox", printTypeComboBox.getSelectedIndex());
            }
        }
    }

    /**
     * When ticked, the method merges rows from the full response data and shows them without
     * touching the summary fields. When unticked, it reloads the record and, if itemData has rows,
     * recalculates.
     */
    private void consolidateCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {
        if (consolidateCheckBox.isSelected()) {
            // merge rows sharing rate, item, type, style, particulars, date and invoice
            Hashtable<String, ItemTransaction> consolidated = new Hashtable<>();
            // The input is the response data, not the rows that recalculate built, so
            // opening-balance folding and transfer filtering from recalculate do not apply to
            // merged rows.
            Vector source = ColorHelper.copyList(trackingMessage.getData());
            for (int cnt = 0; cnt < source.size(); cnt++) {
                ItemTransaction itemInRow = (ItemTransaction) source.elementAt(cnt);
                // Each source row is copied field by field into a fresh ItemTransaction. The sums
                // below therefore write only into these copies.
                ItemTransaction copy = new ItemTransaction();
                copy.setDate(itemInRow.getDate());
                copy.setParticulars(itemInRow.getParticulars());
                copy.setInvoice(itemInRow.getInvoice());
                copy.setRate(itemInRow.getRate());
                copy.setQtyIn(itemInRow.getQtyIn());
                copy.setQtyOut(itemInRow.getQtyOut());
                copy.setBalanceQty(itemInRow.getBalanceQty());
                copy.setItemId(itemInRow.getItemId());
                copy.setType(itemInRow.getType());
                copy.setStyle(itemInRow.getStyle());
                copy.setRemarks(itemInRow.getRemarks());
                copy.setSourceRef(itemInRow.getSourceRef());
                copy.setAccountId(itemInRow.getAccountId());
                copy.setSubAccountId(itemInRow.getSubAccountId());
                // Uses getParticulars on the copy. A non-empty particulars text is kept as it is;
                // otherwise one is built from the account and sub-account.
                copy.setParticulars(getParticulars(copy));
                // Rows merge only when rate, item, type, style, particulars, date and invoice all
                // match. Particulars are built before the key, so rows for the same account text
                // join. In a merged row qtyIn and qtyOut are summed through nullToZero, while rate,
                // balance and remarks stay as in the first row met.
                String key = AmountFormatter.nullToZero(copy.getRate()).toString() + "|" + copy.getItemId() + "|" + copy.getType() + "|"
                        + copy.getStyle() + "|" + copy.getParticulars() + "|" + copy.getDate() + "|" + copy.getInvoice();
                // The first row with a key is stored. Later rows with the same key add their in
                // and out quantities to it, for example qtyIn 3 then 4 gives 7.
                if (consolidated.get(key) != null) {
                    ItemTransaction existing = consolidated.get(key);
                    existing.setQtyIn(AmountFormatter.nullToZero(existing.getQtyIn()).add(AmountFormatter.nullToZero(copy.getQtyIn())));
                    existing.setQtyOut(AmountFormatter.nullToZero(existing.getQtyOut()).add(AmountFormatter.nullToZero(copy.getQtyOut())));
                } else {
                    consolidated.put(key, copy);
                }
            }
            // The existing vector is reused when present, so whatever already holds it sees the
            // merged rows.
            if (rows == null) {
                rows = new Vector<>();
            } else {
                rows.clear();
            }
            // Hashtable enumeration order is not defined, so the sort that follows is what gives
            // the rows a repeatable order.
            Enumeration<ItemTransaction> elements = consolidated.elements();
            while (elements.hasMoreElements()) {
                rows.add(elements.nextElement());
            }
            // The order comes from ItemTrackRowComparator, which is given this component.
            Collections.sort(rows, new ItemTrackRowComparator(this));
            // Local data is filled before setRows, so the cached keys are ready when the table
            // calls getValueAt.
            populateLocalData();
            table.setRows(rows);
            // Returns without recalculating, so the closing, average, actual value and diff fields
            // keep their last values.
            return;
        }
        // A named-item load does not refill the table by itself, so recalculate rebuilds the rows
        // from itemData when itemData holds any.
        loadTrackingRecord();
        if (itemData != null && !itemData.isEmpty()) {
            recalculate();
        }
    }

    // builds the particulars text of a row
    final String getParticulars(ItemTransaction itemInRow) {

        // A row that already has particulars text keeps it unchanged.
        if (itemInRow.getParticulars() != null && !itemInRow.getParticulars().isEmpty()) {
            return itemInRow.getParticulars();
        }

        // With accountId above 0, the text starts with "Received from " when
        // AmountFormatter.compare ranks qtyIn above null, and "Issued to " otherwise. The account
        // name follows, then any sub-account master name in braces. For example, qtyIn 5 from
        // account "Stores" with no sub-account gives "Received from Stores". An accountId of 0 or
        // less gives an empty string.
        return (itemInRow.getAccountId() > 0
                ? ((AmountFormatter.compare(itemInRow.getQtyIn(), null) > 0 ? "Received from " : "Issued to ")
                + service.getAccount(itemInRow.getAccountId()).getName()
                + (itemInRow.getSubAccountId() > 0 ? " { "
                + ((MasterEntry) service.getMaster(itemInRow.getSubAccountId(), 6)).getName() + " } " : "")) : "");
    }

    /**
     * Clears the table, drops selectedItem and shows 0.00 in both closing fields. rows, the
     * averages, diff and the other text fields keep their values.
     */
    final void resetState() {
        /*
         * clear all rows
         */
        table.clearRows();
        selectedItem = null;

        this.closingAmountField.setText("0.00");
        this.closingQuantityField.setText("0.00");
    }

    /**
     * Index 0 prints the report, 1 opens a tabular report window and 2 prints the table as a
     * tabular list. Any other index, including -1 when nothing is selected, falls to printReport.
     */
    private void printButtonActionPerformed(java.awt.event.ActionEvent evt) {
        switch (printTypeComboBox.getSelectedIndex()) {
            case 0:
                printReport();
                return;
            case 1: {
                // The detail report gets copied table rows and the current title.
                TabularReportMessage message = new TabularReportMessage();
                message.setRows(ColorHelper.copyList(table.getRows()));
                message.setTitle(this.reportTitle);
                // An existing panel registered under this report type is reused. Otherwise a new
                // one is created and given the type.
                AsuiReportPanelTopComponent reportPanel = (AsuiReportPanelTopComponent) AppContext.getInstance().findTopComponent("ItemTrackDetailTabularReportClass");
                if (reportPanel == null) {
                    reportPanel = new AsuiReportPanelTopComponent();
                    reportPanel.setReportType("ItemTrackDetailTabularReportClass");
                }
                // The response is set before open, requestActive and setVisible, so the panel
                // shows the new rows as it appears.
                reportPanel.setResponse(message);
                reportPanel.open();
                reportPanel.requestActive();
                reportPanel.setVisible(true);
                return;
            }
            case 2:
                // Prints only when the table has rows. Any exception during printing is logged and
                // reported to the user as a dialog.
                try {
                    Vector tableRows = table.getRows();
                    if (!tableRows.isEmpty()) {
                        // An Account object carries the print header, here holding only the title.
                        Account header = new Account();
                        header.setTitle(this.reportTitle);
                        new FinancePrinter().printTabular(header, new ReportRecordSet(ColorHelper.copyList(tableRows)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DialogUtil.showMessage(AppContext.getInstance().getMainFrame(), "No tansaction found.");
                }
                return;
            default:
                printReport();
        }
    }

    /**
     * Prints the table rows with a header built from the title, the item name and closing amount
     * when an item is selected, and the figures from the last recalculate. An empty table prints
     * nothing, and any exception is logged and shown as a dialog.
     */
    final void printReport() {
        try {
            Vector tableRows = table.getRows();
            if (tableRows.isEmpty()) {
                return;
            }
            // Unlike print types 1 and 2, the record set wraps the table's vector directly,
            // without going through copyList.
            ReportRecordSet records
                    = new ReportRecordSet(tableRows);
            Account header = new Account();
            header.setTitle(this.reportTitle);
            // selectedItem is null after an "All" load or resetState, so the header then has no
            // item name or closing amount.
            if (this.selectedItem != null) {
                header.setItemName(this.selectedItem.getName());
                header.setClosingAmount(this.selectedItem.getClosingAmount());
            }
            header.setActualValue(this.actualValue);
            header.setUnitAverage(this.unitAverage);
            header.setAverageRate(this.averageRate);
            header.getSummary().setDiff(this.diff);

            new FinancePrinter().print(header, records);
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.showMessage(AppContext.getInstance().getMainFrame(), "No tansaction found.");
        }
    }

    /**
     * Creates the shared instance on first use. The method is synchronized on the class, so
     * concurrent callers get the same object.
     */
    public static synchronized ItemTrackTopComponent getDefault() {
        if (instance == null) {
            instance = new ItemTrackTopComponent();
        }
        return instance;
    }

    /**
     * Always builds a new component and makes it the shared one. Components handed out earlier
     * stay as they are.
     */
    public static synchronized ItemTrackTopComponent getNewInstance() {
        instance = new ItemTrackTopComponent();
        return instance;
    }

    /**
     * Looks up the window system by the same ID that preferredID returns. When nothing is found,
     * or the found component is of another class, it logs a warning and falls back to getDefault.
     */
    public static synchronized ItemTrackTopComponent findInstance() {

        TopComponent win = WindowManager.getDefault().findTopComponent("ItemTrackTopComponent");
        if (win == null) {
            ErrorManager.getDefault().log(ErrorManager.WARNING, "Cannot find ItemTrack component. It will not be located properly in the window system.");
            return getDefault();
        }
        if (win instanceof ItemTrackTopComponent) {
            return (ItemTrackTopComponent) win;
        }
        ErrorManager.getDefault().log(ErrorManager.WARNING, "There seem to be multiple components with the '" + "ItemTrackTopComponent" + "' ID. That is a potential source of errors and unexpected behavior.");
        return getDefault();
    }

    @Override
    public int getPersistenceType() {
        // PERSISTENCE_NEVER keeps the NetBeans window system from saving this window between
        // sessions.
        return TopComponent.PERSISTENCE_NEVER;
    }

    @Override
    public void componentOpened() {
    }

    @Override
    public void componentClosed() {
        // Closing by any route clears the table, and any exception from resetState is swallowed.
        try {

            resetState();
        } catch (Exception e) {
        }
    }

    /**
     * replaces this in the object stream
     */
    @Override
    public Object writeReplace() {
        // Serialization writes an ItemTrackResolvable object in place of this component.
        return new ItemTrackResolvable();
    }

    @Override
    protected String preferredID() {
        // Must equal the ID searched for in findInstance, or the lookup falls back to getDefault.
        return "ItemTrackTopComponent";
    }

    /**
     * The flag callbacks required by the listener interface do nothing in this window.
     */
    @Override
    public void performAction(FlagSelection flagSelection) {
    }

    @Override
    public void removeFlag() {
    }

    @Override
    public void showFlagEntry(String parentName) {

    }

    /**
     * Closes only when DialogUtil.confirm returns 0. The table listener is removed first. close()
     * then runs componentClosed, which resets the window, and resetState runs once more here with
     * any exception ignored.
     */
    void closeButtonActionPerformed(java.awt.event.ActionEvent evt) {
        if (DialogUtil.confirm(this, "Do you want to close this Form ", "Cancel") == 0) {
            table.removeListener(this);
            close();
            try {
                resetState();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns the stored vector itself, including any changes recalculate has written into its
     * rows.
     */
    public Vector getItemData() {
        return itemData;
    }

    /**
     * Recalculates at once, so setResponse with a named item must have run first. Otherwise
     * trackingMessage or selectedItem is null when recalculate reads them.
     */
    public void setItemData(Vector itemData) {
        this.itemData = itemData;
        this.recalculate();
    }

    // Rebuilds the table rows and totals from itemData.
    final void recalculate() {
        // A new vector is built each time and the four totals start again from zero, so repeated
        // calls do not accumulate.
        this.rows = new Vector();
        this.diff = new BigDecimal("0");
        this.actualValue = new BigDecimal("0");
        this.unitAverage = new BigDecimal("0");
        this.averageRate = new BigDecimal("0");
        BigDecimal inAmount;
        BigDecimal inQty;
        BigDecimal outAmount;
        BigDecimal outQty;

        // Running balance quantity. Each row adds its in quantity and subtracts its out quantity,
        // in itemData order, so itemData must already be in the order to display.
        BigDecimal closing = BigDecimal.ZERO;
        Vector<ItemTransaction> pendingEntries = new Vector<>();

        ArrayList<Long> processedId = new ArrayList<>();
        ItemTransaction shown;
        // Rows are handled one by one. The balance and actualValue after row n depend only on rows
        // 0 to n.
        for (int cnt = 0; cnt < this.itemData.size(); cnt++) {
            ItemTransaction itemInRow
                    = this.itemData.elementAt(cnt);

            // The display row is a separate object. Only the quantities, rates and particulars
            // below are copied or derived into it.
            shown = new ItemTransaction();
            shown.setDate(itemInRow.getDate());
            // Particulars are rebuilt here from the account alone, with the same wording as
            // getParticulars, even when the source row already has a particulars text.
            shown.setParticulars(itemInRow.getAccountId() > 0
                    ? (((AmountFormatter.compare(itemInRow.getQtyIn(), null)
                    > 0 ? "Received from " : "Issued to ")
                    + service.getAccount(itemInRow.getAccountId()).getName()) + (itemInRow.getSubAccountId() > 0
                    ? " { " + ((MasterEntry) service.getMaster(itemInRow.getSubAccountId(), 6)).getName() + " } " : "")) : "");
            shown.setItemId(itemInRow.getItemId());
            shown.setType(itemInRow.getType());
            shown.setStyle(itemInRow.getStyle());

            // Here we will be append the two opening entry if id are same
            if (itemInRow.getRefId() > 0) {
                // Invoices starting with "Trf - " skip this step entirely.
                if (!StringMatchUtils.startsWithAny(itemInRow.getInvoice(), new String[]{"Trf - "})) {
                    BigDecimal pendingOut = BigDecimal.ZERO;
                    Iterator<ItemTransaction> pending = pendingEntries.iterator();

                    while (pending.hasNext()) {
                        ItemTransaction item
                                = pending.next();
                        if (item.getRefId() == itemInRow.getRefId()) {
                            pendingOut
                                    = pendingOut.add(item.getQtyOut());
                            pending.remove();
                        }
                    }

                    // The row's qtyIn goes through AdcNumberFormatter.round and is written back
                    // into the itemData row, changing the input and not only the display copy.
                    BigDecimal qtyIn = itemInRow.getQtyIn();
                    qtyIn = AdcNumberFormatter.getDefault().round(qtyIn);
                    itemInRow.setQtyIn(qtyIn.add(pendingOut));
                }
            }
            // Opening-balance rows ("O/Bal Tran" anywhere in the invoice) fold any entries of
            // pendingEntries into themselves. Quantities are summed and the rate becomes the
            // weighted average. For example, 4 pending at 10 plus 6 on this row at 15 give (40 +
            // 90) / 10 = 13.000, taking the rates as AdcNumberFormatter returns them.
            if (StringMatchUtils.containsAny(itemInRow.getInvoice(), new String[]{"O/Bal Tran"})) {
                BigDecimal totalQty = new BigDecimal("0");
                BigDecimal totalAmount = new BigDecimal("0");

                Iterator<ItemTransaction> pending = pendingEntries.iterator();

                while (pending.hasNext()) {
                    ItemTransaction item
                            = pending.next();
                    if (processedId.contains(item.getRefId())) {
                        continue;
                    }

                    BigDecimal qty = item.getQtyOut();
                    qty
                            = AmountFormatter.nullToZero(qty);

                    totalQty = totalQty.add(qty);

                    totalAmount
                            = totalAmount.add(qty.multiply(item.getRate()));

                    pending.remove();

                }

                // The row's own qtyIn and rate must be non-null here, as there is no nullToZero guard
                // at this step.
                totalQty = totalQty.add(itemInRow.getQtyIn());
                totalAmount = totalAmount.add(itemInRow.getQtyIn().multiply(AdcNumberFormatter.getDefault().round(itemInRow.getRate())));

                // A positive total becomes the row's in quantity with the averaged rate. A total
                // of zero or below moves to qtyOut with qtyIn and rate set to zero. For example, a
                // row with qtyIn -3 ends up with qtyOut -3, which the abs calls below show as 3
                // out.
                if (totalQty.doubleValue() > 0) {
                    itemInRow.setQtyIn(totalQty);
                    // totalAmount is made positive before dividing, and the rate is kept to 3
                    // places, HALF_UP.
                    itemInRow.setRate(totalAmount.abs().divide(totalQty, 3, RoundingMode.HALF_UP));
                }else{
                    itemInRow.setQtyOut(totalQty);
                    itemInRow.setQtyIn(BigDecimal.ZERO);
                    itemInRow.setRate(BigDecimal.ZERO);
                }

            }

            // The shown rate passes through AdcNumberFormatter.round, separately from the
            // unit-based rounding used for quantities.
            shown.setRate(AdcNumberFormatter.getDefault().round(itemInRow.getRate()));
            // Quantities are shown as absolute values rounded to the unit's decimals, so the
            // direction shows only through which column holds the number.
            shown.setQtyIn(formatter.round(decimalPlaces, AmountFormatter.nullToZero(itemInRow.getQtyIn()).abs()));
            shown.setQtyOut(formatter.round(decimalPlaces, AmountFormatter.nullToZero(itemInRow.getQtyOut()).abs()));
            // A null remark is shown as an empty string unless the shelf format below replaces it.
            shown.setRemarks(itemInRow.getRemarks() == null ? "" : itemInRow.getRemarks());
            // For the ITEM_TRACK_SHELF_LBH key the remarks are read as comma-separated
            // "attributeId:value" pairs. Attributes named Length, Breadth and Pcs are kept,
            // truncated to whole numbers, and the remarks become "L x B x P". A missing attribute
            // stays 0. Every pair must contain a colon, or parts[1] throws.
            if (trackingMessage.getMsg_key() != null && trackingMessage.getMsg_key().equals("ITEM_TRACK_SHELF_LBH") && itemInRow.getRemarks() != null && !itemInRow.getRemarks().isEmpty()) {

                String[] pairs = itemInRow.getRemarks().split(",");
                long length = 0;
                long breadth = 0;
                long pcs = 0;

                for (String pair : pairs) {
                    String parts[] = pair.split(":");
                    if (ExtraQtyCalculator.getInstance().getAttributeName(AmountFormatter.toDecimal(parts[0]).longValue()).equals("Length")) {
                        length = AmountFormatter.toDecimal(parts[1]).longValue();
                    }

                    if (ExtraQtyCalculator.getInstance().getAttributeName(AmountFormatter.toDecimal(parts[0]).longValue()).equals("Breadth")) {
                        breadth = AmountFormatter.toDecimal(parts[1]).longValue();
                    }

                    if (ExtraQtyCalculator.getInstance().getAttributeName(AmountFormatter.toDecimal(parts[0]).longValue()).equals("Pcs")) {
                        pcs = AmountFormatter.toDecimal(parts[1]).longValue();
                    }
                }

                // Length and breadth are also stored as numbers on the display row, while pieces
                // appear only in the text. For example, pairs for Length 12.7, Breadth 8 and Pcs 3
                // give "12 x 8 x 3".
                shown.setHo_id(length);
                shown.setBreadth(breadth);

                shown.setRemarks(length + " x " + breadth + " x " + pcs);

            }

            // The invoice is shown with its document number through appendReference.
            shown.setInvoice(
                    AmountFormatter.appendReference(itemInRow.getInvoice(),
                            itemInRow.getDocumentNo(), false));
            // The tag is carried across unchanged.
            shown.setTag(itemInRow.getTag());
            // quantity in
            if (itemInRow.getQtyIn() == null) {
                inQty = new BigDecimal("0");
                inAmount = new BigDecimal("0");
            } else {
                inQty = itemInRow.getQtyIn().abs();
                inAmount = AmountFormatter.nullToZero(inQty).multiply(AmountFormatter.nullToZero(itemInRow.getRate()));
            }

            // quantity out
            if (itemInRow.getQtyOut() == null) {
                outQty = new BigDecimal("0");
                outAmount = new BigDecimal("0");
            } else {
                outQty = itemInRow.getQtyOut().abs();
                outAmount = AmountFormatter.nullToZero(outQty).multiply(AmountFormatter.nullToZero(itemInRow.getRate()));
            }
            // Every non-transfer row moves the balance. A "Trf - " row moves it only when its date
            // compared with the report's toDate does not return 1, which is the same test that
            // decides below whether the row is shown.
            if (!StringMatchUtils.startsWithAny(itemInRow.getInvoice(), new String[]{"Trf - "}) || shown.getDate().compareTo(trackingMessage.getToDate()) != 1) {
                closing = closing.add(inQty);
                closing = closing.subtract(outQty);
            }

            // The display row holds the balance after this row, rounded to the unit's decimals.
            shown.setBalanceQty(
                    formatter.round(decimalPlaces, closing));
            shown.setType(itemInRow.getType());
            shown.setStyle(itemInRow.getStyle());
            // Actual Balance amount.
            BigDecimal rowValue = inAmount.subtract(outAmount);

            this.actualValue = this.actualValue.add(rowValue);
            // The shown value is rounded to the unit's decimals and stored as a double.
            shown.setValue(
                    formatter.round(decimalPlaces, rowValue)
                            .doubleValue());

            // transfer rows dated after the report end are not shown
            if (StringMatchUtils.startsWithAny(itemInRow.getInvoice(), new String[]{"Trf - "})) {
                if (shown.getDate().compareTo(trackingMessage.getToDate()) != 1) {
                    rows.add(shown);
                }
            } else {
                rows.add(shown);
            }

        }

        // The table receives the freshly built vector. Its cells read localData, which
        // populateLocalData fills at the end of this method.
        table.setRows(rows);
        // set closing amount
        closingQuantityField.setText(
                formatter.round(decimalPlaces, closing).toString());
        // The closing amount comes from the item master, not from the rows, so selectedItem must
        // not be null here.
        closingAmountField.setText(
                AdcNumberFormatter.getDefault().round(this.selectedItem.getClosingAmount()).toString());

        // Both averages default to 0.00, which is also what a zero balance or any exception during
        // the division leaves.
        BigDecimal newAverageRate = new BigDecimal("0.00");
        BigDecimal newUnitAverage = new BigDecimal("0.00");
        try {
            if (closing.compareTo(new BigDecimal(0)) != 0) {
                // divide(closing, RoundingMode.UP) keeps the dividend's scale and rounds away from
                // zero. For example, 100.00 / 3 gives 33.34, not 33.33.
                newAverageRate = AdcNumberFormatter.getDefault()
                        .round(
                                this.selectedItem.getClosingAmount().divide(closing, RoundingMode.UP));

                // Uses the same division as the average rate, for example actualValue 250.00 over
                // a balance of 4 gives 62.50.
                newUnitAverage = AdcNumberFormatter.getDefault()
                        .round(

                                this.actualValue.divide(closing, RoundingMode.UP));
            } else {
                newAverageRate = new BigDecimal("0.00");
                newUnitAverage = new BigDecimal("0.00");
            }

        } catch (Exception ex) {
            newAverageRate = new BigDecimal("0.00");
            newUnitAverage = new BigDecimal("0.00");
        }
        // After this, the unit average, actual value and diff fields are filled as well. diff is
        // the item closing amount minus actualValue, for example 1000 minus 950 gives 50.
        this.averageRateField.setText(newAverageRate.toString());
        this.averageRate = newAverageRate;
        // setting unit average
        this.unitAverageField.setText(newUnitAverage.toString());
        // storing unit average
        this.unitAverage = newUnitAverage;

        // check for actual value.        
        this.actualValueField.setText(
                AdcNumberFormatter.getDefault().round(this.actualValue).toString());
        // setting the diff amount
        this.diff = this.selectedItem.getClosingAmount().subtract(this.actualValue);
        // set the difference value.
        this.diffField.setText(
                AdcNumberFormatter.getDefault().round(this.diff).toString());

        // collect local data of each row
        this.populateLocalData();

    }

    /**
     * Stores the response and builds a first title. It then works out the conversion factor and
     * loads the record, which may rewrite the title. Finally it sets the border from the resulting
     * title. For an "All" load, this last step replaces the dated border that loadTrackingRecord
     * set with the shorter title text.
     */
    public void setResponse(ItemTrackResponse message) {
        // The check box is made visible on every new response.
        this.consolidateCheckBox.setVisible(true);
        // store message 
        this.trackingMessage = message;
        // create report title
        this.reportTitle = "Tracking Record of " + this.trackingMessage.getItemName() + " from " + formatter.formatDate(this.trackingMessage.getFromDate()) + " to " + formatter.formatDate(this.trackingMessage.getToDate());
        // The factor is flagMessage times userName divided by 10000, to 4 places HALF_UP; for
        // example "120" and "250" give 3.0000. When either value is null the factor is 1.
        conversionFactor = new BigDecimal("1");
        // Both values must be present to compute a factor. Otherwise it stays 1, and the Pcs
        // columns then equal the rounded quantities.
        if (message.getFlagMessage() != null && message.getUserName() != null) {
            conversionFactor = AmountFormatter.toDecimal(message.getFlagMessage()).multiply(AmountFormatter.toDecimal(message.getUserName())).divide(AmountFormatter.toDecimal("10000"), 4, RoundingMode.HALF_UP);
        }
        // Runs after the factor is set, because the "All" branch fills local data that uses
        // conversionFactor.
        loadTrackingRecord();
        // create label for report
        this.contentPanel.setBorder(DataService.createTitledBorder(reportTitle));
    }

    /**
     * Either resolves a single item, its unit, level fields, units labels and title, leaving the
     * rows to recalculate, or for "All" fills and shows the table straight from the response. In
     * both cases it reselects the stored print type.
     */
    final void loadTrackingRecord() {
        // The item name is trimmed and compared case-sensitively with "All". Any other name is
        // looked up as an item.
        if (!trackingMessage.getItemName().trim().equals("All")) {
            // get item through item name
            this.selectedItem = service.getItem(trackingMessage.getItemName());
            // get unit through item
            ItemUnit unit = service.getUnit(this.selectedItem.getUnitId());
            // decimal places
            this.decimalPlaces = unit.getDecimalPlaces();

            // The reorder level passes through ExtraQtyCalculator with both extra arguments 0.
            // Both levels are rounded to the unit's decimals.
            this.reorderLevelField.setText(formatter.round(this.decimalPlaces, ExtraQtyCalculator.getInstance().getReorderLevel(this.selectedItem.getReorderLevel(), 0, 0)).toString());
            this.maximumLevelField.setText(formatter.round(this.decimalPlaces, this.selectedItem.getMaximumLevel()).toString());

            String factorText = "";
            // The factor appears in the title only when it is greater than 1, so a factor of 1 or
            // less is not shown.
            if (this.conversionFactor.doubleValue() > 1) {
                factorText = " <" + formatter.round(3, conversionFactor) + "> ";
            }

            // The full title adds the unit name and "in books" to the item name and the date
            // range.
            this.reportTitle = "Tracking Record of " + trackingMessage.getItemName() + factorText + " ( " + unit.getName() + " ) from " + formatter.formatDate(trackingMessage.getFromDate()) + " to " + formatter.formatDate(trackingMessage.getToDate()) + " in books";
            // set label 
            this.unitsLabel.setText(unit.getName());
            this.unitsLabelMiddle.setText(unit.getName());
            this.unitsLabelBottom.setText(unit.getName());
        } else {
            // change report title
            this.reportTitle = "Tracking Record of all items ";
            this.contentPanel.setBorder(DataService.createTitledBorder("Tracking Record of all items from " + formatter.formatDate(this.trackingMessage.getFromDate()) + " to " + formatter.formatDate(this.trackingMessage.getToDate())));

            // clear the table
            if (rows == null) {
                rows = new Vector<>();
            } else {
                rows.clear();
            }
            // get all rows of item
            rows = ColorHelper.copyList(this.trackingMessage.getData());
            // sort rows by date and invoice
            formatter.sortBy(rows, ItemTransaction::getDate, ItemTransaction::getInvoice);
            // collect local data of each row
            populateLocalData();
            // populate in table
            table.setRows(rows);
        }
        // The stored print type is reselected after each load. The key is the class name plus
        // "ComboBox", shared with FormListener and loadPrintTypes.
        this.printTypeComboBox.setSelectedIndex(UserSettings.getInstance().getInt(getParentName()+"ComboBox", 0));
    }

    /**
     * Fills each row's localData map with the display text and derived quantities that getValueAt
     * reads by key. It must run after rows changes, or the cells fall back to their defaults.
     */
    private void populateLocalData() {

        // rows must not be null here. Each entry is updated in place, so the table's own vector
        // sees the values.
        for (ItemTransaction transaction : rows) {
            // fetch master and store in local data
            ItemMaster master = service.getItem(transaction.getItemId());

            // date
            transaction.getLocalData().put("DATE", this.formatter.formatDate(transaction.getDate()));
            // get account name
            String accountName = StringMatchUtils.nullToEmpty(transaction.getParticulars()).replace("Received from ", "").replace("Issued to ", "");
            accountName = (StringMatchUtils.isBlank(accountName) ? ItemNameResolver.getInstance().getAccountName(transaction.getAccountId(), null) : accountName);
            transaction.getLocalData().put("ACC_NAME", accountName);
            // get perticulars
            transaction.getLocalData().put("PERTICULAR", getParticulars(transaction));
            transaction.getLocalData().put("ITEM_NAME", master == null ? "" : master.getName());
            // item type and style.
            String itemType = AmountFormatter.getTypeName(transaction.getType(), false);
            String itemStyle = AmountFormatter.getStyleName(transaction.getStyle(), false);
            transaction.getLocalData().put("TYPE", itemType);
            transaction.getLocalData().put("STYLE", itemStyle);
            // The combined column reads as type, then style in brackets, for example "A [ B ]".
            transaction.getLocalData().put("TYPE_STYLE", itemType + " [ " + itemStyle + " ]");
            transaction.getLocalData().put("PARENT_GROUP", master == null ? "" : ExtraQtyCalculator.getInstance().getParentGroupName(master.getGroupId()));
            transaction.getLocalData().put("ITEM_GROUP", master == null ? "" : ItemNameResolver.getInstance().getGroupName(master.getGroupId(), ""));
            // The Pcs columns scale each quantity by conversionFactor through MathUtil.applyFactor
            // with 4 places, then round it to a whole number HALF_UP, so 7.5 becomes 8.
            transaction.getLocalData().put("PUR_QTY", MathUtil.applyFactor(transaction.getQtyIn(), this.conversionFactor, 4).setScale(0, RoundingMode.HALF_UP));
            transaction.getLocalData().put("SALE_QTY", MathUtil.applyFactor(transaction.getQtyOut(), this.conversionFactor, 4).setScale(0, RoundingMode.HALF_UP));
            transaction.getLocalData().put("BAL_QTY", MathUtil.applyFactor(transaction.getBalanceQty(), this.conversionFactor, 4).setScale(0, RoundingMode.HALF_UP));
            // Alternative quantities are looked up per item, type and style for both the in and
            // out quantities.
            transaction.getLocalData().put("PUR_ALT_QTY", AltQuantityHelper.getInstance().toAltQuantity(transaction.getItemId(), transaction.getType(), transaction.getStyle(), transaction.getQtyIn()));
            transaction.getLocalData().put("SALE_ALT_QTY", AltQuantityHelper.getInstance().toAltQuantity(transaction.getItemId(), transaction.getType(), transaction.getStyle(), transaction.getQtyOut()));

        }

    }

    /**
     * Holds the value set by recalculate or setDiff, whichever ran last.
     */
    public BigDecimal getDiff() {
        return diff;
    }

    /**
     * Overrides only the stored value. The diff field keeps its text, and printReport prints the
     * new value until the next recalculate.
     */
    public void setDiff(BigDecimal diff) {
        this.diff = diff;
    }

    @Override
    public boolean showTotalForColumn(int column) {

        // Totals are shown for Quantity In and Out, Pcs In and Out, and indexes 0 and 13. The
        // running balances at 7 and 16 are not summed.
        return (column == 0 || column == 5 || column == 6 || column == 13 || column == 14 || column == 15);
    }

    @Override
    public String[] getColumnNames() {

        // There are 19 names whose positions match getValueAt and getcolumnClass. Only the label
        // at index 9 comes from ColumnLabels.
        return new String[]{"S.No", "Date", "Particulars", "Invoice", "Rate", "Quantity In",
                    "Quantity Out", "Balance Quantiy", "Item", ColumnLabels.getInstance().getLabel("Type"), "Remarks", "Parent Group", "Item Group", "Challan No.", "Pcs In", "Pcs Out", "Pcs Bal", "Alt. In", "Alt Out"
        };

    }

    @Override
    public Vector getRows() {
        // Returns the live vector, so callers see later changes from the consolidate, recalculate
        // and load paths.
        return rows;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // Every cell is read-only, which is why setValueAt below does nothing.
        return false;
    }

    @Override
    public void getAddBtnAction() {
    }

    @Override
    public int getVisibleColumnCount() {
        // 19 columns when the company settings enable alternative quantities, otherwise 17, which
        // matches the names up to Pcs Bal.
        return AppContext.getInstance().getCompanySettings().isAltQuantityEnabled() ?19:17;
    }

    @Override
    public Class getcolumnClass(int column) {
        // Indexed by column. Any index outside 0 to 18 throws ArrayIndexOutOfBoundsException.
        return new Class[]{IndexRenderer.class, Date.class,
                    String.class,
                    String.class, BigDecimal.class, BigDecimal.class,
                    BigDecimal.class, BigDecimal.class, String.class, String.class,
                    String.class, String.class, String.class, String.class,Long.class, long.class, BigDecimal.class, BigDecimal.class, BigDecimal.class
        }[column];

    }

    @Override
    public Object getValueAt(int row, int col) {

        // A row index outside rows, or a column without a case, yields an empty string.
        Object value = "";
        // check row
        if (row < 0 || row >= rows.size()) {
            return value;
        }

        // get row
        ItemTransaction transaction = rows.elementAt(row);

        switch (col) {
            case 0:
                // The serial number is 1-based, so row 0 shows 1.
                value = row + 1;
                break;
            case 1:
                value = transaction.getDate();
                break;
            case 2:
                // Columns backed by localData return a default when populateLocalData has not yet
                // filled the key: an empty string for text and zero for quantities.
                value = transaction.getLocalData().getOrDefault("PERTICULAR", "");
                break;
            case 3:
                value = transaction.getInvoice();
                break;
            case 4:
                value = transaction.getRate();
                break;
            case 5:
                value = transaction.getQtyIn();
                break;
            case 6:
                value = transaction.getQtyOut();
                break;
            case 7:
                value = transaction.getBalanceQty();
                break;
            case 8:
                value = transaction.getLocalData().getOrDefault("ITEM_NAME", "");
                break;
            case 9:
                value = transaction.getLocalData().getOrDefault("TYPE_STYLE", "");
                break;
            case 10:
                value = transaction.getRemarks();
                break;
            case 11:
                value = transaction.getLocalData().getOrDefault("PARENT_GROUP", "");
                break;
            case 12:
                value = transaction.getLocalData().getOrDefault("ITEM_GROUP", "");
                break;
            case 13:
                // The challan column reads the row's oldName field directly.
                value = transaction.getOldName();
                break;
            case 14:
                value = transaction.getLocalData().getOrDefault("PUR_QTY", BigDecimal.ZERO);
                break;
            case 15:
                value = transaction.getLocalData().getOrDefault("SALE_QTY", BigDecimal.ZERO);
                break;
            case 16:
                value = transaction.getLocalData().getOrDefault("BAL_QTY", BigDecimal.ZERO);
                break;
            case 17:
                value = transaction.getLocalData().getOrDefault("PUR_ALT_QTY", BigDecimal.ZERO);
                break;
            case 18:
                value = transaction.getLocalData().getOrDefault("SALE_ALT_QTY", BigDecimal.ZERO);
                break;
        }
        return value;
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
    }

    @Override
    public void tableMouseClickedAction(MouseEvent evt) {
    }

    @Override
    public void setTableAttributes() {
        // Only the date column gets a custom renderer.
        table.setColumnRenderer(1, new DateRenderer());
    }

    @Override
    public void refreshTable() {

        // Rebuilds the request from the last response's ids, dates, item name, filters and message
        // key, so it needs trackingMessage set. The item name that is sent is the response's,
        // since the later setItemName call replaces "All".
        ItemTrackRequest request = new ItemTrackRequest();
        request.setItemName("All");
        request.setHoId(trackingMessage.getHo_id());
        request.setSisId(trackingMessage.getSis_id());
        request.setFlagId(trackingMessage.getFlag_id());
        request.setFromDate(trackingMessage.getFromDate());
        request.setToDate(trackingMessage.getToDate());
        request.setItemName(trackingMessage.getItemName());
        request.setTypeFilter(trackingMessage.getTypeFilter());
        request.setStyleFilter(trackingMessage.getStyleFilter());
        request.setGroupFilter(trackingMessage.getGroupFilter());
        request.setMsg_key(trackingMessage.getMsg_key());
        // The request is sent and this window closes, so the refreshed results are not shown in
        // this component by this method.
        service.send(request);
        this.close();
    }

    public String getReportTitle() {
        return reportTitle;
    }

    @Override
    public String getParentName() {
        // The full class name prefixes the UserSettings key for the print type, for example
        // "com.reports.finance.ItemTrackTopComponentComboBox".
        return getClass().getName();
    }
}
