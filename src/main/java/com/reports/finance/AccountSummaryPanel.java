/*
 * Shows one row per account with its summed sale, purchase, receipt, payment and journal amounts
 * for a period. onMessage takes an AltUnitReportMessage, builds the title and border, sets
 * saleMode from the group's nature and passes the lines to mergeRows. mergeRows folds them into
 * per-account rows whose amounts getValueAt reads by voucher-type key. refreshTable and the
 * balance request in runAction build new messages from the last response, so onMessage must have
 * run once before either is used.
 */
package com.reports.finance;

import com.as.client.asui.common.AccountNames;
import com.as.client.asui.common.AppContext;
import com.as.client.asui.common.AsuiReportPanelTopComponent;
import com.as.client.asui.common.CollectionHelper;
import com.as.client.asui.common.ItemNameResolver;
import com.as.client.asui.common.OrderPanel;
import com.as.client.asui.common.ReportDataStore;
import com.as.common.BarcodeLine;
import com.as.common.BaseMessage;
import com.as.common.messages.AltUnitReportMessage;
import com.as.common.utils.CollectionUtils;
import com.as.common.utils.MathUtil;
import com.as.interfaces.cellRenderer.AmountRenderer;
import com.as.interfaces.cellRenderer.IndexRenderer;

import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

public final class AccountSummaryPanel implements com.as.interfaces.UiFiles.OrderTableListener {

    private OrderPanel panel = null;
    private DataService controller = null;
    private String title;
    private Vector<BarcodeLine> rows;
    /**
     * Last report message received; its dates and group id seed the refresh request and the
     * balance request in runAction.
     */
    private AltUnitReportMessage response;
    /**
     * True when the selected group's nature is "D". It decides which of the sale and purchase
     * headers is labelled as a return, and it is sent as the duplicate-request flag of the balance
     * request.
     */
    private boolean saleMode;

    public AccountSummaryPanel(DataService controller, OrderPanel panel) {
        this.controller = controller;
        this.panel = panel;

        this.panel.getTable().setTableListener(this);
        rows = new Vector();
    }

    /**
     * The first line for an account becomes its row. Amounts are stored under their voucher type,
     * "M" under "S" and "G" under "I", and later lines add to what is there. Example: S 100 then
     * M 20 then S 50 leaves S = 170.
     */
    private void mergeRows(Vector<BarcodeLine> rowData) {
        // The same Vector is cleared and refilled rather than replaced, so the table and getRows
        // keep sharing one list.
        rows.clear();
        if (rowData != null) {
            Map<Object, BarcodeLine> rowsByAccount = new HashMap<>();
            for (BarcodeLine line : rowData) {
                // The incoming line object itself becomes the account's row, so the totals are
                // written into the local data map of the message's own lines.
                if (!rowsByAccount.containsKey(line.getRefId())) {
                    line.getLocalData().put("M".equals(line.getVoucherType()) ? "S" : "G".equals(line.getVoucherType()) ? "I" : line.getVoucherType(), line.getAmount());
                    rowsByAccount.put(line.getRefId(), line);
                } else {
                    BarcodeLine accountRow = rowsByAccount.get(line.getRefId());
                    switch (line.getVoucherType()) {
                        case "M":
                            accountRow.getLocalData().put("S", MathUtil.add(accountRow.getLocalData().get("S"), line.getAmount()));
                            break;
                        case "G":
                            accountRow.getLocalData().put("I", MathUtil.add(accountRow.getLocalData().get("I"), line.getAmount()));
                            break;
                        default:
                            accountRow.getLocalData().put(line.getVoucherType(), MathUtil.add(accountRow.getLocalData().get(line.getVoucherType()), line.getAmount()));

                    }
                }
            }

            // Row order follows the HashMap's iteration, not the order the lines arrived in.
            rows.addAll(rowsByAccount.values());
        }
        // Also reached for null input, which leaves the table with an empty list.
        panel.getTable().setRows(rows);
    }

    @Override
    public boolean showTotalForColumn(int column) {
        // Only the serial column is flagged for a total; the amount columns are not.
        switch (column) {
            case 0:
                return true;
            default:
                return false;
        }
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
        return 10;
    }

    @Override
    public Class getcolumnClass(int column) {
        // Column 0 reports IndexRenderer as its class, matching the serial number getValueAt
        // returns there.
        return new Class[]{IndexRenderer.class, String.class, String.class, String.class, String.class,
            BigDecimal.class, BigDecimal.class, BigDecimal.class, BigDecimal.class, BigDecimal.class}[column];
    }

    @Override
    public String[] getColumnNames() {
        // With saleMode on, column 5 reads "Sale" and column 6 "Purchase (Return)"; with it off,
        // the return label moves to column 5.
        return new String[]{"Sr. No.", "Account", "Group Name", "Agent", "City",
            saleMode ? "Sale" : "Sale (Return)",
            saleMode ? "Purchase (Return)" : "Purchase",
            "Reciept", "Payment", "Journal"};
    }

    @Override
    public Object getValueAt(int row, int col) {
        // Out-of-range rows give an empty string instead of throwing.
        if (row < 0 || row >= rows.size()) {
            return "";
        }

        BarcodeLine line = rows.elementAt(row);

        switch (col) {
            case 0:
                // Serial numbers are one-based: row 0 shows 1.
                return row + 1;

            case 1://a/c name
                // Columns 1 to 4 resolve names from the account id on every call; nothing is
                // cached here.
                return ItemNameResolver.getInstance().getAccountName(line.getRefId(), null);
            case 2://ledger group
                return ItemNameResolver.getInstance().getGroupName(line.getRefId(), null);
            case 3://agent
                return ItemNameResolver.getInstance().getAgentName(line.getRefId(), null);
            case 4://city
                return ItemNameResolver.getInstance().getCityName(line.getRefId(), null);
            case 5://sale
                // Reads the keys mergeRows wrote, and an account with no lines of a type shows
                // zero. Column 5 includes "M" lines and column 6 includes "G" lines, because
                // mergeRows folded them into "S" and "I".
                return line.getLocalData().getOrDefault("S", BigDecimal.ZERO);
            case 6://purch
                return line.getLocalData().getOrDefault("I", BigDecimal.ZERO);
            case 7://receipt
                return line.getLocalData().getOrDefault("R", BigDecimal.ZERO);
            case 8://payment
                return line.getLocalData().getOrDefault("P", BigDecimal.ZERO);
            case 9://Journal
                return line.getLocalData().getOrDefault("J", BigDecimal.ZERO);
            default:
                return "";
        }

    }

    @Override
    public void tableMouseClickedAction(MouseEvent e) {
    }

    @Override
    public void setTableAttributes() {
        panel.getTable().setColumnWidth(0, 40, 40);
        panel.getTable().setColumnRenderer(5, new AmountRenderer());
        panel.getTable().setColumnRenderer(6, new AmountRenderer());
        panel.getTable().setColumnRenderer(7, new AmountRenderer());
        panel.getTable().setColumnRenderer(8, new AmountRenderer());
        panel.getTable().setColumnRenderer(9, new AmountRenderer());
        panel.getTable().setColumnRenderer(10, new AmountRenderer());
        panel.getTable().setColumnRenderer(11, new AmountRenderer());
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
    }

    @Override
    public void refreshTable() {
        // Rebuilds the query from the last response, with the same dates and group and the
        // GET_ACCOUNT_TRANSACTION_SUM action. The group's account ids are gathered into a Vector
        // as the data. The reply comes back through onMessage.
        AltUnitReportMessage request = new AltUnitReportMessage();
        request.setFromDate(response.getFromDate());
        request.setToDate(response.getToDate());
        request.setData((Vector) CollectionHelper.collectIds(AccountNames.getInstance().getAccounts(response.getGroupId(), false, false), Vector::new));
        request.setGroupId(response.getGroupId());
        request.setAction("GET_ACCOUNT_TRANSACTION_SUM");
        controller.send(request);
    }

    @Override
    public String getReportTitle() {
        return title;
    }

    @Override
    public void onFlag(Boolean selected) {
    }

    @Override
    public void onActivate() {
    }

    @Override
    public void getAddBtnAction() {

    }

    @Override
    public String getParentName() {
        return this.getClass().getName();
    }

    @Override
    public ComboBoxModel getFilterModel() {
        // A new model is built on each call. Entry 0 names the voucher detail view and entry 1 the
        // balance request, matching what runAction does for ids 0 and 1.
        return new DefaultComboBoxModel<>(new String[]{"Vouchar Detail", "Include Opening/Closing Balances"});
    }

    @Override
    public void onMessage(BaseMessage message) {
        if (message instanceof AltUnitReportMessage) {
            response = (AltUnitReportMessage) message;
            title = "Account Transaction Summary for the period : "
                    + AppContext.getInstance().getAmountFormatter().formatDate(response.getFromDate())
                    + " to "
                    + AppContext.getInstance().getAmountFormatter().formatDate(response.getToDate());
            panel.setBorder(DataService.createTitledBorder(title));
            // Set before mergeRows passes rows to the table, so getColumnNames, which reads
            // saleMode, already reflects the new group.
            saleMode = "D".equals(controller.getItemGroup(response.getGroupId()).getNature());
            mergeRows(response.getData());
        }
    }

    @Override
    public void runAction(int actionId) {
        switch (actionId) {
            case 0: {
                AltUnitReportMessage message = new AltUnitReportMessage();
                // The selected row objects are passed as the message data; nothing is sent to the
                // server for this action.
                message.setData(panel.getTable().getSelectedRows());
                // An already open voucher detail report is reused and given the new selection; one
                // is created only when none is found.
                AsuiReportPanelTopComponent detailReport = (AsuiReportPanelTopComponent) AppContext.getInstance().findTopComponent("Vouchar Detail Report");
                if (detailReport == null) {
                    detailReport = new AsuiReportPanelTopComponent();
                    detailReport.setReportType("Vouchar Detail Report");
                }
                detailReport.setResponse(message);
                detailReport.open();
                detailReport.requestActive();
                detailReport.setVisible(true);
                break;
            }

            case 1: {
                Vector data = panel.getTable().getSelectedRows();
                // The full selected rows are kept in ReportDataStore under this key, while the
                // request itself carries only account ids.
                ReportDataStore.getInstance().put("AccountTransactionSummary", data);
                com.as.common.messages.OpeningClosingBalanceRequest message = new com.as.common.messages.OpeningClosingBalanceRequest();
                message.setIncludeBalances(true);
                // Account ids are collected into a HashSet, so an account selected twice is sent
                // once, then copied into a Vector for the message.
                message.setAccountIds(new Vector<>(CollectionUtils.collect(data, null, BarcodeLine::getRefId, HashSet::new)));
                message.setFromDate(response.getFromDate());
                message.setToDate(response.getToDate());
                message.setMsg_key("OPN_CLOS_BAL");
                message.setDuplicateRequest(saleMode);
                controller.send(message);
                break;
            }
        }
    }
}
