/*
 * Builds the agent commission report table from a server report and sends commission deductions
 * and voucher requests for the rows the user selects. loadReport turns each entry of an
 * AccountSummaryMessage into a display copy and stores it in entries. The copy gets its folio and
 * bill labels, a rounded debit or credit, the commission rate and its source, the commission
 * amount and the deducted value. getValueAt and setValueAt read and write those copies by column.
 * The popup menu's "Deduct Commission" and "Generate Voucher" commands act on the selected rows.
 * refreshTable re-requests the report from the last one loaded, so it needs loadReport to have
 * received a report first.
 */
package com.reports.finance;

import adcnumberformatter.AdcNumberFormatter;

import com.as.client.asui.common.AppContext;
import com.as.client.asui.common.ColorHelper;
import com.as.client.asui.common.DialogUtil;
import com.as.client.asui.common.ExtraQtyCalculator;
import com.as.client.asui.common.ItemNameResolver;
import com.as.client.asui.common.MenuRegistry;
import com.as.client.asui.common.OrderPanel;
import com.as.common.BaseMessage;
import com.as.common.LedgerEntry;
import com.as.common.messages.Account;
import com.as.common.messages.AccountSummaryMessage;
import com.as.common.messages.CommissionDeduction;
import com.as.common.messages.CommissionReportRequest;
import com.as.common.messages.RegisterReport;
import com.as.common.utils.MathUtil;
import com.as.interfaces.UiFiles.OrderTableListener;
import com.as.interfaces.cellRenderer.AmountRenderer;
import com.as.interfaces.cellRenderer.DateRenderer;
import com.as.interfaces.cellRenderer.IndexRenderer;

import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Vector;

import javax.swing.ComboBoxModel;

public final class AgentCommissionTableModel
   implements OrderTableListener
{
    /**
     * Sends deduction and report requests, and resolves agent ids to accounts during voucher
     * generation.
     */
    private final DataService session;
    final OrderPanel table;
    /**
     * Shared formatter used to parse the "agent" extra into a long id, round amounts, format dates
     * and append tax references to labels.
     */
    private final com.as.client.asui.common.AmountFormatter converter;
    /**
     * Display rows owned by this model. loadReport refills it from each new report, and the table
     * reads the same vector through setRows.
     */
    private final Vector<LedgerEntry> entries;
    private String reportTitle;
    /**
     * Last report loaded; refreshTable rebuilds its request from this report's account, dates and
     * bill-wise flag.
     */
    private AccountSummaryMessage report;
    /**
     * When true, a non-zero "com_per" extra on a bill overrides the agent ledger's commission
     * rate.
     */
    private boolean billWise;
    private final ActionListener actionHandler;
    
    public AgentCommissionTableModel(final DataService session, final OrderPanel table) {
        // The handler reads the constructor parameters table and session directly, so it can be
        // created before the fields are assigned.
        this.actionHandler = e -> {
            if (e.getActionCommand() == null) {
                return;
            }
            else {
                final String command = e.getActionCommand().trim();
                switch (command) {
                    case "Deduct Commission":
                    	if (table.getTable().getSelectedRow() < 0) {
                    		DialogUtil.showMessage(table, "Please select a row.");
                    		break;
						}
                        // Only unprocessed rows are sent: those with a zero commission and a
                        // positive ledger id. Each becomes a deduction with voucher id 0 and its
                        // own reference as the source reference.
                        final Vector deductions = new Vector();
                        for (final Object selected : table.getTable().getSelectedRows()) {
                        	LedgerEntry row = (LedgerEntry) selected;
							if (MathUtil.isZero(row.getCommission()) && row.getLedgerId() > 0L) {
                                final CommissionDeduction deduction = new CommissionDeduction();
                                deduction.setReferenceId(row.getReferenceId());
                                deduction.setLedgerId(row.getLedgerId());
                                deduction.setVoucherId(0L);
                                deduction.setDebit(row.getDebit());
                                deduction.setPercentage(row.getPercentage());
                                deduction.setAmount(row.getAmount());
                                deduction.setSourceReferenceId(row.getReferenceId());
                                deduction.setSelected(row.isSelected());
                                deductions.add(deduction);
                            }
                        }
                        if (deductions.isEmpty()) {
                            DialogUtil.showMessage(table, "Only not processed entries are allowed.");
                            break;
                        }
                        // All qualifying rows go to the server in one RegisterReport with action
                        // "CM_ENTRY" in module "FIN". If no selected row qualifies, nothing is
                        // sent.
                        final RegisterReport request = new RegisterReport();
                        request.setEntries(deductions);
                        request.setAction("CM_ENTRY");
                        request.setModuleName("FIN");
                        session.send(request);
                        break;
                    case "Generate Voucher":
                    	generateVoucher();
                }
                return;
            }
        };
        this.session = session;
        this.table = table;
        // Registers this model as the table's listener, so the table asks it for columns, values,
        // totals and edit rules.
        this.table.getTable().setTableListener(this);
        this.converter = AppContext.getInstance().getAmountFormatter();
        this.entries = new Vector<LedgerEntry>();
        MenuRegistry.getInstance().register(748, this.table.getTable().getPopupMenu(), this.actionHandler);
        table.getTable().getTable().addMouseListener(new TableMouseListener(this));
    }
    
    /**
     * Checks every selected row, then merges rows that have the same agent and group into one
     * voucher each and hands the vouchers to the shared VoucherRequest. Any selected row with no
     * deducted commission, or with a voucher already generated, stops the whole generation with a
     * warning.
     */
    private void generateVoucher() {
        if (this.table.getTable().getSelectedRow() < 0) {
            DialogUtil.showWarning(AppContext.getInstance().getMainFrame(), "Please select atleast one row.");
            return;
        }
        // The vouchers are built in a list of their own, so the rows shown in the table are not
        // replaced here; the selected rows are copied, so merging does not change them either.
        final Vector<LedgerEntry> vouchers = new Vector<LedgerEntry>();
        final Vector<LedgerEntry> selectedEntries = (Vector<LedgerEntry>)ColorHelper.deepCopy(this.table.getTable().getSelectedRows());
        BigDecimal totalAmt = new BigDecimal(0);
        for (final LedgerEntry entry : selectedEntries) {
            // The debit is added before the checks below. A row that is later skipped because its
            // agent has no account still counts toward the total sent with the request.
            totalAmt = totalAmt.add(entry.getDebit());
            if (MathUtil.isZero(entry.getCommission())) {
                DialogUtil.showWarning(this.table, "Commission not deducted of " + entry.getFolioNo());
                return;
            }
            if (entry.isVoucherGenerated()) {
                DialogUtil.showWarning(this.table, "Voucher already generated of " + entry.getFolioNo());
                return;
            }
            // The calculator's result for the commission is added to the copy's commission before
            // merging, so vouchers carry the increased amount.
            entry.setCommission(entry.getCommission().add(ExtraQtyCalculator.getInstance().calculate(1.0, entry.getCommission())));
            final long agent = this.converter.toLong(entry.getExtra().getOrDefault("agent", "0").toString());
            
            final Account ledger = this.session.getAccount(agent);
            if (ledger == null) {
                continue;
            }
            // Entries of the same agent and group are merged into one voucher
            LedgerEntry voucher = null;
            for (final LedgerEntry existing : vouchers) {
                final long existingAgent = this.converter.toLong(existing.getExtra().getOrDefault("agent", "0").toString());
                if (existingAgent == agent && existing.getGroupId() == entry.getGroupId()) {
                    voucher = existing;
                    break;
                }
            }
            if (voucher != null) {
                voucher.setCommission(voucher.getCommission().add(com.as.client.asui.common.AmountFormatter.round(entry.getCommission())));
                // The merged row has the same agent, so the account id and name written here match
                // those already set. Each merged row appends its agent id again. For example, two
                // rows for agent 7 in group 3 with commissions 100 and 50 give one voucher of 150
                // with agent ids [7, 7].
                voucher.setAccountId(ledger.getId());
                voucher.setAccountName(ledger.getName());
                if (voucher.getAgentIds() == null) {
                    voucher.setAgentIds(new Vector<Long>());
                }
                voucher.getAgentIds().add(agent);
            }
            else {
                entry.setAccountId(ledger.getId());
                entry.setAccountName(ledger.getName());
                final Vector<Long> agents = new Vector<Long>();
                agents.add(agent);
                entry.setAgentIds(agents);
                vouchers.add(entry);
            }
        }
        if (vouchers.isEmpty()) {
            DialogUtil.showMessage(this.table, "Try TDS voucher generation only for entries not already processed.");
            return;
        }
        // VoucherRequest is a shared instance, so each call replaces its entries and total before
        // opening the "CM_Voucher" screen.
        final VoucherRequest request = VoucherRequest.getInstance();
        request.setEntries(vouchers);
        request.setTotalAmount(totalAmt.toString());
        request.open("CM_Voucher");
    }
    
    @Override
    public final void loadReport(final BaseMessage message) {
        // Any other message type leaves entries as they are, and the setRows call at the end only
        // shows the current rows again.
        if (message instanceof AccountSummaryMessage) {
            this.report = (AccountSummaryMessage)message;
            this.billWise = this.report.isBillWise();
            this.entries.clear();
            for (int i = 0; i < this.report.getEntries().size(); ++i) {
            	LedgerEntry entry = (LedgerEntry)this.report.getEntries().elementAt(i);
                // The account is looked up by the row's ledger id and supplies the PAN shown in
                // the last column; a ledger id with no account leaves the PAN empty.
                final Account account = (Account)AppContext.getInstance().getAccounts().get(entry.getLedgerId());
                // The display row is a deep copy, so the labels and rounded values set below do
                // not change the report's own entries.
                final LedgerEntry voucher = (LedgerEntry)ColorHelper.deepCopy(entry);
                voucher.setPanNo(account == null ? null : account.getTaxDetails().getPanNo());
                voucher.setParticulars(" ");
                // The label branches are tested in order, keyed on the return flag and the first
                // letter of the voucher type. Return flag 1 gives "PRet - " for "S" and "SRet - "
                // for "I". Flag 0 with "S", or any "F" type, gets the branch prefix. Flag 0 with
                // "I" gives "P Inv - ", and "G" gives "J Inv - ". Anything else shows the type and
                // voucher number, e.g. "X - 12".
                if (entry.getReturnFlag() == 1L && entry.getVoucherType().startsWith("S")) {
                    voucher.setFolioNo(this.converter.appendReference("PRet - " + entry.getFolioNo(), entry.getApplicableTax(), false));
                    voucher.setParticulars("Purch Ret");
                    voucher.setBillNo(this.converter.appendReference(entry.getBillNo(), entry.getApplicableTax(), false));
                }
                else if (entry.getReturnFlag() == 1L && entry.getVoucherType().startsWith("I")) {
                    voucher.setBillNo(this.converter.appendReference(AppContext.getInstance().getBranchPrefix(entry.getBranchId()) + entry.getBillNo(), entry.getApplicableTax(), false));
                    voucher.setFolioNo(this.converter.appendReference("SRet - " + entry.getFolioNo(), entry.getApplicableTax(), false));
                }
                else if ((entry.getReturnFlag() == 0L && entry.getVoucherType().startsWith("S")) || entry.getVoucherType().startsWith("F")) {
                    voucher.setFolioNo(this.converter.appendReference(AppContext.getInstance().getBranchPrefix(entry.getBranchId()) + entry.getFolioNo(), entry.getApplicableTax(), false));
                    voucher.setBillNo(voucher.getFolioNo());
                }
                else if (entry.getReturnFlag() == 0L && entry.getVoucherType().startsWith("I")) {
                    voucher.setFolioNo("P Inv - " + this.converter.appendReference(entry.getFolioNo(), entry.getApplicableTax(), false));
                    voucher.setBillNo(voucher.getFolioNo());
                }
                else if (entry.getVoucherType().startsWith("G")) {
                    voucher.setFolioNo("J Inv - " + this.converter.appendReference(entry.getFolioNo(), entry.getApplicableTax(), false));
                    voucher.setBillNo(voucher.getFolioNo());
                }
                else {
                    voucher.setFolioNo(entry.getVoucherType() + " - " + entry.getVoucherNo());
                }
                if (entry.getCredit() == null) {
                    entry.setCredit(this.converter.round(AppContext.getInstance().getDecimalPlaces(), entry.getCredit()));
                }
                // Only one side is rounded onto the copy: the debit when the credit is zero,
                // otherwise the credit.
                if (entry.getCredit().compareTo(new BigDecimal("0")) == 0) {
                    voucher.setDebit(this.converter.round(AppContext.getInstance().getDecimalPlaces(), entry.getDebit()));
                }
                else {
                    voucher.setCredit(this.converter.round(AppContext.getInstance().getDecimalPlaces(), entry.getCredit()));
                }
                BigDecimal percent = null;
                String source = null;
                BigDecimal billPercent;
                // A bill-wise commission rate takes precedence over the agent ledger's rate
				if (this.billWise && MathUtil.isNonZero(billPercent = MathUtil.toDecimal(voucher.getExtra().get("com_per")))) {
					percent = billPercent;
					source = "Bill";
				}
				if (percent == null) {
					// With no usable bill rate, the rate comes from the account of the row's
					// "agent" extra. A missing agent account gives a rate of zero, but the source
					// is still recorded as "Ledger".
					final Account ledger = (Account)AppContext.getInstance().getAccounts().get(this.converter.toLong(voucher.getExtra().getOrDefault("agent", "0").toString()));
					percent = ((ledger == null) ? BigDecimal.ZERO : ledger.getCommissionPercent());
					source = "Ledger";
				}
				voucher.setPercentage(AdcNumberFormatter.getDefault().round(percent));
				voucher.setCommissionSource(source);
                
                // The commission is the debit times the rate divided by 100, plus the calculator's
                // result for that amount. For example, a debit of 5000 at 2 percent gives 100
                // before the calculator's addition.
                voucher.setAmount(entry.getDebit().multiply(voucher.getPercentage()).divide(new BigDecimal(100)));
                BigDecimal commission = voucher.getAmount().add(ExtraQtyCalculator.getInstance().calculate(1.0, voucher.getAmount()));
                voucher.setAmount(AdcNumberFormatter.getDefault().round(commission));
                // The deducted value is the rounded commission when nothing has been deducted yet
                // and a commission exists. It is zero when the commission is null. Otherwise it is
                // the computed amount rounded to 0 decimals.
                if (MathUtil.isZero(entry.getDeducted()) && MathUtil.isNonZero(entry.getCommission())) {
                    voucher.setDeducted(AdcNumberFormatter.getDefault().round(entry.getCommission()));
                }
                else if (entry.getCommission() == null) {
                    voucher.setDeducted(this.converter.toDecimal(0.0));
                }
                else {
                    voucher.setDeducted(this.converter.round(0, voucher.getAmount()));
                }
                // For rows whose voucher is already generated, the deducted value becomes the sum
                // of the entry's commission and its deducted amount. This replaces the value
                // chosen above.
                if (entry.isVoucherGenerated()) {
                    commission = MathUtil.add(new Object[] { entry.getCommission(), entry.getDeducted() });
                    voucher.setDeducted(AdcNumberFormatter.getDefault().round(commission));
                }
                this.entries.add(voucher);
            }
            // A report with no positive agent id is titled for "All" agents.
            String agentName = "All";
            if (report.getAgentId() > 0L) {
                agentName = ItemNameResolver.getAccountName(report.getAgentId(), null);
            }
            this.reportTitle = "Agent Commision Generation Report From " + this.converter.formatDate(report.getFromDate()) + " To " + this.converter.formatDate(report.getToDate()) + " for " + agentName + " Agent";
            this.table.setTitle(this.reportTitle);
        }
        this.table.getTable().setRows(this.entries);
    }
    
    @Override
    public final boolean showTotalForColumn(final int columnIndex) {
        // Column totals are shown only for S.No., Folio/No., Debit, Credit, % age, Amount and
        // Deducted.
        if (columnIndex != 0 && columnIndex != 6 && columnIndex != 7 && columnIndex != 8 && columnIndex != 10 && columnIndex != 11 && columnIndex != 13) {
            return false;
        }
        return true;
    }
    
    @Override
    public final String[] getColumnNames() {
        return new String[] { "S.No.", "Date", "Agent", "Ledger Name", "Particulars", "Cheque No.", "Folio/No.", "Debit", "Credit", "Applicable Tax", "% age", "Amount", "Select", "Deducted", "V Generated", "PAN No" };
    }
    
    /**
     * Returns the live vector, not a copy, so changes made by a caller show up in the table.
     */
    public final Vector getEntries() {
        return this.entries;
    }
    
    @Override
    public final boolean isCellEditable(final int row, final int col) {
        // Only the Select column can be edited; setValueAt stores the edits on the display rows.
        if (col == 12) {
            return true;
        }
        return false;
    }
    
    @Override
	public final int getVisibleColumnCount() {
		return 16;
	}
    
    @Override
    public final Class getcolumnClass(final int col) {
        final Class[] classes = { IndexRenderer.class, Date.class, String.class, String.class, String.class, String.class, String.class, BigDecimal.class, BigDecimal.class, String.class, BigDecimal.class, BigDecimal.class, Boolean.class, BigDecimal.class, Boolean.class, String.class, String.class};
        return classes[col];
    }
    
    @Override
    public final String getParentName() {
        return this.getClass().getName();
    }
    
    @Override
    public final ComboBoxModel getComboBoxModel() {
        return null;
    }
    
    @Override
    public final Object getValueAt(final int row, final int col) {
        final LedgerEntry voucher = this.entries.elementAt(row);
        switch (col) {
            case 0: {
                // The serial number is one-based, so row 0 shows 1.
                return row + 1;
            }
            case 1: {
                return voucher.getDate();
            }
            case 2: {
                // The agent name is resolved from the row's "agent" extra, with "0" used when the
                // key is absent.
                return ItemNameResolver.getAccountName(this.converter.toLong(voucher.getExtra().getOrDefault("agent", "0").toString()), null);
            }
            case 3: {
                return ItemNameResolver.getAccountName(voucher.getLedgerId(), null);
            }
            case 4: {
                // A null particulars value shows as an empty string before the converter's
                // narration is added.
                return ((voucher.getParticulars() == null) ? "" : voucher.getParticulars()) + this.converter.getNarration(voucher);
            }
            case 5: {
                if (voucher.getChequeNo() == null) {
                    return "";
                }
                return voucher.getChequeNo();
            }
            case 6: {
                return voucher.getFolioNo();
            }
            case 7: {
                return AdcNumberFormatter.getDefault().round(voucher.getDebit());
            }
            case 8: {
                return AdcNumberFormatter.getDefault().round(voucher.getCredit());
            }
            case 9: {
                return voucher.getApplicableTax();
            }
            case 10: {
                return AdcNumberFormatter.getDefault().round(voucher.getPercentage());
            }
            case 11: {
                return voucher.getAmount();
            }
            case 12: {
                return voucher.isSelected();
            }
            case 13: {
                return AdcNumberFormatter.getDefault().round(voucher.getDeducted());
            }
            case 14: {
                return voucher.isVoucherGenerated();
            }
            case 15: {
                return voucher.getPanNo();
            }
            default: {
                return "";
            }
        }
    }
    
    @Override
    public final void getAddBtnAction() {
    }
    
    @Override
    public final void onRowSelected(final int row) {
    }
    
    @Override
    public final void tableMouseClickedAction(final MouseEvent e) {
    }
    
    @Override
    public final void setTableAttributes() {
        this.table.getTable().setColumnRenderer(1, new DateRenderer());
        this.table.getTable().setColumnRenderer(6, new AmountRenderer());
        this.table.getTable().setColumnRenderer(7, new AmountRenderer());
    }
    
    @Override
    public final void refreshTable() {
        final CommissionReportRequest request = new CommissionReportRequest();
        request.setAccountId(this.report.getAccountId());
        request.setFromDate(this.report.getFromDate());
        request.setToDate(this.report.getToDate());
        // The branch comes from the current company settings, not from the loaded report, so the
        // refreshed report follows the user's present branch.
        request.setBranchId(AppContext.getInstance().getCompanySettings().getBranchId());
        // Report code "CM" and the stored bill-wise flag request the same kind of commission
        // report again; the reply is expected back through loadReport.
        request.setReportCode("CM");
        request.setBillWise(this.report.isBillWise());
        this.session.send(request);
    }
    
    @Override
    public final void onToggleAll(final Boolean selected) {
    }
    
    @Override
    public final String getReportTitle() {
        return this.reportTitle;
    }
    
    public final void setValueAt(final Object value, final int row, final int col) {
        if (col == 12) {
            final LedgerEntry entry = this.entries.elementAt(row);
            // The value must be a Boolean, as the table supplies for the Select column, because it
            // is cast to boolean.
            entry.setSelected((boolean)value);
        }
    }
    
    @Override
    public final void onRefresh() {
    }
}
