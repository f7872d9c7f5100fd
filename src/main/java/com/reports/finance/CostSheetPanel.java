/*
 * Shows a cost sheet: for each lot, the output and raw item, their quantities, costs, and a
 * computed profit and unit profit. onMessage stores the incoming RegisterReport, sets the title
 * and calls rebuildRows. rebuildRows works out profit for each line, writes it back onto the line
 * and hands the lines to the table, where getValueAt reads them by column. The table's popup menu,
 * registered under id 426, routes Delete to a delete request sent through the controller and
 * routes other commands to a read-only detail dialog.
 */
package com.reports.finance;

import adcnumberformatter.AdcNumberFormatter;

import com.as.client.asui.common.AmountFormatter;
import com.as.client.asui.common.AppContext;
import com.as.client.asui.common.ColorHelper;
import com.as.client.asui.common.LineDetailDialog;
import com.as.client.asui.common.MenuRegistry;
import com.as.client.asui.common.MessageBox;
import com.as.client.asui.common.OrderPanel;
import com.as.common.BarcodeLine;
import com.as.common.BaseMessage;
import com.as.common.messages.IdListMessage;
import com.as.common.messages.RegisterReport;
import com.as.common.utils.MathUtil;
import com.as.interfaces.OrderStatusListener;
import com.as.interfaces.cellRenderer.DateRenderer;
import com.as.interfaces.cellRenderer.IndexRenderer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ComboBoxModel;

public final class CostSheetPanel implements com.as.interfaces.UiFiles.OrderTableListener{

    DataService controller;
    AmountFormatter amountFormatter;

    /**
     * Last RegisterReport received; rebuildRows reads its lines and refreshTable resends it.
     */
    private RegisterReport costSheet = null;
    
    /**
     * Shared with the table through setRows; rebuildRows clears and refills this same Vector.
     */
    Vector rows;
    
    OrderPanel panel = null;
    private String title;
    public CostSheetPanel(DataService controller, OrderPanel panel) {
        this.controller = controller;
        amountFormatter = AppContext.getInstance().getAmountFormatter();
        this.panel = panel;
        this.panel.getTable().setTableListener(this);
        rows = new Vector();
        this.panel.getTable().setRows(rows);
        title = "Cost Sheet";
     
        // menuListener is declared further down, but instance field initializers run before the
        // constructor body, so it is already set when it is registered here.
        MenuRegistry.getInstance().register(426, this.panel.getTable().getPopupMenu(), menuListener);

        
    }


    @Override
    public boolean showTotalForColumn(int column) {
         // Totals appear under Qty, Raw Qty and Profit.
         switch(column){
            case 4:
            case 7:
            case 11:
                return true;
            default:
                return false;
        }
    }
    
    @Override
    public String[] getColumnNames() {
        return new String[]{"S/No.", "Date", "LotNo", "Output", "Qty", "Rate",
            "Raw Item", "Raw Qty", "M/Cost", "Labour Cost", "Disc %", "Profit", "Unit Profit"};        
    }

    @Override
    public Vector getRows() {
        return rows;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    @Override
    public int getVisibleColumnCount() {
        return 13;
    }

    @Override
    public Class getcolumnClass(int columnIndex) {
        // Column 0 uses IndexRenderer as its class, and LotNo is typed Long.
        return new Class[] {
            IndexRenderer.class, Date.class, Long.class, String.class, BigDecimal.class, BigDecimal.class,
            String.class, BigDecimal.class, BigDecimal.class, BigDecimal.class, BigDecimal.class,
            BigDecimal.class, BigDecimal.class
        }[columnIndex];
    
    }

    @Override
    public Object getValueAt(int row, int col) {
        if (row < 0 || row >= rows.size()) {
            return "";
        }

        try {
            BarcodeLine line = (BarcodeLine) rows.elementAt(row);
            if (line == null) {
                return "";
            }
            switch (col) {
                case 0:
                    return row + 1; // S/No.
                case 1:
                    return line.getDate(); // Date
                case 2:
                    return line.getLotNo(); // LotNo
                case 3:
                    // The output item comes from the line's item id, while the raw item in columns
                    // 6 and 7 comes from its ref id. Each quantity is formatted against its own
                    // item's id.
                    return amountFormatter.itemName(line.getItemId(), 0L, 0L); // Output
                case 4:
                    return amountFormatter.formatQuantity(line.getItemId(), line.getQuantity()); // Qty
                case 5:
                    return AdcNumberFormatter.getDefault().round(line.getRate()); // Rate
                case 6:
                    return amountFormatter.itemName(line.getRefId(), 0L, 0L); // Raw Item
                case 7:
                    return amountFormatter.formatQuantity(line.getRefId(), line.getRawQuantity()); // Raw Qty
                case 8:
                    return AdcNumberFormatter.getDefault().round(line.getMaterialCost()); // M/Cost
                case 9:
                    return AdcNumberFormatter.getDefault().round(line.getLabourCost()); // Labour Cost
                case 10:
                    return AdcNumberFormatter.getDefault().round(line.getDiscountPercent()); // Disc %
                case 11:
                    // Profit and unit profit are the values rebuildRows stored on the line, not
                    // computed here.
                    return AdcNumberFormatter.getDefault().round(line.getProfit()); // Profit
                case 12:
                    return AdcNumberFormatter.getDefault().round(line.getUnitProfit()); // Unit Profit
                default:
                    return "";
            }
        } catch (Exception ex) {
            // Any failure while reading a cell is printed to standard error with the row number,
            // and the cell shows as empty.
            System.err.println(row + " " + ex);
        }
        return "";
    }

    @Override
    public void tableMouseClickedAction(MouseEvent e) {
    }

    @Override
    public void setTableAttributes() {
        panel.getTable().setColumnWidth(0, 45, 45);
        panel.getTable().setColumnRenderer(1, new DateRenderer());
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
    }

    @Override
    public void refreshTable() {
        // Sends the last RegisterReport received in onMessage again, once one has arrived.
        if (costSheet != null) {
            controller.send(costSheet);
        }
    }

    @Override
    public String getReportTitle() {
        return title;
    }

    @Override
    public void runAction(int actionId) {
    }

    @Override
    public void onFlag(Boolean selected) {
    }

    @Override
    public String getParentName() {
        return this.getClass().getName();
    }

    OrderStatusListener rowListener = new OrderStatusListener() {
        @Override
        public boolean onOrderStatusChanged(long accountId, long mappedAccountId, long orderId, String state) {
            return false;
        }

    };

    // Actions of the menu registered for this table
    private ActionListener menuListener = (ActionEvent e) -> {
        // Any command other than Delete opens the selected line.
        if ("Delete".equals(e.getActionCommand())) {
            deleteSelectedLines();
        } else {
            openSelectedLine();
        }
    };
    
     @Override
    public void onMessage(BaseMessage message) {
        if (message instanceof RegisterReport) {
            costSheet = (RegisterReport) message;
            title = "Cost Sheet for the period: "
                    + amountFormatter.formatDate(costSheet.getFromDate())
                    + " To " + amountFormatter.formatDate(costSheet.getToDate());
            rebuildRows();
        }
        // Runs for every message, so a message of another type re-applies the current title.
        panel.setTitle(title);
    }

    @Override
    public void onActivate() {
    }

    @Override
    public ComboBoxModel getFilterModel() {
        return null;
    }
    
    @Override
    public void getAddBtnAction() {
       // The add button opens a new cost entry dialog, placed at the point ColorHelper.centerOf
       // gives for its size.
       CostEntryDialog dialog = new CostEntryDialog();
        dialog.setLocation(ColorHelper.centerOf(dialog.getSize()));
        dialog.setVisible(true);
    }

    private void rebuildRows() {
        // The shared Vector is cleared in place so the table's reference stays valid.
        if (rows == null) {
            rows = new Vector<>();
        } else {
            rows.clear();
        }
        
        // With no report or no lines the table still gets the empty list, which clears the old
        // rows.
        if (costSheet == null || costSheet.getData().isEmpty()) {
            panel.getTable().setRows(rows);
            return;
        }

        Vector items = costSheet.getData();

        for (Iterator iterator = items.iterator(); iterator.hasNext();) {
            BarcodeLine line = (BarcodeLine) iterator.next();
            // Profit is qty × rate − rawQty × materialCost − labourCost × qty − qty × rate × disc
            // / 100, with null fields counted as zero. The last term is rounded to 3 places,
            // HALF_UP. Example: qty 10, rate 50, rawQty 20, materialCost 10, labour 5 and disc 10
            // give 500 − 200 − 50 − 50.000 = 200.000.
            BigDecimal profit = AmountFormatter.nullToZero(line.getQuantity())
                    .multiply(AmountFormatter.nullToZero(line.getRate()))
                    .subtract(AmountFormatter.nullToZero(line.getRawQuantity())
                            .multiply(AmountFormatter.nullToZero(line.getMaterialCost())))
                    .subtract(AmountFormatter.nullToZero(line.getLabourCost())
                            .multiply(AmountFormatter.nullToZero(line.getQuantity())))
                    .subtract(AmountFormatter.nullToZero(line.getQuantity())
                            .multiply(AmountFormatter.nullToZero(line.getRate()))
                            .multiply(AmountFormatter.nullToZero(line.getDiscountPercent()))
                            .divide(new BigDecimal(100), 3, RoundingMode.HALF_UP));

            BigDecimal roundedProfit = AdcNumberFormatter.getDefault().round(profit);
            // A zero or missing quantity gives a unit profit of zero. Example: 200 / 10 = 20.000.
            BigDecimal unitProfit = MathUtil.divide(roundedProfit, line.getQuantity(), 3);
            // Results are written onto the message's own line objects, so the cells and any other
            // holder of those lines see them.
            line.setUnitProfit(AdcNumberFormatter.getDefault().round(unitProfit));
            line.setProfit(AdcNumberFormatter.getDefault().round(roundedProfit));
            rows.add(line);
        }
        panel.getTable().setRows(rows);
    }

    private void openSelectedLine() {
        // The selected row index is used directly as an index into rows.
        if (panel.getTable().getSelectedRow() < 0) {
            MessageBox.showWarning(panel, "please select a row first");
            return;
        }
        BarcodeLine line = (BarcodeLine) rows.elementAt(panel.getTable().getSelectedRow());
        LineDetailDialog dialog = new LineDetailDialog(rowListener);
        // Opened read-only under the "CostSheet" context, with rowListener receiving status
        // callbacks.
        dialog.setReadOnly(true);
        dialog.showLine(line, "CostSheet");
        dialog.setLocation(ColorHelper.centerOf(dialog.getSize()));
        dialog.setVisible(true);
    }

    private void deleteSelectedLines() {
        if (panel.getTable().getSelectedRow() < 0) {
            MessageBox.showWarning(panel, "please select a row first");
        }
        Vector ids = new Vector<>();
        // Every selected row contributes its id, so several lines can be deleted with one message.
        for (Iterator iterator = panel.getTable().getSelectedRows().iterator(); iterator.hasNext();) {
            BarcodeLine line = (BarcodeLine) iterator.next();
            ids.add(Long.valueOf(line.getId()));
        }
        // The request goes out only when at least one id was collected, flagged as a deletion with
        // the DELETE_ITEM_COST command.
        if (!ids.isEmpty()) {
            IdListMessage message = new IdListMessage();
            message.setIds(ids);
            message.setDeletionRequest(true);
            message.setCommand("DELETE_ITEM_COST");
            controller.send(message);
        }
    }

}
