/*
 * Turns an AccountSummaryMessage into a table with one row per account and one column per period,
 * or, under display type 3, a debit and a credit column per period, followed by a net Total
 * column. onReportChanged rebuilds three pieces of shared state: rows, accountKeys and balances.
 * The table callbacks then read that state: getColumnNames and getcolumnClass size the columns
 * from accountKeys, getColumnAmount looks amounts up in balances by column header, and getRowTotal
 * nets them. The callbacks expect onReportChanged to have run first, since accountKeys starts out
 * null. onSelect prints the last report through SummaryPrinter.
 */
package com.reports.finance;

import adcnumberformatter.AdcNumberFormatter;

import com.as.client.asui.common.AmountFormatter;
import com.as.client.asui.common.AppContext;
import com.as.client.asui.common.DialogUtil;
import com.as.client.asui.common.OrderPanel;
import com.as.common.AccountEntry;
import com.as.common.BaseMessage;
import com.as.common.messages.AccountSummaryMessage;
import com.as.common.utils.StringMatchUtils;
import com.as.financeprint.SummaryPrinter;
import com.as.interfaces.UiFiles.OrderTableListener;
import com.as.interfaces.cellRenderer.IndexRenderer;

import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

public final class AccountSummaryModel implements OrderTableListener {
	private DataService host = null;
	private OrderPanel reportTable = null;
	private final AmountFormatter formatter;
	private String title;
	/**
	 * Holds one AccountEntry per distinct account name, the first one seen; later entries for that
	 * account only add to balances.
	 */
	private Vector<AccountEntry> rows;
	private AccountSummaryMessage report;

	/**
	 * Column headers between Account and Total, sorted as text; each header is also the key looked
	 * up in balances.
	 */
	private ArrayList<String> accountKeys;
	/**
	 * For each account name, the rounded running sum for each column key.
	 */
	private Hashtable<String,HashMap<String,BigDecimal>> balances = null;

	public AccountSummaryModel(DataService host, OrderPanel panel) {
		this.host = host;
		this.reportTable = panel;
		this.formatter = AppContext.getInstance().getAmountFormatter();
		// Registering here makes this object the source of columns, rows and cell values for the
		// panel's table.
		reportTable.getTable().setTableListener(this);
	}

	@Override
	public final void onSelect(int printType) {
		// Values 0 and 1 line up with the two entries of getComboModel; any other value prints
		// nothing.
		switch (printType) {
		    case 0 : {
		    	new SummaryPrinter(report).print(0);
		    	break;
		    }
		    case 1 : {
		    	new SummaryPrinter(report).print(1);
		    }
		}
	}

	@Override
	public void onReportChanged(BaseMessage message) {
		if (message instanceof AccountSummaryMessage) {
			this.report = (AccountSummaryMessage) message;
			Vector entries = report.getEntries();

			// State is replaced rather than cleared, so a new report never mixes with the last
			// one; with null entries the lists stay empty and setRows is not called.
			this.rows = new Vector<>();
			this.accountKeys = new ArrayList();
			this.balances = new Hashtable<>();

			if (entries != null) {
				try {
					for (int i = 0; i < entries.size(); i++) {
						AccountEntry accountEntry = (AccountEntry) entries.elementAt(i);
						String accountKey = accountEntry.getPeriodName() + "-" + accountEntry.getPeriodYear();

						// display type 3 shows debit and credit in separate columns
						if (report.getDisplayType() == 3) {
							String debitKey = "Dr " + accountKey;
							String creditKey = "Cr " + accountKey;

							// A Dr or Cr column is added only the first time an entry's amount
							// compares unequal to null through AmountFormatter.compare, so a
							// period with no debits gets no Dr column.
							if (!accountKeys.contains(debitKey) && AmountFormatter.compare(accountEntry.getDebit(), null) != 0) {
								accountKeys.add(debitKey);
							}
							if (!accountKeys.contains(creditKey) && AmountFormatter.compare(accountEntry.getCredit(), null) != 0) {
								accountKeys.add(creditKey);
							}

							if (balances.containsKey(accountEntry.getAccountName())) {
								HashMap<String, BigDecimal> map = balances.get(accountEntry.getAccountName());

								// For a repeat account, this entry's debit and credit are added to
								// the sums kept so far, with missing values as zero; e.g. 100
								// already under the Dr key plus a debit of 50 stores 150.
								BigDecimal balance = AmountFormatter.nullToZero(accountEntry.getDebit()).add(AmountFormatter.nullToZero(map.get(debitKey)));
								map.put(debitKey, AdcNumberFormatter.getDefault().round(balance));

								balance = AmountFormatter.nullToZero(accountEntry.getCredit()).add(AmountFormatter.nullToZero(map.get(creditKey)));
								map.put(creditKey, AdcNumberFormatter.getDefault().round(balance));

								balances.put(accountEntry.getAccountName(), map);
							} else {
								// The first entry for an account seeds both keys with its own
								// rounded amounts and becomes that account's row.
								HashMap<String, BigDecimal> map = new HashMap();
								map.put(creditKey, AdcNumberFormatter.getDefault().round(accountEntry.getCredit()));
								map.put(debitKey, AdcNumberFormatter.getDefault().round(accountEntry.getDebit()));
								balances.put(accountEntry.getAccountName(), map);
								rows.add(accountEntry);
							}
						} else {
							if (!accountKeys.contains(accountKey)) {
								accountKeys.add(accountKey);
							}

							if (balances.containsKey(accountEntry.getAccountName())) {
								HashMap<String, BigDecimal> map = balances.get(accountEntry.getAccountName());
								BigDecimal balance = AmountFormatter.nullToZero(accountEntry.getAmount()).add(AmountFormatter.nullToZero(map.get(accountKey)));

								map.put(accountKey, AdcNumberFormatter.getDefault().round(balance));
								balances.put(accountEntry.getAccountName(), map);
							} else {
								HashMap<String, BigDecimal> map = new HashMap();
								map.put(accountKey, AdcNumberFormatter.getDefault().round(accountEntry.getAmount()));
								balances.put(accountEntry.getAccountName(), map);
								rows.add(accountEntry);
							}
						}
					}

					reportTable.getTable().setTotalsEnabled(true);
					
					// Rows are ordered by account name and columns by header text, so column order
					// follows alphabetical order of the keys.
					formatter.sortBy(rows, AccountEntry::getAccountName);
					formatter.sortBy(accountKeys, (key) -> key);

					reportTable.getTable().setRows(rows);
				} catch (Exception e) {
					// Any failure leaves the partly built state in place and shows the error in a
					// dialog; the title below is still set.
					DialogUtil.showError(reportTable, "The report cannot be shown: " + e);
				}
			}

			// The title is also written back into the report through setOldName.
			title = "Account Summary Report For Period " + formatter.formatDate(report.getFromDate()) + " to " + formatter.formatDate(report.getToDate());
			report.setOldName(title);
			
			reportTable.setBorder(DataService.createTitledBorder(title));
		}
	}

    @Override
    public boolean showTotalForColumn(int column) {
    	if (column == 0) {
    		return true;
    	} else {
    		// Columns 2 through accountKeys.size() + 2 are the amount columns plus Total; e.g.
    		// with 3 keys, columns 2 to 5 get totals, while column 1 (Account) does not.
    		for (int i = 2; i < accountKeys.size() + 3; i++) {
    			if (column == i) {
    				return true;
    			}
    		}
    	}
    	
    	return false;
    }

	@Override
	public String[] getColumnNames() {
		// Layout is S.No, Account, one column per key, then Total, which gives 3 +
		// accountKeys.size() columns.
		String[] names = new String[3 + accountKeys.size()];

		names[0] = "S.No";
		names[1] = "Account";

		int i = 2;

		for (String key : accountKeys) {
			names[i] = key;
			++i;
		}

		names[i] = "Total";

		return names;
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
		return 3 + accountKeys.size();
	}

	@Override
	public Class getcolumnClass(int index) {
		Class[] classes = new Class[3 + accountKeys.size()];

		// Column 0 uses IndexRenderer for the serial number; every column after Account holds a
		// BigDecimal.
		classes[0] = IndexRenderer.class;
		classes[1] = String.class;

		int i = 2;

		for (int j = 0; j < accountKeys.size(); j++) {
			classes[i] = BigDecimal.class;
			++i;
		}

		classes[i] = BigDecimal.class;

		return classes[index];
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// Rows outside the current list show as an empty string.
		if (rowIndex >= 0 && rowIndex < rows.size()) {
			AccountEntry accountEntry = rows.elementAt(rowIndex);
			switch (columnIndex) {
				case 0 : return rowIndex + 1;
				case 1 : return accountEntry.getAccountName();
				default : {
					// The last column is the account's net total; every other column from 2 on is
					// looked up by its header.
					if (columnIndex == getColumnNames().length - 1) {
						return getRowTotal(accountEntry.getAccountName());
					} else {
						return getColumnAmount(columnIndex, accountEntry.getAccountName());
					}
				}
			}
		} else {
			return "";
		}
	}
	
	private BigDecimal getColumnAmount(int columnIndex, String accountName) {
		try {
			// The model index is mapped to its view position, and that column's header text is
			// used as the key into the account's balances; any exception yields 0.0.
			int col = reportTable.getTable().getTable().convertColumnIndexToView(columnIndex);
			String header = reportTable.getTable().getTable().getColumnModel().getColumn(col).getHeaderValue().toString();

			if (balances.get(accountName) != null) {
				return AdcNumberFormatter.getDefault().round(balances.get(accountName).get(header));
			} else {
				return AmountFormatter.toDecimal("0.0");
			}
		} catch (Exception e) {
			return AmountFormatter.toDecimal("0.0");
		}
	}

	private BigDecimal getRowTotal(String accountName) {
		try {
			BigDecimal total = new BigDecimal("0.00");
			HashMap<String, BigDecimal> map = balances.get(accountName);

			if (map != null) {
				for (Map.Entry<String, BigDecimal> entry : map.entrySet()) {
					// Any key containing Cr is a credit and is subtracted, and all other keys add;
					// e.g. Dr 100 and Cr 40 give a total of 60.
					if (StringMatchUtils.containsAny(entry.getKey(), "Cr")) {
						total = total.subtract(AmountFormatter.nullToZero(entry.getValue()));
					} else {
						total = total.add(AmountFormatter.nullToZero(entry.getValue()));
					}
				}
				return AdcNumberFormatter.getDefault().round(total);
			} else {
				return AmountFormatter.toDecimal("0.0");
			}
		} catch (Exception e) {
			return AmountFormatter.toDecimal("0.0");
		}
	}

	@Override
	public void tableMouseClickedAction(MouseEvent mouseevent) {
	}

	@Override
	public void setTableAttributes() {
		reportTable.getTable().setColumnWidth(0, 40, 40);
	}

	@Override
	public void refreshTable() {
		// Hands the current rows back to the table without rebuilding them.
		reportTable.getTable().setRows(rows);
	}
	
	@Override
	public String getReportTitle() {
		return title;
	}

	@Override
	public void getAddBtnAction() {
	}

	@Override
	public void setValueAt(Object value, int row, int column) {
	}

	@Override
	public void onToggle(Boolean selected) {
	}
	
	@Override
	public ComboBoxModel getComboModel() {
		return new DefaultComboBoxModel(new String[] {
			"Print Monthly", "Print Yearly"});
	}
	
	@Override
	public String getParentName() {
		return getClass().getName();
	}

	@Override
	public void clearSelection() {
	}

}
