/*
 * Supplies the rows, columns, cell values and context-menu actions for the PDC voucher report
 * table shown in an OrderPanel. The constructor makes this object the table's listener and
 * registers the menu handler. refreshTable sends a report request, and the reply arrives through
 * onResponse, which stores it in response and fills rows. loadRows, driven by the "Show
 * Consolidate" checkbox, either merges the stored reply's entries or asks for fresh data. The rows
 * and response fields are shared by display, consolidation and every menu action, so refreshTable
 * and consolidation should only run after onResponse has stored a reply.
 */
package com.reports.finance;

import adcnumberformatter.AdcNumberFormatter;

import com.as.client.asui.common.AmountFormatter;
import com.as.client.asui.common.AppContext;
import com.as.client.asui.common.BoyDirectory;
import com.as.client.asui.common.ChequeBookCache;
import com.as.client.asui.common.ColorHelper;
import com.as.client.asui.common.DialogUtil;
import com.as.client.asui.common.ExtraQtyCalculator;
import com.as.client.asui.common.ItemNameResolver;
import com.as.client.asui.common.MenuRegistry;
import com.as.client.asui.common.OrderPanel;
import com.as.client.asui.commonUI.UiFactory;
import com.as.common.AccountEntry;
import com.as.common.BaseMessage;
import com.as.common.VoucherEntry;
import com.as.common.messages.Account;
import com.as.common.messages.AccountSummaryMessage;
import com.as.common.messages.AltUnitReportMessage;
import com.as.common.messages.ChequeBook;
import com.as.common.messages.VoucherRequest;
import com.as.common.utils.AppPreferences;
import com.as.common.utils.CollectionUtils;
import com.as.common.utils.DateUtils;
import com.as.common.utils.StringMatchUtils;
import com.as.financeprint.PdcVoucherPrinter;
import com.as.financeprint.VoucherSlipPrinter;
import com.as.interfaces.UiFiles.OrderTableListener;
import com.as.interfaces.VoucherLabels;
import com.as.interfaces.cellRenderer.AmountRenderer;
import com.as.interfaces.cellRenderer.DateRenderer;
import com.as.interfaces.cellRenderer.IndexRenderer;

import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.ComboBoxModel;
import javax.swing.table.DefaultTableCellRenderer;

public final class PdcVoucherTableModel implements OrderTableListener {

	/**
	 * Used both to send requests and messages and to look up accounts by id for the city,
	 * account-name and title text.
	 */
	private DataService dataService = null;
	private OrderPanel tablePanel = null;
	final private AmountFormatter formatter ;
	private String reportTitle;
	/**
	 * Entries currently displayed; stays null until the first reply, is replaced by setRows and is
	 * cleared and refilled in place by consolidation.
	 */
	private Vector<AccountEntry> rows;
	/**
	 * Last reply received; refreshTable and loadRows(true) read its dates, group, entries and
	 * opening balance.
	 */
	private AccountSummaryMessage response = null;

	public PdcVoucherTableModel(DataService dataService, OrderPanel tablePanel) {
		this.dataService = dataService;
		this.tablePanel = tablePanel;
		formatter = AppContext.getInstance().getAmountFormatter();
		// actionListener is a field initializer, so it has already been assigned when the
		// constructor body registers it with menu 643 below.
		this.tablePanel.getTable().setTableListener(this);
		this.tablePanel.getOptionCheckBox().setText("Show Consolidate");
		MenuRegistry menus = MenuRegistry.getInstance();
		menus.register(643,
				this.tablePanel.getTable().getTable(), actionListener);
	}

	/**
	 * Totals appear under the serial-number, withdrawal and deposit columns.
	 */
	public boolean showTotalForColumn(int column) {
		return switch (column) {
			case 0, 6, 7 -> true;
			default -> false;
		};
	}

	@Override
	public Vector getRows() {
		return rows;
	}

	public boolean isCellEditable(int row, int column) {
		return false;
	}

	/**
	 * Must equal the length of the getColumnNames and getcolumnClass arrays, which both have 16
	 * entries.
	 */
	public int getVisibleColumnCount() {
		
		return 16;
	}

	public String[] getColumnNames() {
		return new String[] { "Sr. No.", "Date", "Narration", "City",
				 "Cheque No.", VoucherLabels.getVoucherNoLabel(), "Withdrawls",
				"Deposits", "Account", "Ledger Group", "Ledger","Clear Date","UID", "Cheque Book","Boy","Generated" };
	}

	public Class getcolumnClass(int column) {

		// Indexes follow getColumnNames; column 0 reports IndexRenderer as its class, and column
		// 15 is the Boolean "Generated" flag.
		Class[] colClass = new Class[] { IndexRenderer.class, Date.class, String.class, String.class,
				 String.class, String.class, BigDecimal.class,
				BigDecimal.class, String.class, String.class, String.class,Date.class,Long.class,String.class,String.class,Boolean.class };

		return colClass[column];
	}

	public Object getValueAt(int row, int col) {
		Object retObj = "";
		// Out-of-range rows give an empty string, but rows itself must already be non-null.
		if (row < 0 || row >= rows.size()) {
			return retObj;
		}
		AccountEntry entry = rows.elementAt(row);


		switch (col) {
			// Serial numbers are 1-based, so row 0 shows 1.
			case 0 -> retObj = row + 1;
			case 1 -> retObj = entry.getDate();
			// The cheque-book name is looked up once in setRows and stored in the entry's local
			// data, so this column does no cache lookup per paint.
			case 13 -> retObj = entry.getLocalData().getOrDefault("CHQ_NAME","");
			// Joins narration and remarks, for example "Rent" and "March" become "Rent, March"; if
			// both are null a single space is shown.
			case 2 -> {
				if (entry.getRemarks() != null) {
					if (entry.getNarration() != null) {
						retObj = (entry.getNarration() + ", " + entry.getRemarks());
					} else {
						retObj = (entry.getRemarks());
					}
				} else {
					if (entry.getNarration() != null) {
						retObj = (entry.getNarration());
					} else {
						retObj = (" ");
					}
				}
			}
			case 3 -> {
				// The city comes from the ledger's account and is looked up only for a positive
				// ledger id.
				if (entry.getLedgerId() > 0) {
					retObj = (dataService.getAccount(entry.getLedgerId())
							.getCity());
				} else {
					retObj = ("");
				}
			}
			case 4 -> {
				if (entry.getChequeNo() != null) {
					retObj = (entry.getChequeNo());
				} else {
					retObj = (" ");
				}
			}
			case 5 -> {
				// For example type "P" with number 12 gives "P- 12"; a zero or negative number
				// shows the type alone.
				if (entry.getVoucherNo() > 0) {
					retObj = (entry.getVoucherType() + "- "
							+ entry.getVoucherNo());
				} else {
					retObj = (entry.getVoucherType());
				}
			}
			case 6 -> {//Withdrawal
				retObj = (AdcNumberFormatter.getDefault().round(entry.getWithdrawal()));
			}
			case 7 -> {//Deposit
				retObj = (AdcNumberFormatter.getDefault().round(entry.getDeposit()));
			}
			case 8 -> {
				if (entry.getAccountId() > 0) {
					retObj = (dataService.getAccount(entry.getAccountId())
							.getName());
				} else {
					retObj = ("");
				}
			}
			case 9 -> retObj = ItemNameResolver.getInstance().getLedgerGroupName(entry.getLedgerId(),null);
			case 10 -> retObj = ItemNameResolver.getInstance().getAccountName(entry.getLedgerId(),null);
			case 11 -> retObj = entry.getClearDate();
			case 12 -> retObj = ItemNameResolver.getInstance().getLedgerUid(entry.getLedgerId());
			case 14 -> retObj = BoyDirectory.getBoyName(entry.getBoyId(),null);
			// True once a voucher has been generated from this entry; modify, delete and generate
			// all refuse entries where it is positive.
			case 15 -> retObj = entry.getGeneratedVoucherId() > 0;

		}
		return retObj;
	}

	@Override
	public void tableMouseClickedAction(MouseEvent e) {
	}

	public void setTableAttributes() {
		tablePanel.getTable().setColumnRenderer(1,new DateRenderer());
		tablePanel.getTable().setColumnRenderer(6,new AmountRenderer());
		tablePanel.getTable().setColumnRenderer(7,new AmountRenderer());
		tablePanel.getTable().setColumnRenderer(8,new DefaultTableCellRenderer());
		tablePanel.getTable().setColumnRenderer(11,new DateRenderer());

	}

	@Override
	public void refreshTable() {
		// Rebuilds the request from the stored reply's date range and group, with report type
		// "PDC" and the current session key. The new data arrives later through onResponse.
		final AltUnitReportMessage altUnitReportMsg = new AltUnitReportMessage();
		altUnitReportMsg.setFromDate(response.getFromDate());
		altUnitReportMsg
				.setToDate(response.getToDate());
		altUnitReportMsg
				.setGroupId(response.getGroup());
		altUnitReportMsg.setReportType("PDC");
		altUnitReportMsg.setSessionKey(ExtraQtyCalculator.getInstance().getSessionKey());
		dataService.send(altUnitReportMsg);
		tablePanel.showProgress();
	}

	@Override
	public String getReportTitle() {
		return reportTitle;
	}

	@Override
	public void setPageIndex(int pageIndex) {

	}

	@Override
	public ComboBoxModel getComboModel() {
		return null;
	}

	@Override
	public void onResponse(BaseMessage data) {
		// Every reply handled here is treated as an AccountSummaryMessage.
		final AccountSummaryMessage msg = (AccountSummaryMessage) data;
		response = msg;
		final Account account = dataService.getAccount(msg.getAccountId());
		// "All" stays in the title when no account matches the reply's account id.
		String accountName = "All";
		if (account != null) {
			accountName = account.getName();
		}
		reportTitle = "PDC Voucher for "
				+ accountName + " from : "
				+ formatter.formatDate(response.getFromDate()) + " to "
				+ formatter.formatDate(response.getToDate());
		tablePanel.setBorder(DataService.createTitledBorder(reportTitle));
		// The shallow clone keeps later changes to rows off the message's own vector, though the
		// entry objects are shared. With null entries setRows returns early and the previous rows
		// stay.
		setRows(msg.getEntries() == null ? null : (Vector) msg.getEntries().clone());
		// Fresh rows are unconsolidated, so the checkbox is cleared to match.
		tablePanel.getOptionCheckBox().setSelected(false);
		tablePanel.getTable().setRows(rows);
	}

	/**
	 * Consolidates entries with the same cheque number, ledger, voucher number,
	 * voucher type and date, adds a running balance and an opening balance row.
	 */
	@Override
	public void loadRows(Boolean consolidate) {
		if (consolidate) {
			final AccountSummaryMessage msg = response;
			if (rows == null) {
				rows = new Vector<>();
			} else {
				rows.clear();
			}
			AccountEntry row;
			if (msg.getEntries() != null
					&& !msg.getEntries().isEmpty()) {
				StringBuffer key;
				AccountEntry first = null, entry;
				BigDecimal withdrawal;
				BigDecimal deposit;
				Hashtable entriesByKey = new Hashtable();
				// Groups entries by a text key so that lines of one cheque and voucher collapse
				// into a single row.
				for (int i = 0; i < msg.getEntries()
						.size(); i++) {
					key = new StringBuffer();
					entry = (AccountEntry) msg.getEntries()
							.elementAt(i);


					// A cheque number containing " - " keeps only its trimmed parts longer than
					// two characters. For example "ABC - 12 - 998877" gives "ABC998877", because
					// "12" is dropped; without a separator, the trimmed number is used whole.
					if (entry.getChequeNo() != null) {
						final String[] parts;
						if ((parts = entry.getChequeNo().split(" - ")) != null
								&& parts.length > 1) {
							for (String s : parts)
								if (s.trim().length() > 2) {
									key.append(s.trim());
								}
						} else {
							key.append(
							entry.getChequeNo()
									.trim());
						}
					}
					// Produces keys such as "ABC998877#45#12#P#<date text>"; entries without a
					// cheque number start directly with "#".
					key.append("#");
					key.append(
							entry.getLedgerId());
					key.append("#");
					key.append(
							entry.getVoucherNo());
					key.append("#");
					key.append(
							entry.getVoucherType());
					key.append("#");
					key.append(
							entry.getDate());

					// A repeated key adds this entry's withdrawal and deposit into the first entry
					// stored for that key, counting null as zero and rounding. This changes that
					// first entry object in place.
					if ((first = (AccountEntry) entriesByKey
							.get(key.toString()
									.trim())) != null) {
						withdrawal = AmountFormatter
								.nullToZero(first.getWithdrawal())
								.add(AmountFormatter.nullToZero(
										entry.getWithdrawal()));
						first.setWithdrawal(
								AdcNumberFormatter.getDefault().round(withdrawal));

						deposit = AmountFormatter
								.nullToZero(first.getDeposit())
								.add(AmountFormatter.nullToZero(
										entry.getDeposit()));
						first.setDeposit(
								AdcNumberFormatter.getDefault().round(deposit));
					} else {
						entriesByKey.put(key
								.toString().trim(),
								entry);
					}

				}

				final Enumeration enm = entriesByKey
						.elements();
				BigDecimal previousBalance = BigDecimal.ZERO, balance = BigDecimal.ZERO;

				// Each row's balance is withdrawal minus deposit added to the previous total, in
				// the order the Hashtable enumerates its values. For example, withdrawal 100 then
				// deposit 40 gives balances 100 and 60.
				while (enm.hasMoreElements()) {
					row = (AccountEntry) enm
							.nextElement();
					balance = AmountFormatter
							.nullToZero(row.getWithdrawal())
							.subtract(AmountFormatter.nullToZero(
									row.getDeposit()));
					balance = previousBalance
							.add(balance);
					row.setBalance(AmountFormatter
							.format(balance));
					previousBalance = balance;

					rows.add(
							row);

				}

			}

			// Collections.sort is stable, so rows with equal dates keep their enumeration order.
			Collections.sort(
					rows,
					new VoucherDateComparator(this,
							true));
			// The opening-balance row is added after sorting at index 0, so it stays first
			// whatever its date.
			row = new AccountEntry();
			row.setBalance(AmountFormatter.format(
							msg.getOpeningBalance()));
			row.setDate(msg.getFromDate());
			// A positive opening balance goes in the deposit column, and zero or negative goes in
			// withdrawal with its sign. For example 500 becomes a deposit of 500, and -200 becomes
			// a withdrawal of -200.
			if (msg.getOpeningBalance().doubleValue() > 0) {
				row.setDeposit(AdcNumberFormatter.getDefault().round(msg.getOpeningBalance()));
			} else {
				row.setWithdrawal(AdcNumberFormatter.getDefault().round(msg.getOpeningBalance()));
			}

			row.setNarration("Opening Balance");

			rows.add(0,row);

			tablePanel.getTable().setRows(
					rows);
		} else {
			// Unticking consolidation does not restore rows locally; it asks the data service for
			// the report again.
			refreshTable();
		}
	}

	@Override
	public void setValueAt(Object obj, int rowIndex, int columnIndex) {

	}

	/**
	 * Stores each entry's cheque-book name under "CHQ_NAME", or an empty string when the cache has
	 * no such book, before showing the rows.
	 */
	private void setRows(Vector<AccountEntry> entries) {
		if (entries == null) {
			return;
		}
		rows = new Vector<>();
		entries.forEach(item ->{
			ChequeBook chequeBook = ChequeBookCache.getInstance().getChequeBook(item.getChequeBookId());
			item.getLocalData().put("CHQ_NAME",chequeBook==null ? "" : chequeBook.getName());
		});
		rows.addAll(entries);

		tablePanel.getTable().setRows(rows);
	}

	@Override
	public void reset() {
	}

	@Override
	public String getParentName() {
		return this.getClass().getName();
	}

	@Override
	public void getAddBtnAction() {
	}

	/**
	 * Prints a voucher slip for the selected rows sharing the given entry's
	 * date, account and voucher type.
	 */

	private void printVoucherSlip(AccountEntry selRow) {
		// Keeps only the selected rows that fall on the same day, with the same account and
		// voucher type, as the given entry; a null voucher type on the given entry matches no row.
		Vector orderRows;
		Vector matchingRows = new Vector();
		orderRows = tablePanel.getTable().getSelectedRows();
		Date date = selRow.getDate();
		String voucherType = selRow.getVoucherType();
		long accountId = selRow.getAccountId();
		AccountEntry ve = null;
		for (Object orderRow : orderRows) {
			ve = (AccountEntry) orderRow;
			if (DateUtils.getInstance().compareDays(date, ve.getDate()) == 0) {
				if (accountId == ve.getAccountId()
						&& StringMatchUtils.nullToEmpty(voucherType).equals(
								ve.getVoucherType())) {
					matchingRows.add(ve);
				}
			}
		}
		Vector slipEntries = new Vector();
		VoucherEntry v;
		for (Object o : matchingRows) {
			ve = (AccountEntry) o;
			v = new VoucherEntry();
			// Slip lines use the deposit amount and carry the remarks as their narration.
			v.setAmount(AdcNumberFormatter.getDefault().round(ve.getDeposit()));
			v.setLedgerId(ve.getLedgerId());
			v.setChequeNo(ve.getChequeNo());
			v.setNarration(ve.getRemarks());
			slipEntries.add(v);
		}
		VoucherRequest voucherRequest = new VoucherRequest();
		voucherRequest.setEntries(slipEntries);
		voucherRequest.setChequeBookId(selRow.getChequeBookId());
		voucherRequest.setDate(AppPreferences.toSqlDate(selRow.getDate()));
		voucherRequest.setAccountId(selRow.getAccountId());
		if(voucherRequest.getEntries()!=null && voucherRequest.getEntries().size()>0) {
			for (int i = 0; i < voucherRequest.getEntries().size(); i++) {
				v = (VoucherEntry) voucherRequest.getEntries().elementAt(i);
				// drop a leading "[...]" prefix from the ledger name
				if (v.getAccountName() != null && v.getAccountName().contains("[")) {
					v.setAccountName(v.getAccountName().substring(
							v.getAccountName().indexOf("]") + 1));
				}
			}
		}
		// The printer receives the cleaned entries together with the cheque book, date and account
		// of the first selected row.
		VoucherSlipPrinter slipPrinter = new VoucherSlipPrinter(
				voucherRequest.getEntries());
		slipPrinter.setChequeBookId(voucherRequest.getChequeBookId());
		slipPrinter.setVoucherDate(
				voucherRequest.getDate());
		slipPrinter.setAccountId(
				voucherRequest.getAccountId());
		slipPrinter.print();
	}

	/**
	 * Works on the first selected row only and quietly does nothing for any voucher type other
	 * than "P". It builds a one-line request from that row's withdrawal amount and shows it in a
	 * centred cheque dialog.
	 */
	private void printCheque() {
		Vector orderRows;
		orderRows = tablePanel.getTable().getSelectedRows();
		if(CollectionUtils.isEmpty(orderRows)){
			DialogUtil.showMessage(tablePanel,"Please Select a row first");
			return;
		}
		AccountEntry selRow = (AccountEntry) orderRows.get(0);
		boolean isDebit = "P".equals(selRow.getVoucherType());
		if(!isDebit) return;
		VoucherEntry chequeEntry = new VoucherEntry();
		chequeEntry.setAmount(AdcNumberFormatter.getDefault().round(selRow.getWithdrawal()));
		chequeEntry.setLedgerId(selRow.getLedgerId());
		VoucherRequest voucherRequest = new VoucherRequest();
		voucherRequest.setEntries(Stream.of(chequeEntry).collect(Collectors.toCollection(Vector::new)));
		voucherRequest.setChequeBookId(selRow.getChequeBookId());
		voucherRequest.setDate(AppPreferences.toSqlDate(selRow.getDate()));
		voucherRequest.setAccountId(selRow.getAccountId());
		ChequePrintDialog chequePrintDialog = new ChequePrintDialog(DataService.getMainFrame());
		chequePrintDialog.setVoucher(voucherRequest);
		chequePrintDialog.setLocation(ColorHelper.centerOf(chequePrintDialog.getSize()));
		chequePrintDialog.setVisible(true);
	}

	/**
	 * A generated entry cannot be changed. Otherwise the entry is converted to voucher data and
	 * opened in the "modifyPDCVoucher" screen.
	 */
	private void modifyVoucher(){
		Vector orderRows;
		orderRows = tablePanel.getTable().getSelectedRows();
		 if(CollectionUtils.isEmpty(orderRows)){
			DialogUtil.showMessage(tablePanel,"Please Select a row first");
			return;
		 }
		AccountEntry selRow = (AccountEntry) orderRows.get(0);
		if(selRow.getGeneratedVoucherId()>0){
			DialogUtil.showMessage(tablePanel,"Voucher Already Generated!");
			return;
		}
		UiFactory uiFactory = UiFactory.getInstance();
		uiFactory.setInput(ColorHelper.toVoucherData(selRow));
		uiFactory.open("modifyPDCVoucher");
	}

	/**
	 * Asks for confirmation naming the voucher, then sends the entry itself back flagged for
	 * deletion under the "UPDATE_PDC" key. The table is not changed here.
	 */
	private void deleteVoucher(){
		Vector orderRows;
		orderRows = tablePanel.getTable().getSelectedRows();
		 if(CollectionUtils.isEmpty(orderRows)){
			DialogUtil.showMessage(tablePanel,"Please Select a row first");
			 return;
		 }
		AccountEntry selRow = (AccountEntry) orderRows.get(0);
		if(selRow.getGeneratedVoucherId()>0){
			DialogUtil.showMessage(tablePanel,"Voucher Already Generated!");
			 return;
		}
		StringBuilder sb = new StringBuilder();
		sb.append("Are you sure you want to delete\n");
		if(selRow.getVoucherNo()>0) {
			sb.append(selRow.getVoucherType()).append("- ").append(selRow.getVoucherNo());
		}else sb.append(selRow.getVoucherType());

		int option = DialogUtil.confirm(null,sb.toString(),null);
		if(option==0) {
			selRow.setMsg_key("UPDATE_PDC");
			selRow.setDeletionRequest(true);
			dataService.send(selRow);
		}
	}

	/**
	 * Dispatches on the text of the chosen menu item; an empty command does nothing, and unknown
	 * commands fall through the switch.
	 */
	private final ActionListener actionListener = e -> {
		if(StringMatchUtils.isEmpty(e.getActionCommand())){
			return;
		}
		switch (e.getActionCommand()){
			case "Print Cheque":
				printCheque();
				break;
			case "Print":
				Vector orderRows;
				orderRows =tablePanel.getTable().getSelectedRows();
				if(CollectionUtils.isEmpty(orderRows)){
					DialogUtil.showMessage(tablePanel,"Please Select a row first");
					break;
				}
				// "P" entries print through PdcVoucherPrinter; every other voucher type prints a
				// slip from the selected rows.
				boolean isDebit = "P".equals(((AccountEntry) orderRows.get(0)).getVoucherType());
				if(isDebit){
					AccountEntry selRow = (AccountEntry) orderRows.get(0);
					Date date = selRow.getDate();
					String voucherType = selRow.getVoucherType();
					long accountId = selRow.getAccountId();
					Vector matchingRows = new Vector();
					long chequeBookId = selRow.getChequeBookId();
					// Rows are matched by voucher number against all loaded rows, not only the
					// selected ones.
					long voucherNo = selRow.getVoucherNo();
					AccountEntry ve;
					// Matching also needs the same cheque book and voucher number, so one
					// voucher's lines print together. Its lines use the withdrawal amount and
					// narration.
					for (Object orderRow : rows) {
						ve = (AccountEntry) orderRow;
						if (DateUtils.getInstance().compareDays(date, ve.getDate()) == 0
								&& chequeBookId == ve.getChequeBookId()
								&& accountId == ve.getAccountId()
								&& voucherNo == ve.getVoucherNo()
								&& StringMatchUtils.nullToEmpty(voucherType).equals(
								ve.getVoucherType())) {
							matchingRows.add(ve);
						}
					}
					Vector voucherEntries = new Vector();
					VoucherEntry v;
					for (Object o : matchingRows) {
						ve = (AccountEntry) o;
						v = new VoucherEntry();
						v.setAmount(AdcNumberFormatter.getDefault().round(ve.getWithdrawal()));
						v.setLedgerId(ve.getLedgerId());
						v.setNarration(ve.getNarration());
						voucherEntries.add(v);
					}
					VoucherRequest voucherRequest = new VoucherRequest();
					voucherRequest.setEntries(voucherEntries);
					voucherRequest.setChequeBookId(selRow.getChequeBookId());
					voucherRequest.setDate(AppPreferences.toSqlDate(selRow.getDate()));
					voucherRequest.setAccountId(selRow.getAccountId());
					voucherRequest.setVoucherType(selRow.getVoucherType());
					voucherRequest.setVoucherNo(selRow.getVoucherNo());
					// The single request is wrapped in a Vector, the form the printer takes.
					PdcVoucherPrinter.getInstance().print(
							Stream.of(voucherRequest).collect(Collectors.toCollection(Vector::new)));
				}else{
					printVoucherSlip((AccountEntry) orderRows.get(0));
				}
				break;
			case "Modify":
				modifyVoucher();
				break;
			case "Delete":
				deleteVoucher();
				break;
			case "Generate Voucher":
				Vector selRows = tablePanel.getTable().getSelectedRows();
				if(CollectionUtils.isEmpty(selRows)){
					DialogUtil.showMessage(tablePanel,"Please Select a row first");
					break;
				}
				// Every selected row must match the first on cheque book, boy, account and voucher
				// type, and must not be generated yet. The first mismatch shows one error and stops.
				long chequeBookId = ((AccountEntry)selRows.get(0)).getChequeBookId();
				long boyId = ((AccountEntry)selRows.get(0)).getBoyId();
				String voucherType = ((AccountEntry)selRows.get(0)).getVoucherType();
				long accountId = ((AccountEntry)selRows.get(0)).getAccountId();

				boolean sameData=true;
				String errMsg="(Account, Ledger, Boy, Cheque Book, Vou Type) all should be same for selected rows.";
				for (Object selected : selRows) {
					AccountEntry row = (AccountEntry) selected;
					if (chequeBookId != row.getChequeBookId()) {
						DialogUtil.showError(null, errMsg);
						sameData = false;
						break;
					}
					if (boyId != row.getBoyId()) {
						DialogUtil.showError(null, errMsg);
						sameData = false;
						break;
					}
					if (accountId != row.getAccountId()) {
						DialogUtil.showError(null, errMsg);
						sameData = false;
						break;
					}
					if(!StringMatchUtils.nullToEmpty(voucherType).equals(row.getVoucherType())){
						DialogUtil.showError(null,errMsg);
						sameData = false;
						break;
					}
					if(row.getGeneratedVoucherId()>0){
						DialogUtil.showError(null,"Select Non Generated Vouchers Only.");
						sameData = false;
						break;
					}
				}
				// "P" rows open the payment screen and other types open the receipt screen. Each
				// gets the "PDC_VOU" key and the selected rows, and is opened only if it is not
				// already open.
				if(sameData){
					if (((AccountEntry) selRows.get(0)).getVoucherType()
							.equals("P")) {
						Fin_PaymentTopComponent paymentInstance;
						if (!(paymentInstance =Fin_PaymentTopComponent.findInstance()).isOpened()) {
						paymentInstance.open();
						}
						paymentInstance.setKey("PDC_VOU");
						paymentInstance.setResponse(selRows);
						paymentInstance.requestActive();
					} else {
						Fin_ReceiptTopComponent receiptInstance;
						if (!(receiptInstance = Fin_ReceiptTopComponent.findInstance()).isOpened()) {
							receiptInstance.open();
						}
						receiptInstance.setKey("PDC_VOU");
						receiptInstance.setResponse(selRows);
						receiptInstance.requestActive();
					}
				}
				break;
		}
	};
}
