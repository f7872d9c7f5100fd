/*
 * Builds an 18-column account transaction summary table from an AccountSummaryResponse.
 * onSummaryLoaded stores the response and sets saleMode and the title. loadRows then takes the
 * rows from the "AccountTransactionSummary" template, folds the transactions into one running
 * total per account id, and writes opening, closing, cash and bank figures into each row's local
 * data. applyPercentages derives four percentage columns from those values and the opening-balance
 * checkbox, and runs again whenever that box is toggled. getValueAt only reads the rows' local
 * data, so every figure shown depends on these steps having run.
 */
package com.reports.finance;

import adcnumberformatter.AdcNumberFormatter;

import com.as.client.asui.common.AmountFormatter;
import com.as.client.asui.common.AppContext;
import com.as.client.asui.common.ItemNameResolver;
import com.as.client.asui.common.OrderPanel;
import com.as.client.asui.common.ReportTemplateStore;
import com.as.common.AccountTransaction;
import com.as.common.BarcodeLine;
import com.as.common.BaseMessage;
import com.as.common.messages.Account;
import com.as.common.messages.AccountGroup;
import com.as.common.messages.AccountSummaryResponse;
import com.as.common.utils.MathUtil;
import com.as.common.utils.StringMatchUtils;
import com.as.interfaces.UiFiles.OrderTableListener;
import com.as.interfaces.cellRenderer.AmountRenderer;
import com.as.interfaces.cellRenderer.IndexRenderer;

import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.ComboBoxModel;

public final class AccountSummaryTableModel implements OrderTableListener {

	private OrderPanel panel = null;
	private DataService dataSource = null;
	private AmountFormatter formatter;
	/**
	 * Replaced on each load by the template's row vector, so references to an older vector go
	 * stale after onSummaryLoaded.
	 */
	private Vector<BarcodeLine> rows;
	private AccountSummaryResponse summary;
	private String reportTitle;
	/**
	 * Taken from the response in onSummaryLoaded; it swaps the headers of columns 6 and 7 and the
	 * turnover/returns roles in applyPercentages.
	 */
	private boolean saleMode;

	public AccountSummaryTableModel(DataService dataSource, OrderPanel panel) {
		this.dataSource = dataSource;
		this.panel = panel;
		this.formatter = AppContext.getInstance().getAmountFormatter();
		// Registering as the table listener is what routes getValueAt, column and summary
		// callbacks to this model; the checkbox shown here is read by applyPercentages.
		this.panel.getTable().setTableListener(this);
		this.panel.getOptionCheckBox().setVisible(true);
		this.panel.getOptionCheckBox().setText("Include Opening Balance");
		this.rows = new Vector<>();
	}

	@Override
	public final boolean showTotalForColumn(int aColumn) {
		return aColumn == 0;
	}

	@Override
	public final Vector getRows() {
		return this.rows;
	}

	@Override
	public final boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	@Override
	public final int getVisibleColumnCount() {
		// Must agree with the 18 entries in getcolumnClass and getColumnNames and with the cases
		// in getValueAt.
		return 18;
	}

	@Override
	public final Class getcolumnClass(int index) {
		Class[] cls = { IndexRenderer.class, String.class, String.class, String.class, String.class, BigDecimal.class,
				BigDecimal.class, BigDecimal.class, BigDecimal.class, BigDecimal.class, BigDecimal.class,
				BigDecimal.class, BigDecimal.class, BigDecimal.class, BigDecimal.class, BigDecimal.class,
				BigDecimal.class, BigDecimal.class };
		// index must be 0 to 17; anything else throws ArrayIndexOutOfBoundsException.
		return cls[index];
	}

	@Override
	public final String[] getColumnNames() {
		// The wording of columns 6 and 7 follows saleMode, as does the turnover/returns choice in
		// applyPercentages.
		String[] names = { "Sr. No.", "Account", "Group Name", "Agent", "City", "O/Bal",
				this.saleMode ? "Sale" : "Sale (Return)", this.saleMode ? "Purchase (Return)" : "Purchase", "Reciept",
				"Payment", "Journal", "C/Bal", "Cash", "Bank", "GR %", "Reciept %", "Payment %", "Journal%" };
		return names;
	}

	@Override
	public final Object getValueAt(int rowIndex, int colIndex) {
		// An out-of-range row index yields an empty string instead of an exception.
		if (rowIndex >= 0 && rowIndex < this.rows.size()) {
			BarcodeLine row = this.rows.elementAt(rowIndex);

			switch (colIndex) {
			case 0:
				// Serial numbers are 1-based, so row 0 shows 1.
				return rowIndex + 1;
			case 1:
				// Name columns are resolved from the account id on every call rather than stored
				// on the row.
				return ItemNameResolver.getInstance().getAccountName(row.getAccountId(), null);
			case 2:
				return ItemNameResolver.getInstance().getGroupName(row.getAccountId(), null);
			case 3:
				return ItemNameResolver.getInstance().getAgentName(row.getAccountId(), null);
			case 4:
				return ItemNameResolver.getInstance().getCityName(row.getAccountId(), null);
			case 5:
				// A key missing from local data shows as zero. S, I, R, P and J are read as they
				// already are on the template rows, because loadRows writes only O_BAL, C_BAL,
				// CASH and BANK.
				return row.getLocalData().getOrDefault("O_BAL", BigDecimal.ZERO);
			case 6:
				return row.getLocalData().getOrDefault("S", BigDecimal.ZERO);
			case 7:
				return row.getLocalData().getOrDefault("I", BigDecimal.ZERO);
			case 8:
				return row.getLocalData().getOrDefault("R", BigDecimal.ZERO);
			case 9:
				return row.getLocalData().getOrDefault("P", BigDecimal.ZERO);
			case 10:
				return row.getLocalData().getOrDefault("J", BigDecimal.ZERO);
			case 11:
				return row.getLocalData().getOrDefault("C_BAL", BigDecimal.ZERO);
			case 12:
				return row.getLocalData().getOrDefault("CASH", BigDecimal.ZERO);
			case 13:
				return row.getLocalData().getOrDefault("BANK", BigDecimal.ZERO);
			case 14:
				return row.getLocalData().getOrDefault("PER", BigDecimal.ZERO);
			case 15:
				return row.getLocalData().getOrDefault("R_PER", BigDecimal.ZERO);
			case 16:
				return row.getLocalData().getOrDefault("P_PER", BigDecimal.ZERO);
			case 17:
				return row.getLocalData().getOrDefault("J_PER", BigDecimal.ZERO);
			default:
				return "";
			}
		}
		return "";
	}

	@Override
	public final void tableMouseClickedAction(MouseEvent e) {

	}

	@Override
	public final void setTableAttributes() {
		this.panel.getTable().setColumnWidth(0, 40, 40);
		// Columns 5 through 17, every numeric column, get an AmountRenderer; column 0 is fixed at
		// width 40.
		for (int i = 5; i < this.getVisibleColumnCount(); i++)
			this.panel.getTable().setColumnRenderer(i, new AmountRenderer());
	}

	@Override
	public final void refreshTable() {

	}

	@Override
	public final void getAddBtnAction() {

	}

	@Override
	public final String getReportTitle() {
		return this.reportTitle;
	}

	@Override
	public final void setValueAt(Object value, int rowIndex, int columnIndex) {

	}

	@Override
	public final void refreshData() {

	}

	@Override
	public final String getParentName() {
		return getClass().getName();
	}

	@Override
	public final void onIndexChanged(int index) {

	}

	@Override
	public final void onOpeningBalanceToggled(Boolean selected) {
		// Only the percentage values are recomputed; the aggregated balances stay as loaded.
		applyPercentages();
	}

	@Override
	public final ComboBoxModel getComboBoxModel() {
		return null;
	}

	@Override
	public final void onSummaryLoaded(BaseMessage message) {
		if (message instanceof AccountSummaryResponse) {
			this.summary = (AccountSummaryResponse) message;
			// Set before loadRows, because loadRows calls applyPercentages, which reads saleMode.
			this.saleMode = this.summary.isDuplicateRequest();
			this.reportTitle = "Account Transaction Summary for the period : " + AppContext.getInstance().getAmountFormatter().formatDate(this.summary.getFromDate()) + " to "
					+ AppContext.getInstance().getAmountFormatter().formatDate(this.summary.getToDate());
			this.panel.setBorder(DataService.createTitledBorder(this.reportTitle));
			loadRows(this.summary.getTransactions());
		}
	}

	private void loadRows(Vector<AccountTransaction> list) {
		this.rows.clear();
		// The template supplies which accounts appear and in what order. Accounts that have
		// transactions but no template row are not shown.
		this.rows = ReportTemplateStore.getInstance().getRows("AccountTransactionSummary");
		if (list != null) {
			// one aggregated transaction per account id
			HashMap<Object, AccountTransaction> totalsByAccount = new HashMap<>();
			for (AccountTransaction transaction : list) {
				// The account and its group are looked up for every transaction; the group's
				// carry-forward flag decides whether type "O" amounts count.
				Account account = this.dataSource.getAccount(transaction.getAccountId());
				AccountGroup group = this.dataSource.getAccountGroup(account.getGroupId());
				// A transaction is kept only if its amount is nonzero and either its type is not
				// "O" or its group carries forward. For example, an "O" of 100 in a group that
				// does not carry forward is skipped entirely.
				if ((MathUtil.isNonZero(transaction.getAmount()) && !transaction.getType().equals("O")) || (MathUtil.isNonZero(transaction.getAmount()) && group.isCarryForward()
						&& transaction.getType().equals("O")))
				{
					// The first kept transaction for an account becomes that account's running
					// total and is mutated in place, so later transactions add into its fields.
					if (totalsByAccount.containsKey(transaction.getAccountId())) {
						AccountTransaction accountTotal = totalsByAccount.get(transaction.getAccountId());
						// "O" adds to the opening balance, "D" adds to debit, and any other type
						// adds the absolute amount to credit. Null amounts and totals count as
						// zero.
						switch (transaction.getType()) {
						case "O":
							accountTotal.setOpeningBalance(accountTotal.getOpeningBalance().add(AmountFormatter.nullToZero(group.isCarryForward() ? transaction.getAmount() : BigDecimal.ZERO)));
							break;
						case "D":
							accountTotal.setDebit(AmountFormatter.nullToZero(accountTotal.getDebit()).add(AmountFormatter.nullToZero(transaction.getAmount())));
							break;
						default:
							accountTotal.setCredit(AmountFormatter.nullToZero(accountTotal.getCredit()).add(AmountFormatter.nullToZero(transaction.getAmount()).abs()));
							break;
						}
						// OldName "C" accumulates the amount as decimal text in the fail-message
						// field and "B" in the flag-message field; these become the CASH and BANK
						// columns.
						switch (StringMatchUtils.nullToEmpty(transaction.getOldName())) {
						case "C":
							accountTotal.setFailMessage(AmountFormatter.toDecimal(accountTotal.getFailMessage()).add(transaction.getAmount()).toString());
							break;
						case "B":
							accountTotal.setFlagMessage(AmountFormatter.toDecimal(accountTotal.getFlagMessage()).add(transaction.getAmount()).toString());
							break;
						}
						// The total keeps the entry date and reference of the last transaction
						// seen for the account.
						accountTotal.setEntryDate(transaction.getEntryDate());
						accountTotal.setEntryReference(transaction.getEntryReference());
					} else {
						switch (transaction.getType()) {
						case "O":
							transaction.setOpeningBalance(AmountFormatter.nullToZero(group.isCarryForward() ? transaction.getAmount() : BigDecimal.ZERO));
							break;
						case "D":
							transaction.setDebit(AmountFormatter.nullToZero(transaction.getAmount()));
							break;
						default:
							transaction.setCredit(AmountFormatter.nullToZero(transaction.getAmount()).abs());
							break;
						}
						switch (StringMatchUtils.nullToEmpty(transaction.getOldName())) {
						case "C":
							transaction.setFailMessage(transaction.getAmount().toString());
							break;
						case "B":
							transaction.setFlagMessage(transaction.getAmount().toString());
							break;
						}
						totalsByAccount.put(transaction.getAccountId(), transaction);
					}
				}
			}
			// Rows whose account has no kept transactions keep whatever values the template gave
			// them.
			for (BarcodeLine row : this.rows) {
				AccountTransaction accountTotal = totalsByAccount.get(row.getAccountId());
				if (accountTotal != null) {
					row.getLocalData().put("O_BAL", AdcNumberFormatter.getDefault().round(accountTotal.getOpeningBalance()));
					// Closing balance is opening + debit − credit. For example, opening 100,
					// debits 50 and a credit of −30 (stored as 30) give 120.
					BigDecimal closingBalance = MathUtil.evaluate(accountTotal.getOpeningBalance(), new Object[] { "+", accountTotal.getDebit(), "-", accountTotal.getCredit() });
					row.getLocalData().put("C_BAL", AdcNumberFormatter.getDefault().round(closingBalance));
					row.getLocalData().put("CASH", this.formatter.toDecimal(accountTotal.getFailMessage()));
					row.getLocalData().put("BANK", this.formatter.toDecimal(accountTotal.getFlagMessage()));
				}
			}
		}

		// Runs even when the list is null, so template rows still get percentage values.
		applyPercentages();

		this.panel.getTable().setRows(this.rows);
	}

	private void applyPercentages() {
		for (BarcodeLine row : this.rows) {
			BigDecimal openingBalance = BigDecimal.ZERO;
			// When the checkbox is selected, O_BAL is added to both sale and purchase before the
			// percentages are taken.
			if (this.panel.getOptionCheckBox().isSelected())
				openingBalance = MathUtil.toDecimal(row.getLocalData().get("O_BAL"));
			BigDecimal sale = MathUtil.add(new Object[] { openingBalance, row.getLocalData().get("S") });
			BigDecimal purchase = MathUtil.add(new Object[] { openingBalance, row.getLocalData().get("I") });

			// turnover and returns swap with saleMode, matching the swapped headers of columns 6 and
			// 7.
			BigDecimal turnover = this.saleMode ? sale : purchase;
			BigDecimal returns = this.saleMode ? purchase : sale;
			row.getLocalData().put("PER", MathUtil.percentage(returns, turnover));
			// Receipt, payment and journal are each taken as a percentage of the same turnover.
			row.getLocalData().put("R_PER", MathUtil.percentage(MathUtil.toDecimal(row.getLocalData().get("R")), turnover));
			row.getLocalData().put("P_PER", MathUtil.percentage(MathUtil.toDecimal(row.getLocalData().get("P")), turnover));
			row.getLocalData().put("J_PER", MathUtil.percentage(MathUtil.toDecimal(row.getLocalData().get("J")), turnover));
		}
	}

}
