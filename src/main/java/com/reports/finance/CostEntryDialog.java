/*
 * The constructor fills both item combo boxes with every item name from DataService and lays out
 * labelled fields in a two-column grid. Save validates the input, builds one BarcodeLine, posts it
 * inside a RegisterReport, then closes the dialog. Cancel only disposes. Numbers are read with
 * AmountFormatter, and chosen names are mapped back to items by name.
 */
package com.reports.finance;

import com.as.client.asui.common.AmountFormatter;
import com.as.client.asui.common.AppContext;
import com.as.client.asui.common.DialogUtil;
import com.as.common.BarcodeLine;
import com.as.common.messages.ItemMaster;
import com.as.common.messages.RegisterReport;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.util.Date;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** Form of a new cost sheet line (an output item made from a raw item, with its costs); Save sends it as "SAVE_ITEM_COST". */
public class CostEntryDialog extends JDialog {

    /**
     * The date field starts as today's date in AmountFormatter's format; every other field starts
     * empty.
     */
    private final JTextField date = new JTextField(AmountFormatter.formatDate(new Date())), lotNo = new JTextField(),
            quantity = new JTextField(), rate = new JTextField(), rawQuantity = new JTextField(), materialCost = new JTextField(),
            labourCost = new JTextField(), discount = new JTextField(), remarks = new JTextField(20);
    private final JComboBox<String> item = new JComboBox<>(), rawItem = new JComboBox<>();

    public CostEntryDialog() {
        super(AppContext.getInstance().getMainFrame(), "Cost Entry", true);
        for (ItemMaster master : DataService.getInstance().getItems()) {
            item.addItem(master.getName());
            rawItem.addItem(master.getName());
        }
        JPanel form = new JPanel(new GridLayout(0, 2, 6, 4));
        // The entries alternate label and component. The loop below takes them in pairs, so the
        // order must stay label first, or the casts fail.
        Object[] rows = {"Date", date, "Lot No.", lotNo, "Output Item", item, "Qty", quantity, "Rate", rate, "Raw Item", rawItem,
            "Raw Qty", rawQuantity, "Material Cost", materialCost, "Labour Cost", labourCost, "Disc %", discount, "Remarks", remarks};
        // The loop steps by two. For example, i = 4 adds the "Output Item" label, then the item
        // combo.
        for (int i = 0; i < rows.length; i += 2) {
            form.add(new JLabel((String) rows[i]));
            form.add((Component) rows[i + 1]);
        }
        form.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        JButton save = new JButton("Save"), cancel = new JButton("Cancel");
        save.addActionListener(e -> save());
        cancel.addActionListener(e -> dispose());
        JPanel buttons = new JPanel();
        buttons.add(save);
        buttons.add(cancel);
        add(form);
        add(buttons, BorderLayout.SOUTH);
        pack();
    }

    private void save() {
        ItemMaster output = DataService.getInstance().getItem((String) item.getSelectedItem());
        ItemMaster raw = DataService.getInstance().getItem((String) rawItem.getSelectedItem());
        Date day = AmountFormatter.parseDate(date.getText());
        // The output item, a parsable date and a quantity above zero are required. A quantity of 0
        // or -5 gives a signum of at most 0, so a warning appears and the dialog stays open. The
        // raw item is optional.
        if (output == null || day == null || AmountFormatter.toDecimal(quantity.getText()).signum() <= 0) {
            DialogUtil.showWarning(this, "Please enter the date, the output item and its quantity.");
            return;
        }
        BarcodeLine line = new BarcodeLine();
        line.setDate(new java.sql.Date(day.getTime()));
        // A blank lot number is sent as null instead of being parsed.
        line.setLotNo(lotNo.getText().isBlank() ? null : AmountFormatter.toLong(lotNo.getText()));
        line.setItemId(output.getId());
        line.setQuantity(AmountFormatter.toDecimal(quantity.getText()));
        line.setRate(AmountFormatter.toDecimal(rate.getText()));
        // With no raw item matched by name, refId is 0.
        line.setRefId(raw == null ? 0 : raw.getId());
        line.setRawQuantity(AmountFormatter.toDecimal(rawQuantity.getText()));
        line.setMaterialCost(AmountFormatter.toDecimal(materialCost.getText()));
        line.setLabourCost(AmountFormatter.toDecimal(labourCost.getText()));
        line.setDiscountPercent(AmountFormatter.toDecimal(discount.getText()));
        line.setRemarks(remarks.getText());
        RegisterReport request = new RegisterReport();
        request.setAction("SAVE_ITEM_COST");
        request.setReportType("ITEM_COST_SHEET");
        request.setModuleName("FIN");
        // The single line is wrapped in a one-element Vector, because the request carries its
        // lines as a vector of entries.
        request.setEntries(new Vector<>(java.util.List.of(line)));
        DataService.getInstance().send(request);
        // The dialog closes right after posting; no reply is awaited here.
        dispose();
    }
}
