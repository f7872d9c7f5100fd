/*
 * Builds an ABC inventory classification table from an AltUnitReportMessage and acts as the order
 * table's listener. setReportData first derives per-item opening and monthly figures. It then
 * sorts the rows, accumulates each item's share of total average value, and assigns category A, B
 * or C with category-specific stock months. getValueAt formats those rows for display. The last
 * report is kept in report so that refreshTable can resend the same request parameters, which
 * means refreshTable needs setReportData to have run first.
 */
package com.reports.finance;

import adcnumberformatter.AdcNumberFormatter;

import com.as.client.asui.common.AmountFormatter;
import com.as.client.asui.common.AppContext;
import com.as.client.asui.common.ColorHelper;
import com.as.client.asui.common.OrderPanel;
import com.as.common.BaseMessage;
import com.as.common.ItemAnalysis;
import com.as.common.messages.AltUnitReportMessage;
import com.as.common.messages.ItemMaster;
import com.as.common.utils.MathUtil;
import com.as.interfaces.UiFiles.OrderTableListener;
import com.as.interfaces.cellRenderer.AmountRenderer;
import com.as.interfaces.cellRenderer.IndexRenderer;

import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collections;
import java.util.Vector;

import javax.swing.ComboBoxModel;

final public class AbcAnalysisModel implements OrderTableListener {

    private FinanceContext controller;
    private OrderPanel reportView;
    private AmountFormatter formatter;
    private String reportTitle;
    /**
     * Holds ItemAnalysis objects. It is created on the first report and then cleared and reused,
     * and this same Vector instance is handed to the table.
     */
    private Vector rows;
    /**
     * Last report accepted. It stays null until setReportData receives one, and it is read by the
     * category loop and by refreshTable.
     */
    private AltUnitReportMessage report = null;

    public AbcAnalysisModel(FinanceContext controller, OrderPanel view) {
        this.controller = controller;
        this.reportView = view;
        this.formatter = AppContext.getInstance().getAmountFormatter();
        reportTitle = "ABC Analysis Report";
        // Registering here makes the table call back into this model for names, classes, values
        // and attributes from construction on.
        view.getTable().setTableListener(this);
    }

    public void setPageSize(int pageSize) {
    }

    public void setHighlighted(Boolean highlighted) {
    }

    public void reset() {
    }

    public ComboBoxModel getComboModel() {
        return null;
    }

    public void setReportData(BaseMessage msg) {
        if (msg instanceof AltUnitReportMessage) {
            AltUnitReportMessage abcReport = (AltUnitReportMessage) msg;
            if (abcReport != null) {
                BigDecimal totalValue = BigDecimal.ZERO;
                report = abcReport;
                if (rows == null) {
                    rows = new Vector<ItemAnalysis>();
                } else {
                    rows.clear();
                }
                // The start date is the report's to-date moved back by its month count. The count
                // is parsed as a negative int from "-" + months and passed to
                // ColorHelper.addPeriod with unit "M".
                reportTitle = "ABC Analysis Report from " + formatter.formatDate(ColorHelper.addPeriod(abcReport.getToDate(), formatter.toInt("-" + abcReport.getMonths()), "M")) + " to " + formatter.formatDate(abcReport.getToDate());
                for (ItemAnalysis analysis : (Vector<ItemAnalysis>) abcReport.getItems()) {
                    ItemMaster item = controller.getItem(analysis.getItemId());
                    // Items with no master record are left out of both rows and the total value.
                    if (item != null) {
                        analysis.setItemKey(item.getItemKey());
                        // Opening stock is rebuilt backwards from the period as closing + sales −
                        // purchases; for example, closing 10, sale 5 and purchase 3 give 12.
                        analysis.setOpeningQty(analysis.getClosingQty().add(analysis.getSaleQty()).subtract(analysis.getPurchaseQty()));
                        // Monthly sale quantity is sales over the month count at 5 decimals,
                        // half-up, then rounded by AmountFormatter; sale 30 over 4 months gives
                        // 7.5. A month count of zero makes BigDecimal.divide throw
                        // ArithmeticException.
                        analysis.setMonthlySaleQty(AmountFormatter.round(analysis.getSaleQty().divide(AmountFormatter.toDecimal("" + abcReport.getMonths()), 5, RoundingMode.HALF_UP)));
                        // The value uses the same division at 5 decimals but without the extra
                        // rounding step.
                        analysis.setMonthlySaleValue(analysis.getSaleValue().divide(AmountFormatter.toDecimal("" + abcReport.getMonths()), 5, RoundingMode.HALF_UP));
                        // The total is summed from rounded average values before any category
                        // scaling, and it is the denominator for every item's percentage below.
                        totalValue = totalValue.add(AmountFormatter.round(analysis.getAvgValue()));
                        rows.add(analysis);
                    }
                }
                // Categories depend on this order, because the cumulative share is accumulated row
                // by row in sorted order.
                Collections.sort(rows, new ItemValueComparator(this, false));
                BigDecimal cumulative = BigDecimal.ZERO;
                // Cumulative share below 71% is category A, below 91% B, below 101% C
                for (ItemAnalysis eachItem : (Vector<ItemAnalysis>) rows) {
                    controller.getItem(eachItem.getItemId());
                    // The percentage uses this item's average value before it is rescaled below,
                    // to 4 decimals. For example, average values 60, 30 and 10 with total 100 give
                    // 60, 30 and 10.
                    eachItem.setPercentOfTotal(MathUtil.divide(eachItem.getAvgValue().multiply(AmountFormatter.toDecimal("100")), totalValue, 4));
                    // Running sum of shares; continuing the example, it is 60, then 90, then 100.
                    cumulative = cumulative.add(eachItem.getPercentOfTotal());
                    eachItem.setCumulative(cumulative);
                    // In the example, 60 is below 71 so the first item is A, 90 lies in 71–91 so
                    // it is B, and 100 lies in 91–101 so it is C. A cumulative of 101 or more is
                    // not assigned a category here, and getValueAt shows a null category as an
                    // empty string.
                    if (AmountFormatter.compare(cumulative, AmountFormatter.toDecimal("71")) == -1) {
                        eachItem.setCategory("A");
                        eachItem.setStockMonths(AmountFormatter.toDecimal("" + report.getCategoryAMonths()));
                        // Average quantity is scaled by the category's stock months, then value
                        // becomes that quantity times the report's value factor. For example,
                        // quantity 4, 2 months and factor 3 give 8 and 24. The percentage already
                        // stored is not recomputed from these.
                        eachItem.setAvgQty(eachItem.getAvgQty().multiply(eachItem.getStockMonths()));
                        eachItem.setAvgValue(eachItem.getAvgQty().multiply(AmountFormatter.toDecimal("" + report.getValueFactor())));
                    } else if (AmountFormatter.compare(cumulative, AmountFormatter.toDecimal("71")) != -1 && AmountFormatter.compare(cumulative, AmountFormatter.toDecimal("91")) == -1) {
                        eachItem.setCategory("B");
                        eachItem.setStockMonths(AmountFormatter.toDecimal("" + report.getCategoryBMonths()));
                        eachItem.setAvgQty(eachItem.getAvgQty().multiply(eachItem.getStockMonths()));
                        eachItem.setAvgValue(eachItem.getAvgQty().multiply(AmountFormatter.toDecimal("" + report.getValueFactor())));
                    } else if (AmountFormatter.compare(cumulative, AmountFormatter.toDecimal("91")) != -1 && AmountFormatter.compare(cumulative, AmountFormatter.toDecimal("101")) == -1) {
                        eachItem.setCategory("C");
                        eachItem.setStockMonths(AmountFormatter.toDecimal("" + report.getCategoryCMonths()));
                        eachItem.setAvgQty(eachItem.getAvgQty().multiply(eachItem.getStockMonths()));
                        eachItem.setAvgValue(eachItem.getAvgQty().multiply(AmountFormatter.toDecimal("" + report.getValueFactor())));
                    }
                }
                // Rows reach the table only after every field has been computed, and the title
                // follows.
                reportView.getTable().setRows(rows);
                reportView.setTitle(reportTitle);
            }
        }
    }

    /**
     * Totals are shown for the serial column and for columns 5 through 10. They are not shown for
     * rate, percentage, cumulative or category.
     */
    public boolean showTotalForColumn(int column) {
        switch (column) {
            case 0:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                return true;
            default:
                return false;
        }
    }

    public String[] getColumnNames() {
        // Fourteen names, matching getVisibleColumnCount and the class array; these indexes must
        // line up with the cases in getValueAt.
        String[] columnNames =
                new String[]{"S.No", "Item", "Desc", "Group", "Rate", "O/Qty", "Pur. Qty", "C/Qty", "Sale Qty", "Avg. Qty", "Avg. Value", "% of Tot", "Cumm.", "Cat."};
        return columnNames;
    }

    public Vector getRows() {
        return rows;
    }

    public boolean isCellEditable(int rowIndex, int colIndex) {
        return false;
    }

    public int getVisibleColumnCount() {
        return 14;
    }

    public Class getcolumnClass(int column) {
        // Column 0 reports IndexRenderer as its class and columns 4–12 report BigDecimal. An index
        // outside 0–13 throws ArrayIndexOutOfBoundsException.
        Class[] columnClass =
                new Class[]{IndexRenderer.class, String.class, String.class, String.class, BigDecimal.class, BigDecimal.class, BigDecimal.class, BigDecimal.class, BigDecimal.class, BigDecimal.class, BigDecimal.class, BigDecimal.class, BigDecimal.class, String.class};
        return columnClass[column];
    }

    public Object getValueAt(int row, int column) {
        // The item master is looked up again for every cell. If it is missing, every column of
        // that row returns null.
        ItemAnalysis analysis = (ItemAnalysis) rows.elementAt(row);
        ItemMaster item = controller.getItem(analysis.getItemId());
        if (item != null) {
            switch (column) {
                case 0:
                    // One-based serial number taken from the row's position in sorted order.
                    return (row + 1);
                case 1:
                    return item.getName();
                case 2:
                    return item.getDescription();
                case 3:
                    // The group name comes from the controller's group lookup by the item's group
                    // ID.
                    return controller.getItemGroup(item.getGroupId()).getName();
                case 4:
                    return AdcNumberFormatter.getDefault().round(item.getPurchaseRate());
                case 5:
                    // Quantities are formatted with the item's own unit, fetched from the
                    // controller.
                    return formatter.formatQuantity(controller.getItemUnit(analysis.getItemId()), analysis.getOpeningQty());
                case 6:
                    return formatter.formatQuantity(controller.getItemUnit(analysis.getItemId()), analysis.getPurchaseQty());
                case 7:
                    return formatter.formatQuantity(controller.getItemUnit(analysis.getItemId()), analysis.getClosingQty());
                case 8:
                    return formatter.formatQuantity(controller.getItemUnit(analysis.getItemId()), analysis.getSaleQty());
                case 9:
                    return formatter.formatQuantity(controller.getItemUnit(analysis.getItemId()), analysis.getAvgQty());
                case 10:
                    // Shows the category-scaled value set in setReportData, not the value the
                    // percentage was computed from.
                    return AdcNumberFormatter.getDefault().round(analysis.getAvgValue());
                case 11:
                    return AdcNumberFormatter.getDefault().round(analysis.getPercentOfTotal());
                case 12:
                    return AdcNumberFormatter.getDefault().round(analysis.getCumulative());
                case 13:
                    if (analysis.getCategory() != null) {
                        return analysis.getCategory();
                    } else {
                        return "";
                    }
            }
        }
        return null;
    }

    public void setValueAt(Object value, int row, int col) {
    }

    public String getParentName() {
        return this.getClass().getName();
    }

    public void tableMouseClickedAction(MouseEvent evt) {
    }

    public void getAddBtnAction() {
    }

    public void setTableAttributes() {
        // Sets column 0's widths to 45 and applies AmountRenderer to the average value column
        // only.
        reportView.getTable().setColumnWidth(0, 45, 45);
        reportView.getTable().setColumnRenderer(10, new AmountRenderer());
    }

    public void refreshTable() {
        // Builds a fresh ABCA request from the stored report's date, branch, category months,
        // value factor and month count. It only sends the request and does not touch rows.
        AltUnitReportMessage message = new AltUnitReportMessage();
        message.setToDate(report.getToDate());
        message.setBranchId(report.getBranchId());
        message.setReportType("ABCA");
        message.setCategoryAMonths(report.getCategoryAMonths());
        message.setCategoryBMonths(report.getCategoryBMonths());
        message.setCategoryCMonths(report.getCategoryCMonths());
        message.setValueFactor(report.getValueFactor());
        message.setMonths(report.getMonths());
        message.setModuleName("FIN");
        controller.send(message);
    }

    public String getReportTitle() {
        return reportTitle;
    }
}
