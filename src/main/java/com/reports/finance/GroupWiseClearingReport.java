/*
 * Drives a clearing-statement table. loadStatement stores the incoming LedgerEntry and builds the
 * row list; the table then reads cells through getValueAt and the other table callbacks, which
 * were registered in the constructor. Before rows are shown, populateRows fills each entry's
 * balance and its Cr/Dr amount strings according to the statement's report type. For some types it
 * also appends accounts that the statement lacks. Popup-menu actions, printing, refresh and flag
 * changes turn the selected rows into request messages sent through ledgerService. The stored
 * statement is the shared state: onRefresh, refreshTable and the row builders all read it, so
 * loadStatement must run first.
 */
package com.reports.finance;

import adcnumberformatter.AdcNumberFormatter;

import com.as.client.asui.common.AccountNames;
import com.as.client.asui.common.AmountFormatter;
import com.as.client.asui.common.AppContext;
import com.as.client.asui.common.ColorHelper;
import com.as.client.asui.common.DialogUtil;
import com.as.client.asui.common.OrderPanel;
import com.as.common.BaseMessage;
import com.as.common.messages.Account;
import com.as.common.messages.FlagRequest;
import com.as.common.messages.FlagSelection;
import com.as.common.messages.LedgerEntry;
import com.as.common.messages.OrderRequest;
import com.as.common.utils.AppPreferences;
import com.as.common.utils.CollectionUtils;
import com.as.common.utils.StringMatchUtils;
import com.as.interfaces.UiFiles.OrderTableListener;
import com.as.interfaces.ReportActionListener;
import com.as.interfaces.cellRenderer.AmountRenderer;
import com.as.interfaces.cellRenderer.DateRenderer;
import com.as.interfaces.cellRenderer.IndexRenderer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JMenuItem;

/**
 * Shows the group wise clearing statement. This report shows accounts
 * of the selected Group.
 */
public final class GroupWiseClearingReport implements OrderTableListener,
        ReportActionListener {

    private String reportTitle;
    /**
     * Backing list for the table, shared with getValueAt and getRows; populateRows clears it and
     * refills it, and addMissingAccounts appends to it.
     */
    private final Vector rows;
    private final DataService ledgerService;
    private final OrderPanel reportView;
    private final AmountFormatter formatter;
    /**
     * Last statement passed to loadStatement; its report type, inclusive flag, period, group and
     * account id steer how rows are built.
     */
    private LedgerEntry statement;

    public GroupWiseClearingReport(DataService ledgerService,
            OrderPanel reportView) {
        this.ledgerService = ledgerService;
        this.reportView = reportView;
        this.formatter = AppContext.getInstance().getAmountFormatter();
        // The checkbox state is read by populateRows and addMissingAccounts to filter rows, and
        // onRefresh rebuilds the rows when it changes.
        this.reportView.getOptionCheckBox().setVisible(true);
        this.reportView.getOptionCheckBox().setText("Show +ve Balances");
        // Registering this object makes the table pull column names, classes, cell values and
        // totals from the methods below.
        this.reportView.getTable().setTableListener(this);
        this.reportView.getTable().addReportActionListener(this);
        this.rows = new Vector();
        this.reportView.getTable().setEditable(false);

        // One listener serves every popup item and picks the branch by action command, ignoring
        // case.
        ActionListener menuListener = e -> {
            if (e.getSource() instanceof JMenuItem && e.getActionCommand() != null) {
                if (e.getActionCommand().equalsIgnoreCase("Delete")) {
                    if (this.reportView.getTable().getSelectedRow() >= 0) {
                        LedgerEntry request = (LedgerEntry) ((LedgerEntry) this.rows.elementAt(this.reportView.getTable().getSelectedRow())).clone();
                        request.setReportType("ACSD");
                    } else {
                        DialogUtil.showMessage(AppContext.getInstance().getMainFrame(),
                                "Please select at least One row");
                    }

                } else if (e.getActionCommand().equalsIgnoreCase("Get Account")) {
                    if (this.reportView.getTable().getSelectedRow() >= 0) {
                        LedgerEntry request = (LedgerEntry) ((LedgerEntry) this.rows.elementAt(this.reportView.getTable().getSelectedRow())).clone();
                        // A single-row account request takes its inclusive setting from the
                        // company defaults.
                        request.setInclusive(AppContext.getInstance().getCompanySettings().isInclusiveByDefault());
                        request.setReportType("ACSO");
                        this.ledgerService.send(request);
                    } else {
                        DialogUtil.showMessage(AppContext.getInstance().getMainFrame(),
                                "Please select at least One row");
                    }
                } else if (e.getActionCommand().equalsIgnoreCase("Get Invoice wise Account")) {
                    if (this.reportView.getTable().getSelectedRow() >= 0) {
                        // Every selected row goes into one batched request, unlike Get Account,
                        // which uses only the lead selected row.
                        Vector accounts = this.reportView.getTable().getSelectedRows();
                        OrderRequest request = new OrderRequest();
                        Vector entries = new Vector();
                        for (Iterator it = accounts.iterator(); it.hasNext();) {
                            LedgerEntry entry = (LedgerEntry) it.next();
                            entry.setReportType("ACSOP");
                            // Entries are forced inclusive only when the loaded statement is of
                            // type ACD_ALL; otherwise they keep the inclusive value already set on
                            // them.
                            if (this.statement != null && "ACD_ALL".equalsIgnoreCase(this.statement.getReportType())) {
                                entry.setInclusive(true);
                            }
                            entries.add(entry);

                        }
                        request.setEntries(entries);
                        // printStatement sends the same request code but marks the request with
                        // report type LB instead.
                        request.setRequestCode(693);
                        this.ledgerService.send(request);
                    } else {
                        DialogUtil.showMessage(AppContext.getInstance().getMainFrame(),
                                "Please select at least One row");
                    }
                } else if (e.getActionCommand().equalsIgnoreCase("Print Statement")) {
                    printStatement();
                }
            }
        };
        JMenuItem delete = new JMenuItem("Delete");
        delete.addActionListener(menuListener);
        JMenuItem item = new JMenuItem("Get Account");
        item.addActionListener(menuListener);
        this.reportView.getTable().getPopupMenu().add(item);
        item = new JMenuItem("Get Invoice wise Account");
        item.addActionListener(menuListener);
        this.reportView.getTable().getPopupMenu().add(item);
        item = new JMenuItem("Print Statement");
        item.addActionListener(menuListener);
        this.reportView.getTable().getPopupMenu().add(item);

    }

    /**
     * Prints the statement selected by the user
     */
    private void printStatement() {
        // Nothing is sent when no row is selected; the user gets a message instead.
        if (reportView.getTable().getSelectedRow() >= 0) {
            Vector accounts = reportView.getTable().getSelectedRows();
            OrderRequest request = new OrderRequest();
            Vector entries = new Vector();
            for (Iterator it = accounts.iterator(); it.hasNext();) {
                LedgerEntry entry = (LedgerEntry) it.next();
                entries.add(entry);
            }
            request.setEntries(entries);
            request.setReportType("LB");
            request.setRequestCode(693);
            ledgerService.send(request);
        } else {
            DialogUtil.showMessage(AppContext.getInstance().getMainFrame(),
                    "Please select at least One row");
        }
    }

    @Override
    public void onRowIndexChanged(int index) {
    }

    @Override
    public void onRefresh(Boolean selected) {
        // Rebuilds from the stored statement, so loadStatement must have run before any refresh.
        populateRows(statement.getEntries());

    }

    @Override
    public void onDetached() {
    }

    @Override
    public ComboBoxModel getComboBoxModel() {
        return null;
    }

    private void populateRows(Vector accounts) {
        // Clearing comes first, so an empty input still leaves the row list empty.
        rows.clear();
        BigDecimal total = BigDecimal.ZERO;
        Set accountIds = new HashSet();
        // An empty statement returns before setRows, so the table is not handed the cleared list.
        if (CollectionUtils.isEmpty(new Vector[]{accounts})) {
            return;
        }
        accounts = ColorHelper.copyList(accounts);
        for (Iterator it = accounts.iterator(); it.hasNext();) {
            LedgerEntry entry = (LedgerEntry) it.next();
            Account account = this.ledgerService.getAccount(entry.getAccountId());
            if (account != null) {
                // The flag id comes from the account record when the service knows the account;
                // otherwise the entry keeps its own.
                entry.setFlag_id(account.getFlag_id());
            }
            // Each row inherits the statement's inclusive setting, whatever it carried before.
            entry.setInclusive(statement.isInclusive());
            if (statement.getReportType() != null) {
                switch (statement.getReportType()) {
                    case "GWACS_INC":
                        BigDecimal otherValue = BigDecimal.ZERO;
                        // Without inclusive mode otherValue stays zero, so the row balance is zero
                        // and the Cr amount is just the flag message value.
                        if (statement.isInclusive()) {
                            otherValue = this.formatter.parse(entry.getOldName());
                            otherValue = otherValue.add(AdcNumberFormatter.getDefault().round(entry.getBalance()));
                            // A period below 1 also adds the total of the entry's own sub-entries.
                            if (this.statement.getPeriod() < 1) {
                                otherValue = otherValue.add(BalanceCalculator.getInstance().getTotal(entry.getEntries()));
                            }
                            BigDecimal ledgerBalance = ((Account) AppContext.getInstance().getAccountMap()
                                    .get(entry.getAccountId())).getLedgerBalance();
                            otherValue = otherValue.add(AdcNumberFormatter.getDefault().round(ledgerBalance));
                        }
                        // Both branches add otherValue to the parsed flag message. For example,
                        // 500 plus 200 gives "700", and 500 with -200 gives 500 minus 200, which
                        // is "300".
                        if (otherValue.doubleValue() > 0) {
                            entry.setOldName(this.formatter.parse(entry.getFlagMessage()).add(otherValue).toString());
                        } else {
                            entry.setOldName(this.formatter.parse(entry.getFlagMessage()).subtract(otherValue.abs()).toString());
                        }
                        // total stays zero here, so the balance becomes otherValue itself.
                        entry.setBalance(total.add(otherValue));
                        break;
                    case "ACD_ALL":
                    case "ACD_MAX":
                        // The service's current account balance sets the amounts. A positive value
                        // goes to flagMessage (Dr column 14), and zero or a negative value goes,
                        // without its sign, to oldName (Cr column 13). For example, 150 gives
                        // flagMessage "150" and -80 gives oldName "80".
                        BigDecimal amount = this.ledgerService.getAccount(entry.getAccountId()).getBalance();

                        amount = AdcNumberFormatter.getDefault().round(amount);
                        if (amount.doubleValue() > 0) {
                            entry.setFlagMessage(amount.toString());
                        } else {
                            entry.setOldName(amount.abs().toString());
                        }
                        entry.setBalance(total.add(amount));
                        break;
                    default:
                        break;
                }
            }
            // With the option box ticked, an entry is kept only if AmountFormatter.compare returns
            // 1 for its balance; otherwise every entry is kept.
            if (reportView.getOptionCheckBox().isSelected()) {
                if (AmountFormatter.compare(entry.getBalance(), null) == 1) {
                    rows.add(entry);
                }
            } else {
                rows.add(entry);
            }
            // Ids are recorded even for rows that were filtered out, so addMissingAccounts will
            // not add them back.
            accountIds.add(entry.getAccountId());
        }
        // Runs after the loop so accountIds holds every account seen in the statement.
        if (StringMatchUtils.equalsAny(statement.getReportType(), new String[]{"ACD_MAX",
            "ACD_ALL", "ACD_MAX _INC"})) {
            addMissingAccounts(accountIds);
        }
        reportView.getTable().setRows(rows);
    }

    /**
     * This method is used to find the accounts which are not in the grid to
     * display them on grid also
     *
     * @param accountIds Set Of accounts which are in the grid
     */
    private void addMissingAccounts(Set accountIds) {
        Vector accounts = new Vector();
        // An account id of 0 widens the search: group accounts for GWACS types, otherwise every
        // account. A set account id limits it to that account's linked accounts.
        if (statement.getAccountId() == 0) {
            if (StringMatchUtils.equalsAny(statement.getReportType(), new String[]{"GWACS", "GWACS_INC"})) {
                accounts = AppContext.getInstance().getGroupAccounts(statement.getGroupId());
            } else {
                accounts = AppContext.getInstance().getAccounts();
            }
        } else {
            accounts = ledgerService.getLinkedAccounts(statement.getAccountId());
        }
        for (Iterator it = accounts.iterator(); it.hasNext();) {
            Account account = (Account) it.next();
            // Accounts already present in the statement are skipped, so none appears twice.
            if (accountIds.contains(account.getId())) {
                continue;
            }
            if (statement.getAccountId() == 0) {
                // Zero-balance accounts are dropped only in the wide search. compareTo ignores
                // scale, so 0.00 also counts as zero.
                if (account.getBalance().compareTo(new BigDecimal("0.0")) == 0) {
                    continue;
                }
            }
            LedgerEntry entry = new LedgerEntry();
            entry.setAccountId(account.getId());
            entry.setInclusive(statement.isInclusive());

            // Same sign split as the ACD rows: positive to flagMessage, otherwise the absolute
            // value to oldName.
            BigDecimal amount = this.ledgerService.getAccount(entry.getAccountId()).getBalance();
            amount = AdcNumberFormatter.getDefault().round(amount);
            if (amount.doubleValue() > 0) {
                entry.setFlagMessage(amount.toString());
            } else {
                entry.setOldName(amount.abs().toString());
            }
            entry.setBalance(amount);
            entry.setDescription("");
            // Added rows get a date range from the application start date up to today, the same
            // for Dr and Cr.
            entry.setFromDateDr(AppPreferences.toSqlDate(AppContext.getInstance().getStartDate()));
            entry.setToDateDr(AppPreferences.toSqlDate(new Date()));
            entry.setFromDateCr(AppPreferences.toSqlDate(AppContext.getInstance().getStartDate()));
            entry.setToDateCr(AppPreferences.toSqlDate(new Date()));
            // Same option-box filter as populateRows, so added rows follow the same rule.
            if (reportView.getOptionCheckBox().isSelected()) {
                if (AmountFormatter.compare(entry.getBalance(), null) == 1) {
                    rows.add(entry);
                }
            } else {
                rows.add(entry);
            }
        }
    }

    public void loadStatement(BaseMessage statement) {
        LedgerEntry selectedStatement = (LedgerEntry) statement;
        this.statement = selectedStatement;
        // The group name appears in the title only for a positive group id.
        if (selectedStatement.getGroupId() > 0) {
            this.reportTitle = "GroupWise Clearing Statement for "
                    + ledgerService.getItemGroup(selectedStatement.getGroupId()).getName();
        } else {
            this.reportTitle = "GroupWise Clearing Statement ";
        }

        // Rows are built before the title is set, and both read the newly stored statement.
        this.populateRows(this.statement.getEntries());
        reportView.setTitle(reportTitle);
    }

    @Override
    public boolean showTotalForColumn(int column) {
        // Totals are shown for S.No, Balance, Cr, Dr and Difference, the numeric columns.
        switch (column) {
            case 0:
            case 7:
            case 13:
            case 14:
            case 16:
                return true;
            default:
                return false;
        }
    }

    @Override
    public String[] getColumnNames() {
        return new String[]{"S.No", "Group", "Account", "From Date Dr",
                    "To Date Dr", "From Date Cr", "To Date Cr", "Balance",
                    "Description", "City", "Mobile", "Contact", "Agent",
                    "Cr Ledger Balance", "Dr Ledger Balance", "L/Desc",
                    "Difference", "State", "L/Comment"};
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
        // Matches the 19 entries in getColumnNames and getcolumnClass.
        return 19;
    }

    @Override
    public Class getcolumnClass(int column) {
        return new Class[]{IndexRenderer.class, String.class, String.class,
            java.util.Date.class, java.util.Date.class,
            java.util.Date.class, java.util.Date.class,
            BigDecimal.class, String.class, String.class,
            String.class, String.class, String.class, BigDecimal.class,
            BigDecimal.class, String.class, BigDecimal.class,
            String.class, String.class}[column];
    }

    @Override
    public Object getValueAt(int row, int column) {
        // Out-of-range rows yield an empty string rather than an exception from elementAt.
        if (row < 0 || row >= rows.size()) {
            return "";
        }

        LedgerEntry entry = (LedgerEntry) rows.elementAt(row);
        switch (column) {
            case 0:
                // Serial numbers start at 1.
                return row + 1;
            case 1:
                // Group, account details and agent are looked up live through ledgerService, not
                // stored on the entry.
                return ledgerService.getItemGroup(ledgerService.getAccount(entry.getAccountId()).getGroupId()).getName();
            case 2:
                return ledgerService.getAccount(entry.getAccountId()).getName();
            case 3:
                return entry.getFromDateDr();
            case 4:
                return entry.getToDateDr();
            case 5:
                return entry.getFromDateCr();
            case 6:
                return entry.getToDateCr();
            case 7:
                return AdcNumberFormatter.getDefault().round(entry.getBalance());
            case 8:
                return entry.getDescription();
            case 9:
                return ledgerService.getAccount(entry.getAccountId()).getCity();
            case 10:
                return ledgerService.getAccount(entry.getAccountId()).getMobile();
            case 11:
                return ledgerService.getAccount(entry.getAccountId()).getContact();
            case 12:
                // A positive agent id is itself resolved as an account to get the agent's name.
                if (ledgerService.getAccount(entry.getAccountId()).getAgentId() > 0) {
                    return ledgerService.getAccount(ledgerService.getAccount(entry.getAccountId())
                            .getAgentId()).getName();
                }
                return "";
            case 13:
                // Columns 13 and 14 parse the strings filled in by populateRows or
                // addMissingAccounts.
                return this.formatter.parse(entry.getOldName());
            case 14:
                return this.formatter.parse(entry.getFlagMessage());
            case 15:
                return ledgerService.getAccount(entry.getAccountId()).getLedgerDescription();
            case 16:
                BigDecimal accountBalance = ledgerService.getAccount(entry.getAccountId()).getBalance();
                // Difference is the live account balance minus the row's rounded balance. For
                // example, 1000 and 950 give 50.
                return AdcNumberFormatter.getDefault().round(accountBalance.subtract(AdcNumberFormatter.getDefault().round(entry.getBalance())));
            case 17:
                return AccountNames.getStateName(entry.getAccountId());
            case 18:
                return ledgerService.getAccount(entry.getAccountId()).getLedgerComment();
            default:
                return "";
        }
    }

    @Override
    public void tableMouseClickedAction(MouseEvent e) {
    }

    @Override
    public void setTableAttributes() {
        // Columns 3 to 6 hold dates, and 7, 13 and 14 hold amounts, as in getcolumnClass.
        reportView.getTable().setColumnRenderer(3, new DateRenderer());
        reportView.getTable().setColumnRenderer(4, new DateRenderer());
        reportView.getTable().setColumnRenderer(5, new DateRenderer());
        reportView.getTable().setColumnRenderer(6, new DateRenderer());
        reportView.getTable().setColumnRenderer(7, new AmountRenderer());
        reportView.getTable().setColumnRenderer(13, new AmountRenderer());
        reportView.getTable().setColumnRenderer(14, new AmountRenderer());
    }

    @Override
    public void refreshTable() {
        // Asks again for a GWACS statement of the same group; this method does not touch the rows
        // already shown.
        LedgerEntry request = new LedgerEntry();
        request.setGroupId(statement.getGroupId());
        request.setReportType("GWACS");
        ledgerService.send(request);
    }

    @Override
    public String getReportTitle() {
        return reportTitle;
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
    }

    @Override
    public String getParentName() {
        return getClass().getName();
    }

    @Override
    public void getAddBtnAction() {
    }

    @Override
    public void performAction(FlagSelection flagSelection) {
        // The selection check runs before the null check, so the warning appears even when no flag
        // was chosen.
        if (reportView.getTable().getSelectedRow() < 0) {
            DialogUtil.showWarning(AppContext.getInstance().getMainFrame(), "Please select a row first.");
            return;
        }
        if (flagSelection == null) {
            return;
        }
        Vector accounts = reportView.getTable().getSelectedRows();
        // Only the account ids of the selected rows are sent, together with the chosen flag id and
        // remark.
        Vector ids = (Vector) CollectionUtils.collect(accounts, null, entry -> ((LedgerEntry) entry).getAccountId(), Vector::new);
        if (ids.isEmpty()) {
            DialogUtil.showWarning(AppContext.getInstance().getMainFrame(), "No Row found to add flag");
            return;
        }
        FlagRequest request = new FlagRequest();
        request.setFlag_id(flagSelection.getId());
        request.setDetailIds(ids);
        request.setRemark(flagSelection.getRemark());
        // Flag requests from this report use type 22 and module FIN, for both adding and removing.
        request.setType(22);
        request.setModuleName("FIN");
        ledgerService.send(request);
    }

    @Override
    public void removeFlag() {
        if (reportView.getTable().getSelectedRow() < 0) {
            DialogUtil.showWarning(AppContext.getInstance().getMainFrame(), "Please select a row first.");
            return;
        }
        Vector accounts = reportView.getTable().getSelectedRows();
        Vector ids = (Vector) CollectionUtils.collect(accounts, null, entry -> ((LedgerEntry) entry).getAccountId(), Vector::new);
        if (ids.isEmpty()) {
            DialogUtil.showWarning(AppContext.getInstance().getMainFrame(), "No Row found to add flag");
            return;
        }
        FlagRequest request = new FlagRequest();
        // Removal sends the ids with the deletion marker and no flag id.
        request.setDetailIds(ids);
        request.setModuleName("FIN");
        request.setDeletionRequest(true);
        request.setType(22);
        request.setModuleName("FIN");
        ledgerService.send(request);
    }

}
