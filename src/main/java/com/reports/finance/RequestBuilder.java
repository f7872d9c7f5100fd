/*
 * Callers set the action and the current value, then call open with the rows. open takes the
 * stored value and clears it, asks for input when the action needs it, and sends one message
 * through DataService. "PCBalance" shows an editable table of order lines and writes each clear
 * quantity back onto the line objects. Actions listed in PROMPTS ask for one text, and any other
 * action is sent without asking. getInstance shares one builder with module "FIN"; subclasses pass
 * their own module to the constructor.
 */
package com.reports.finance;

import com.as.client.asui.common.AmountFormatter;
import com.as.client.asui.common.AppContext;
import com.as.common.OrderLine;
import com.as.common.messages.AltUnitReportMessage;
import java.util.Map;
import java.util.Vector;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Editor of an action on chosen report rows: asks for the value the action needs (prefilled with the current one; for
 * "PCBalance" the clear quantity of each order line) and sends the action with the rows to the server, as an
 * AltUnitReportMessage {action, data = rows, filter = value, showInvoice, reportType = source screen}.
 */
public class RequestBuilder {

    /**
     * The label of the input prompt for each action. An action missing here, other than
     * "PCBalance", gets no prompt and no filter.
     */
    private static final Map<String, String> PROMPTS = Map.of("MODIFY_REMARKS", "Remarks", "MODIFY_LOT_NAME", "Challan No.",
            "MODIFY_NOTES", "Notes", "MODIFY_WORKER", "Worker", "CHANGE_RATE_TRAN", "New Rate", "DMode_ExciseIssue", "Delivery Mode",
            "CANCEL_EWAY", "Reason for cancelling the E-Way bill", "ATTACH_LOT_NO", "Lot No.", "MODIFY_TRAN_DETAILS", "Transport Details");
    private static RequestBuilder instance;
    private final String module;
    String action;
    String value = "";
    /**
     * source and showInvoice are never set inside this class; whatever callers in the package put
     * here is copied into each message unchanged.
     */
    String source;
    boolean showInvoice;

    RequestBuilder(String module) {
        this.module = module;
    }

    public static synchronized RequestBuilder getInstance() {
        if (instance == null) {
            instance = new RequestBuilder("FIN");
        }
        return instance;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setCurrentValue(String current) {
        this.value = current == null ? "" : current;
    }

    public void open(Vector rows) {
        // The value is taken and reset before any dialog, so a cancelled edit also drops it and
        // the next action starts from an empty value.
        String current = value;
        value = "";
        AltUnitReportMessage message = new AltUnitReportMessage();
        if ("PCBalance".equals(action)) {
            DefaultTableModel lines = new DefaultTableModel(new String[]{"Order No.", "Item", "Balance Qty", "Clear Qty"}, 0) {
                @Override
                public boolean isCellEditable(int row, int column) {
                    // Only "Clear Qty" can be edited. Its cell starts as the balance quantity, so
                    // a line left untouched clears its whole balance.
                    return column == 3;
                }
            };
            for (Object row : rows) {
                OrderLine line = (OrderLine) row;
                lines.addRow(new Object[]{line.getOrderNo(), AmountFormatter.itemName(line.getItemId(), line.getTypeId(), line.getStyleId()),
                    line.getBalanceQuantity(), line.getBalanceQuantity()});
            }
            JTable table = new JTable(lines);
            if (JOptionPane.showConfirmDialog(AppContext.getInstance().getMainFrame(), new JScrollPane(table), "Clear Balance Qty",
                    JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
                // Cancel or close sends nothing.
                return;
            }
            // A cell still being edited when OK is pressed is committed first, so the typed value
            // is read.
            if (table.isEditing()) {
                table.getCellEditor().stopCellEditing();
            }
            // Table row i belongs to rows element i, because both were filled in the same order.
            for (int i = 0; i < rows.size(); i++) {
                ((OrderLine) rows.get(i)).setClearQuantity(AmountFormatter.toDecimal(lines.getValueAt(i, 3)));
            }
        } else if (PROMPTS.containsKey(action)) {
            Object answer = JOptionPane.showInputDialog(AppContext.getInstance().getMainFrame(), PROMPTS.get(action), action,
                    JOptionPane.QUESTION_MESSAGE, null, null, current);
            // A cancelled or blank answer sends nothing; an accepted answer is trimmed before it
            // becomes the filter.
            if (answer == null || answer.toString().isBlank()) {
                return;
            }
            message.setFilter(answer.toString().trim());
        }
        // Every path that reaches here sends the rows; the filter is set only for prompted
        // actions.
        message.setAction(action);
        message.setModuleName(module);
        message.setReportType(source);
        message.setShowInvoice(showInvoice);
        message.setData(rows);
        DataService.getInstance().send(message);
    }
}
