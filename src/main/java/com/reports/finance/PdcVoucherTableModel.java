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

	private DataService dataService = null;
	private OrderPanel tablePanel = null;
	final private AmountFormatter formatter ;
	private String reportTitle;
	private Vector<AccountEntry> rows;
	private AccountSummaryMessage response = null;

	public PdcVoucherTableModel(DataService dataService, OrderPanel tablePanel) {
		this.dataService = dataService;
		this.tablePanel = tablePanel;
		formatter = AppContext.getInstance().getAmountFormatter();
		this.tablePanel.getTable().setTableListener(this);
		this.tablePanel.getOptionCheckBox().setText("Show Consolidate");
		MenuRegistry menus = MenuRegistry.getInstance();
		menus.register(643,
				this.tablePanel.getTable().getTable(), actionListener);
	}

	/**
	 * Totals are shown for columns 0, 6 (Withdrawls) and 7 (Deposits) only.
	 */
	public boolean showTotalForColumn(int i) {
		return switch (i) {
			case 0, 6, 7 -> true;
			default -> false;
		};
	}

	@Override
	public Vector getRows() {
		return rows;
	}

	public boolean isCellEditable(int arg0, int arg1) {
		return false;
	}

	public int getVisibleColumnCount() {
		
		return 16;
	}

	public String[] getColumnNames() {
		// Index order must match getcolumnClass and getValueAt, and the 16 entries match
		// getVisibleColumnCount.
		String[] colHdr = new String[] { "Sr. No.", "Date", "Narration", "City",
				 "Cheque No.", VoucherLabels.getVoucherNoLabel(), "Withdrawls",
				"Deposits", "Account", "Ledger Group", "Ledger","Clear Date","UID", "Cheque Book","Boy","Generated" };

		return colHdr;
	}

	public Class getcolumnClass(int column) {

		Class[] colClass = new Class[] { IndexRenderer.class, Date.class, String.class, String.class,
				 String.class, String.class, BigDecimal.class,
				BigDecimal.class, String.class, String.class, String.class,Date.class,Long.class,String.class,String.class,Boolean.class };

		return colClass[column];
	}

	public Object getValueAt(int row, int col) {
		Object retObj = "";
		// A row outside the loaded range shows an empty string instead of failing.
		if (row < 0 || row >= rows.size()) {
			return retObj;
		}
		AccountEntry vh = (AccountEntry) rows.elementAt(row);


		switch (col) {
			// Serial numbers are 1-based.
			case 0 -> retObj = row + 1;
			case 1 -> retObj = vh.getDate();
			case 13 -> retObj = vh.getLocalData().getOrDefault("CHQ_NAME","");
			// Joins narration and remark as "narration, remark", using whichever is present, or "
			// " when both are null.
			case 2 -> {
				if (vh.getRemark() != null) {
					if (vh.getNarration() != null) {
						retObj = (vh.getNarration() + ", " + vh.getRemark());
					} else {
						retObj = (vh.getRemark());
					}
				} else {
					if (vh.getNarration() != null) {
						retObj = (vh.getNarration());
					} else {
						retObj = (" ");
					}
				}
			}
			case 3 -> {
				if (vh.getLedgerId() > 0) {
					retObj = (dataService.getAccount(vh.getLedgerId())
							.getCity());
				} else {
					retObj = ("");
				}
			}
			case 4 -> {
				if (vh.getChequeNo() != null) {
					retObj = (vh.getChequeNo());
				} else {
					retObj = (" ");
				}
			}
			case 5 -> {
				if (vh.getVoucherNo() > 0) {
					// For example, "P- 12" when a voucher number exists, otherwise only the type.
					retObj = (vh.getVoucherType() + "- "
							+ vh.getVoucherNo());
				} else {
					retObj = (vh.getVoucherType());
				}
			}
			case 6 -> {//Withdrawal
				BigDecimal amt = vh.getWithdrawal();
				retObj = (AdcNumberFormatter.getDefault().setAmount(amt));
			}
			case 7 -> {//Deposit
				BigDecimal amt = vh.getDeposit();
				retObj = (AdcNumberFormatter.getDefault().setAmount(amt));
			}
			case 8 -> {
				if (vh.getAccountId() > 0) {
					retObj = (dataService.getAccount(vh.getAccountId())
							.getName());
				} else {
					retObj = ("");
				}
			}
			case 9 -> retObj = ItemNameResolver.getInstance().getLedgerGroupName(vh.getLedgerId(),null);
			case 10 -> retObj = ItemNameResolver.getInstance().getAccountName(vh.getLedgerId(),null);
			case 11 -> retObj = vh.getClearDate();
			case 12 -> retObj = ItemNameResolver.getInstance().getLedgerUid(vh.getLedgerId());
			case 14 -> retObj = BoyDirectory.getBoyName(vh.getBoyId(),null);
			case 15 -> retObj = vh.getGeneratedVoucherId() > 0;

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
		// Reuses the date range and group of the last response, so this needs a prior onResponse.
		final AltUnitReportMessage altUnitReportMsg = new AltUnitReportMessage();
		altUnitReportMsg.setFromDate(response.getFromDate());
		altUnitReportMsg
				.setToDate(response.getToDate());
		altUnitReportMsg
				.setGroup(response.getGroup());
		altUnitReportMsg.setReportType("PDC");
		altUnitReportMsg.setSessionKey(ExtraQtyCalculator.getInstance().getSessionKey());
		dataService.requestReport(altUnitReportMsg);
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
		final AccountSummaryMessage msg = (AccountSummaryMessage) data;
		response = msg;
		final Account ac = dataService.getAccount(msg.getAccountId());
		// Without a matching account the title says "All".
		String acnm = "All";
		if (ac != null) {
			acnm = ac.getName();
		}
		reportTitle = "PDC Voucher for "
				+ acnm + " from : "
				+ formatter.formatDate(response.getFromDate()) + " to "
				+ formatter.formatDate(response.getToDate());
		tablePanel.setBorder(DataService.createBorder(reportTitle));
		setRows(msg.getEntries() == null ? null : (Vector) msg.getEntries().clone());
		// New data is shown unconsolidated, so the checkbox is cleared to match.
		tablePanel.getOptionCheckBox().setSelected(false);
		tablePanel.getTable().setRows(rows);
	}

	/**
	 * Consolidates entries with the same cheque number, ledger, voucher number,
	 * voucher type and date, adds a running balance and an opening balance row.
	 */
	@Override
	public void loadRows(Boolean eventSource) {
		// True rebuilds the consolidated rows from the last response without a new request, and
		// false requests the report again. Both need onResponse to have run first.
		if (eventSource) {
			final AccountSummaryMessage msg = response;
			if (rows == null) {
				rows = new Vector<>();
			} else {
				rows.clear();
			}
			AccountEntry vr;
			if (msg.getEntries() != null
					&& !msg.getEntries().isEmpty()) {
				StringBuffer id;
				AccountEntry vw = null, newVw;
				BigDecimal w;
				BigDecimal dp;
				Hashtable voucherTable = new Hashtable();
				for (int i = 0; i < msg.getEntries()
						.size(); i++) {
					id = new StringBuffer();
					newVw = (AccountEntry) msg.getEntries()
							.elementAt(i);


					// Builds the grouping key "cheque#ledger#voucherNo#type#date". A cheque number
					// split by " - " keeps only its trimmed parts longer than 2 characters, so
					// "ABCD - 12 - 123456" becomes "ABCD123456". A null cheque number leaves the
					// key starting with "#".
					if (newVw.getChequeNo() != null) {
						final String[] strArr;
						if ((strArr = newVw.getChequeNo().split(" - ")) != null
								&& strArr.length > 1) {
							for (String s : strArr)
								if (s.trim().length() > 2) {
									id.append(s.trim());
								}
						} else {
							id.append(
							newVw.getChequeNo()
									.trim());
						}
					}
					id.append("#");
					id.append(
							newVw.getLedgerId());
					id.append("#");
					id.append(
							newVw.getVoucherNo());
					id.append("#");
					id.append(
							newVw.getVoucherType());
					id.append("#");
					id.append(
							newVw.getDate());

					// The first entry with a key stays in the table and has later withdrawals and
					// deposits added into it, with nulls counted as zero. Vector.clone is shallow,
					// so this entry is the same object the response and the earlier rows hold.
					if ((vw = (AccountEntry) voucherTable
							.get(id.toString()
									.trim())) != null) {
						w = AmountFormatter
								.nullToZero(vw.getWithdrawal())
								.add(AmountFormatter.nullToZero(
										newVw.getWithdrawal()));
						vw.setWithdrawal(
								AdcNumberFormatter.getDefault().setAmount(w));

						dp = AmountFormatter
								.nullToZero(vw.getDeposit())
								.add(AmountFormatter.nullToZero(
										newVw.getDeposit()));
						vw.setDeposit(
								AdcNumberFormatter.getDefault().setAmount(dp));
					} else {
						voucherTable.put(id
								.toString().trim(),
								newVw);
					}

				}

				final Enumeration enm = voucherTable
						.elements();
				BigDecimal prvTotal = BigDecimal.ZERO, tList = BigDecimal.ZERO;

				// The running balance is withdrawal minus deposit, carried from one entry to the
				// next in the Hashtable's enumeration order. The rows are sorted by date only
				// after all balances are set.
				while (enm.hasMoreElements()) {
					vr = (AccountEntry) enm
							.nextElement();
					tList = AmountFormatter
							.nullToZero(vr.getWithdrawal())
							.subtract(AmountFormatter.nullToZero(
									vr.getDeposit()));
					tList = prvTotal
							.add(tList);
					vr.setBalance(AmountFormatter
							.format(tList));
					prvTotal = tList;

					rows.add(
							vr);

				}

			}

			Collections.sort(
					rows,
					new VoucherDateComparator(this,
							true));
			// The opening row is inserted at index 0 after sorting, so it always stays first. A
			// positive opening balance goes in Deposits, while zero or negative goes in
			// Withdrawals. It needs a non-null opening balance.
			vr = new AccountEntry();
			vr.setBalance(AmountFormatter.format(
							msg.getOpeningBalance()));
			vr.setDate((Date) msg.getFromDate());
			if (msg.getOpeningBalance().doubleValue() > 0) {
				BigDecimal amt = msg.getOpeningBalance();
				vr.setDeposit(AdcNumberFormatter.getDefault().setAmount(amt));
			} else {
				BigDecimal amt = msg.getOpeningBalance();
				vr.setWithdrawal(AdcNumberFormatter.getDefault().setAmount(amt));
			}

			vr.setNarration("Opening Balance");

			rows.add(0,vr);

			tablePanel.getTable().setRows(
					rows);
		} else {
			refreshTable();
		}
	}

	@Override
	public void setValueAt(Object obj, int rowIndex, int columnIndex) {

	}

	/**
	 * Fills "CHQ_NAME" in each entry's local data for column 13, using "" when no cheque book is
	 * found. A null input keeps the previous rows.
	 */
	private void setRows(Vector<AccountEntry> row) {
		if (row == null) {
			return;
		}
		rows = new Vector<>();
		row.forEach(item ->{
			ChequeBook chequeBook = ChequeBookCache.getInstance().getChequeBook(item.getChequeBookId());
			item.getLocalData().put("CHQ_NAME",chequeBook==null ? "" : chequeBook.getName());
		});
		rows.addAll(row);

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

	private void printVoucherSlip(AccountEntry statementEntry) {
		Vector orderRows;
		Vector newVector = new Vector();
		orderRows = tablePanel.getTable().getSelectedRows();
		AccountEntry selRow = statementEntry;
		Date d = selRow.getDate();
		String tableName = selRow.getVoucherType();
		long aId = selRow.getAccountId();
		AccountEntry ve = null;
		for (Object orderRow : orderRows) {
			ve = (AccountEntry) orderRow;
			if (DateUtils.getInstance().compareDays(d, ve.getDate()) == 0) {
				if (aId == ve.getAccountId()
						&& StringMatchUtils.nullToEmpty(tableName).equals(
								ve.getVoucherType())) {
					newVector.add(ve);
				}
			}
		}
		Vector tempVector = new Vector();
		VoucherEntry v;
		for (Object o : newVector) {
			ve = (AccountEntry) o;
			v = new VoucherEntry();
			BigDecimal amount = ve.getDeposit();
			v.setAmount(AdcNumberFormatter.getDefault().setAmount(amount));
			v.setLedgerId(ve.getLedgerId());
			v.setChequeNo(ve.getChequeNo());
			v.setNarration(ve.getRemark());
			tempVector.add(v);
		}
		VoucherRequest voucherRequest = new VoucherRequest();
		voucherRequest.setEntries(tempVector);
		voucherRequest.setChequeBookId(selRow.getChequeBookId());
		voucherRequest.setVoucherDate(AmountFormatter.toSqlDate(selRow.getDate()));
		voucherRequest.setAccountId(selRow.getAccountId());
		String cutName;
		if(voucherRequest.getEntries()!=null && voucherRequest.getEntries().size()>0) {
			for (int i = 0; i < voucherRequest.getEntries().size(); i++) {
				v = (VoucherEntry) voucherRequest.getEntries().elementAt(i);
				// drop a leading "[...]" prefix from the ledger name
				if (v.getLedgerName() != null && v.getLedgerName().contains("[")) {
					cutName = v.getLedgerName().substring(
							v.getLedgerName().indexOf("]") + 1);
					v.setLedgerName(cutName);
				}
			}
		}
		VoucherSlipPrinter printRequest = new VoucherSlipPrinter(
				voucherRequest.getEntries());
		printRequest.setChequeBookId(voucherRequest.getChequeBookId());
		printRequest.setVoucherDate(
				voucherRequest.getVoucherDate());
		printRequest.setAccountId(
				voucherRequest.getAccountId());
		printRequest.print();
	}

	private void printCheque() {
		Vector orderRows;
		orderRows = tablePanel.getTable().getSelectedRows();
		if(CollectionUtils.isEmpty(orderRows)){
			DialogUtil.showMessage(tablePanel,"Please Select a row first");
			return;
		}
		AccountEntry selRow = (AccountEntry) orderRows.get(0);
		// Cheques are printed only for payment ("P") rows, and other types return without a
		// message. Only the first selected row is used, with its withdrawal as the amount.
		boolean isDebit = "P".equals(selRow.getVoucherType());
		if(!isDebit) return;
		VoucherEntry tempVector = new VoucherEntry();
		BigDecimal amount = selRow.getWithdrawal();
		tempVector.setAmount(AdcNumberFormatter.getDefault().setAmount(amount));
		tempVector.setLedgerId(selRow.getLedgerId());
		VoucherRequest voucherRequest = new VoucherRequest();
		voucherRequest.setEntries(Stream.of(tempVector).collect(Collectors.toCollection(Vector::new)));
		voucherRequest.setChequeBookId(selRow.getChequeBookId());
		voucherRequest.setVoucherDate(AmountFormatter.toSqlDate(selRow.getDate()));
		voucherRequest.setAccountId(selRow.getAccountId());
		ChequePrintDialog chequePrintDialog = new ChequePrintDialog(DataService.getMainFrame());
		chequePrintDialog.setVoucherRequest(voucherRequest);
		chequePrintDialog.setLocation(ColorHelper.centerOf(chequePrintDialog.getSize()));
		chequePrintDialog.setVisible(true);
	}

	private void modifyVoucher(){
		Vector orderRows;
		orderRows = tablePanel.getTable().getSelectedRows();
		 if(CollectionUtils.isEmpty(orderRows)){
			DialogUtil.showMessage(tablePanel,"Please Select a row first");
			return;
		 }
		AccountEntry selRow = (AccountEntry) orderRows.get(0);
		// Rows that already have a generated voucher cannot be modified. Only the first selected
		// row is used.
		if(selRow.getGeneratedVoucherId()>0){
			DialogUtil.showMessage(tablePanel,"Voucher Already Generated!");
			return;
		}
		UiFactory uiFactory = UiFactory.getInstance();
		uiFactory.setInput(ColorHelper.toVoucherData(selRow));
		uiFactory.open("modifyPDCVoucher");
	}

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
		String deleteMessage = "Are you sure you want to delete\n";
		sb.append(deleteMessage);
		if(selRow.getVoucherNo()>0) {
			sb.append(selRow.getVoucherType()).append("- ").append(selRow.getVoucherNo());
		}else sb.append(selRow.getVoucherType());

		// Only option 0 submits. The row itself is sent with key "UPDATE_PDC" and the deletion
		// flag set.
		int option = DialogUtil.confirm(null,sb.toString(),null);
		if(option==0) {
			selRow.setMsg_key("UPDATE_PDC");
			selRow.setDeletionRequest(true);
			dataService.submitEntry(selRow);
		}
	}

	/**
	 * Instance field initializers run before the constructor body, so this listener is already set
	 * when the constructor registers it with the menu.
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
				// Only the first selected row decides the path. "P" prints all loaded rows with
				// the same day, cheque book, account, voucher number and type using their
				// withdrawals, and other types print a slip.
				boolean isDebit = "P".equals(((AccountEntry) orderRows.get(0)).getVoucherType());
				if(isDebit){
					AccountEntry selRow = (AccountEntry) orderRows.get(0);
					Date d = selRow.getDate();
					String tableName = selRow.getVoucherType();
					long aId = selRow.getAccountId();
					Vector newVector = new Vector();
					Vector orderRows2 = rows;
					long chequeBookId = selRow.getChequeBookId();
					// Despite its name, this holds the voucher number. It matches rows by voucher
					// number against all loaded rows, not only the selected ones.
					long ledgerId = selRow.getVoucherNo();
					AccountEntry ve;
					for (Object orderRow : orderRows2) {
						ve = (AccountEntry) orderRow;
						if (DateUtils.getInstance().compareDays(d, ve.getDate()) == 0
								&& chequeBookId == ve.getChequeBookId()
								&& aId == ve.getAccountId()
								&& ledgerId == ve.getVoucherNo()
								&& StringMatchUtils.nullToEmpty(tableName).equals(
								ve.getVoucherType())) {
							newVector.add(ve);
						}
					}
					Vector tempVector = new Vector();
					VoucherEntry v;
					for (Object o : newVector) {
						ve = (AccountEntry) o;
						v = new VoucherEntry();
						BigDecimal amount = ve.getWithdrawal();
						v.setAmount(AdcNumberFormatter.getDefault().setAmount(amount));
						v.setLedgerId(ve.getLedgerId());
						v.setNarration(ve.getNarration());
						tempVector.add(v);
					}
					VoucherRequest voucherRequest = new VoucherRequest();
					voucherRequest.setEntries(tempVector);
					voucherRequest.setChequeBookId(selRow.getChequeBookId());
					voucherRequest.setVoucherDate(AmountFormatter.toSqlDate(selRow.getDate()));
					voucherRequest.setAccountId(selRow.getAccountId());
					voucherRequest.setVoucherType(selRow.getVoucherType());
					voucherRequest.setVoucherNo(selRow.getVoucherNo());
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
				Vector orderRows2 = tablePanel.getTable().getSelectedRows();
				if(CollectionUtils.isEmpty(orderRows2)){
					DialogUtil.showMessage(tablePanel,"Please Select a row first");
					break;
				}
				Vector selRows = orderRows2;
				// Names differ from content: aId is the cheque book, lId the boy, and bId the
				// account. Every selected row must match the first on these and the voucher type,
				// and must not be generated yet. The first mismatch shows one error and stops.
				long aId = ((AccountEntry)orderRows2.get(0)).getChequeBookId();
				long lId = ((AccountEntry)selRows.get(0)).getBoyId();
				String tName = ((AccountEntry)selRows.get(0)).getVoucherType();
				long bId = ((AccountEntry)selRows.get(0)).getAccountId();

				boolean sameData=true;
				String errMsg="(Account, Ledger, Boy, Cheque Book, Vou Type) all should be same for selected rows.";
				for (Object selRow1 : selRows) {
					AccountEntry row = (AccountEntry) selRow1;
					if (aId != row.getChequeBookId()) {
						DialogUtil.showError(null, errMsg);
						sameData = false;
						break;
					}
					if (lId != row.getBoyId()) {
						DialogUtil.showError(null, errMsg);
						sameData = false;
						break;
					}
					if (bId != row.getAccountId()) {
						DialogUtil.showError(null, errMsg);
						sameData = false;
						break;
					}
					if(!StringMatchUtils.nullToEmpty(tName).equals(row.getVoucherType())){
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
				if(sameData){
					// "P" rows go to the payment window and all other types to the receipt window.
					// Either window is opened if needed and given the selected rows under key
					// "PDC_VOU".
					if (((AccountEntry) orderRows2.get(0)).getVoucherType()
							.equals("P")) {
						Fin_PaymentTopComponent paymentInstance;
						if (!(paymentInstance =Fin_PaymentTopComponent.findInstance()).isOpened()) {
						paymentInstance.open();
						}
						paymentInstance.setKey("PDC_VOU");
						paymentInstance.setResponse(orderRows2);
						paymentInstance.requestActive();
					} else {
						Fin_ReceiptTopComponent receiptInstance;
						if (!(receiptInstance = Fin_ReceiptTopComponent.findInstance()).isOpened()) {
							receiptInstance.open();
						}
						receiptInstance.setKey("PDC_VOU");
						receiptInstance.setResponse(orderRows2);
						receiptInstance.requestActive();
					}
				}
				break;
		}
	};
}
