/*
 * A modal dialog that lists one cost-sheet line as Field and Value rows in a table. Each call to
 * showLine clears the earlier rows before adding the new ones, so the dialog can be reused for
 * many lines. Whether the Value column can be edited follows the readOnly flag at the moment of
 * editing.
 */
package com.as.client.asui.common;

import com.as.common.BarcodeLine;
import com.as.interfaces.OrderStatusListener;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/** Shows the figures of one cost-sheet line as field and value. */
public class LineDetailDialog extends JDialog {

    /**
     * Only the Value column can be edited, and only while readOnly is false. The flag is read on
     * each edit check, so setReadOnly takes effect on the rows already shown.
     */
    private final DefaultTableModel model = new DefaultTableModel(new Object[]{"Field", "Value"}, 0) {
        @Override
        public boolean isCellEditable(int row, int column) {
            return !readOnly && column == 1;
        }
    };
    /**
     * Starts as false, so values stay editable until setReadOnly(true) is called.
     */
    private boolean readOnly;

    public LineDetailDialog(OrderStatusListener listener) {
        super(AppContext.getInstance().getMainFrame(), true);
        add(new JScrollPane(new JTable(model)));
        setSize(420, 360);
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void showLine(BarcodeLine line, String title) {
        setTitle(title);
        // Clears the earlier line's rows, so repeated calls do not stack rows.
        model.setRowCount(0);
        Object[][] rows = {{"Item", AmountFormatter.itemName(line.getItemId(), line.getTypeId(), line.getStyleId())}, {"Date", AmountFormatter.formatDate(line.getDate())},
            {"Quantity", line.getQuantity()}, {"Raw Quantity", line.getRawQuantity()}, {"Rate", line.getRate()}, {"Material Cost", line.getMaterialCost()},
            {"Labour Cost", line.getLabourCost()}, {"Discount %", line.getDiscountPercent()}, {"Profit", line.getProfit()}, {"Unit Profit", line.getUnitProfit()},
            {"Remarks", line.getRemarks()}};
        for (Object[] row : rows) {
            model.addRow(row);
        }
    }
}
