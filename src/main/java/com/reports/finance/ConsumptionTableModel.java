package com.reports.finance;

import com.as.client.asui.common.ItemNameResolver;
import com.as.client.asui.common.AmountFormatter;
import com.as.client.asui.common.AppContext;
import com.as.client.asui.common.DialogUtil;
import com.as.client.asui.common.ExtraQtyCalculator;
import com.as.client.asui.common.MenuRegistry;
import com.as.client.asui.common.OrderPanel;
import com.as.common.OrderLine;
import com.as.common.StockEntry;
import com.as.common.messages.AccountSummaryMessage;
import com.as.common.messages.OrderDetailRequest;
import com.as.common.messages.StockAdjustmentMessage;
import com.as.common.messages.WorkOrderMessage;
import com.as.common.BaseMessage;
import com.as.common.utils.StringMatchUtils;
import com.as.financeprint.ConsumptionPrintJob;
import com.as.interfaces.UiFiles.OrderTableListener;

import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ComboBoxModel;

/**
 * Table model for the future consumption report. Each row is a StockEntry. setReportData caches
 * derived display values in each entry's local data map, and getValueAt reads them back by key.
 */
public final class ConsumptionTableModel implements OrderTableListener {

	private final OrderPanel view;
	private Vector rows;
	private AmountFormatter lotHelper;
	private AccountSummaryMessage reportMessage;
	private final String reportTitle;
	private final FinanceContext dispatcher;

	public ConsumptionTableModel(final FinanceContext dispatcher, final OrderPanel view) {
		super();
		this.dispatcher = dispatcher;
		this.view = view;
		lotHelper = AppContext.getInstance().getAmountFormatter();
		if(rows == null) {
			rows = new Vector();
		} else {
			rows.clear();
		}
		this.view.getTable().setTableListener(this);
		this.view.getTable().setRows(rows);
		reportTitle = "Future Consumtion";
		// actionHandler is set by its field initializer, which runs before this constructor body,
		// so it is not null here.
		MenuRegistry.getInstance().registerMenu("Modify Consumption;", this.view.getTable().getTable(),
				actionHandler);
	}

	/**
	 * A null command is ignored. The command is trimmed before matching, and any command not
	 * listed below does nothing.
	 */
	private final ActionListener actionHandler = event -> {
		// final fields are read through a local reference inside this initializer lambda
		final ConsumptionTableModel model = this;
		final String command;
		if ((command = event.getActionCommand()) == null) {
			return;
		}
		switch(command.trim()) {
			case "Modify Consumption":
				final Vector amounts;
				// Only the first selected row is used, even when several are selected.
				if (!(amounts = model.view.getTable().getSelectedRows()).isEmpty()) {
					final StockEntry memoData;
					final BigDecimal amount = lotHelper.formatQuantity((memoData = (StockEntry) amounts
							.get(0)).getItemId(), memoData.getQty());
					final StockAdjustmentMessage message = new StockAdjustmentMessage();
					message.setItemId(memoData.getItemId());
					message.setTypeId(memoData.getTypeId());
					message.setStyleId(memoData.getStyleId());
					message.setEntryId(-1L);
					message.setRate(memoData.getRateAmount());
					// The sign is dropped, so a converted quantity of -12.5 is sent as 12.5.
					message.setQuantity(amount.abs().doubleValue());
					message.setLot(memoData.getLotInfo());
					message.setOldName(memoData.getOrderQty());
					message.setUserName(memoData.getVoucherType());
					// The adjust type depends only on whether the item is an Lbh item.
					if (ExtraQtyCalculator.isLbhItem(memoData.getItemId())) {
						message.setAdjustType("MANUAL_ADJUST_CONS_LBH");
					} else {
						message.setAdjustType("MANUAL_ADJUST_CONS");
					}
					message.setConsumptionDate(memoData.getConsumptionDate());
					model.dispatcher.sendRequest(message);
				}
				break;
			case "Print Track":
				// This reads from rows by the selected index, so the table's row order must match
				// rows.
				if (model.view.getTable().getSelectedRow() < 0) {
					DialogUtil.showWarning(model.view, "Please select a row First");
				} else {
					StockEntry memoData;
					// A request is sent only when the trimmed voucher type is "R". Other rows get
					// no request and no message.
					if (((memoData = ((StockEntry) rows
							.elementAt(model.view.getTable().getSelectedRow()))).getVoucherType() != null) && memoData
								.getVoucherType().trim().equals("R")) {
						final OrderDetailRequest orderDetailRequest;
						(orderDetailRequest = new OrderDetailRequest()).setOrderId(
								AmountFormatter.parseId(memoData.getTrackId()).longValue());
						orderDetailRequest.setDuplicateRequest(true);
						orderDetailRequest.setRequestType("LJC_DETAIL");
						orderDetailRequest.setModuleName("PRD");
						model.dispatcher.sendRequest(orderDetailRequest);
					}
				}
				break;
			case "Lot Track":
				if (model.view.getTable().getSelectedRow() < 0) {
					DialogUtil.showWarning(AppContext.getInstance().getMainFrame(), "Please select a row first.");
				} else {
					// Unlike Print Track, this has no voucher type check and uses the first
					// selected row.
					final Vector selectedRows = model.view.getTable().getSelectedRows();
					final StockEntry selectedData = (StockEntry) selectedRows.elementAt(0);
					final OrderDetailRequest orderDetailRequest;
					(orderDetailRequest = new OrderDetailRequest()).setOrderId(
							AmountFormatter.parseId(selectedData.getTrackId()).longValue());
					orderDetailRequest.setDuplicateRequest(true);
					orderDetailRequest.setRequestType("LJC_DETAIL");
					orderDetailRequest.setModuleName("PRD");
					model.dispatcher.sendRequest(orderDetailRequest);
				}
				break;
		}
	};

	@Override
	public String getParentName() {
		return getClass().getName();
	}

	@Override
	public String getReportTitle() {
		return reportTitle;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void setReportData(final BaseMessage comingMessage) {
		// Other message types are ignored. rows is cleared and refilled rather than replaced.
		if (comingMessage instanceof AccountSummaryMessage) {
			// reportMessage must be set before the loop, because getInvoiceNumber reads its report
			// type.
			reportMessage = (AccountSummaryMessage) comingMessage;
			final AccountSummaryMessage msg = reportMessage;
			reportMessage = msg;
			if(rows == null) {
				rows = new Vector();
			} else {
				rows.clear();
			}
			msg.getMsg_key();
			final Iterator<StockEntry> iterData = ((Vector<StockEntry>) (Vector) msg.getEntries()).iterator();
			while (iterData.hasNext()) {
				final StockEntry memo = iterData.next();
				memo.getLocalData().put("ACC_NAME", getAccountName(memo));
				memo.getLocalData().put("INV_NUM", getInvoiceNumber(memo));
				memo.getLocalData().put("ITEM_NAME", lotHelper.itemName(memo
						.getItemId(), memo.getTypeId(), memo.getStyleId()));
				// The converted quantity is negated for display, so -4 is shown as 4.
				memo.getLocalData().put("QTY", lotHelper.formatQuantity(memo.getItemId(), memo.getQty())
						.negate());
				memo.getLocalData().put("LotStyle", lotHelper.getLotStyle(memo.getLotNumber(),
						Long.valueOf(memo.getLotTypeId()), Long.valueOf(memo.getLotStyleId()), memo.getStyleCode()));
				ItemNameResolver.getInstance();
				memo.getLocalData().put("HsnCodeName", ItemNameResolver
						.getHsnCodeName(dispatcher.getItem(memo.getItemId()).getHsnCode(), null));
				// Consumed amount is rate times the negated converted quantity. For example, rate
				// 50 and quantity -4 give 200.
				memo.getLocalData().put("ConsumedAmt", adcnumberformatter
						.AdcNumberFormatter.getDefault().setAmount(memo
								.getRate()).multiply(lotHelper.formatQuantity(memo.getItemId(), memo
										.getQty()).negate()));
				// These setters overwrite the entry's own fields with converted quantities.
				memo.setPurchaseQty(lotHelper.formatQuantity(memo.getItemId(), memo.getPurchaseQty()));
				memo.setBalance(lotHelper.formatQuantity(memo.getItemId(), memo.getBalance()));
				memo.setReturnQty(lotHelper.formatQuantity(memo.getItemId(), memo.getReturnQty()));
				memo.setRateAmount(adcnumberformatter.AdcNumberFormatter.getDefault()
						.setAmount(memo.getRate()));
				ItemNameResolver.getInstance();
				String supplierName = ItemNameResolver.getAccountName(memo
						.getSis_id(), null);
				// A positive user id appends that account's name, as "Supplier { User }".
				if (memo.getUserId() > 0) {
					ItemNameResolver.getInstance();
					supplierName += " { " + ItemNameResolver
							.getAccountName(memo.getUserId(),
									null) + " }";
				}
				memo.getLocalData().put("SUPPLIER", supplierName);
				// Gives "No- " followed by the formatted date, or the date alone when there is no
				// purchase number.
				String challanNo = "";
				if (StringMatchUtils.hasText(memo.getPurchaseNo())) {
					challanNo = memo.getPurchaseNo() + "- ";
				}
				memo.setPurchaseInfo(challanNo + lotHelper.formatDate(memo
						.getFy_from_date()));
			}
			// Entries are added only after the loop, so the table never sees rows without their
			// cached values.
			rows.addAll(msg.getEntries());
			view.getTable().setRows(rows);
		}
	}

	/**
	 * A null voucher type is treated as empty. Types outside the listed cases give an empty name.
	 */
	private String getAccountName(final StockEntry item) {
		final String type = StringMatchUtils.nullToEmpty(item.getVoucherType()).trim();
		String name = "";
		switch (type) {
			case "W":
				final WorkOrderMessage comingMessage = (WorkOrderMessage) dispatcher.findById(Long
						.valueOf(item.getAccountId()), 5);
				name = comingMessage.getName();
				break;
			case "S":
			case "J":
			case "K":
			case "O":
			case "R":
			case "P":
				ItemNameResolver.getInstance();
				name = ItemNameResolver.getAccountName(item.getAccountId(), "");
				break;
		}
		return name;
	}

	/**
	 * Needs reportMessage to be set for every voucher type except "WO".
	 */
	private String getInvoiceNumber(final StockEntry item) {
		final String type = StringMatchUtils.nullToEmpty(item.getVoucherType()).trim();
		String invoiceNumber;
		// Invoice number 12 with order quantity 10 gives "WO- 12 { Qty- 10 }".
		if (type.equals("WO")) {
			invoiceNumber = "WO- " + item.getInvoiceNo() + " { Qty- " + item
					.getOrderQty() + " }";
		} else {
			// "SCons" uses the bare invoice number. "OCons" with a positive branch id uses
			// "prefix-invoice". Everything else goes through formatInvoiceNumber.
			invoiceNumber = reportMessage.getReportType().trim().equals("SCons") ? item.getInvoiceNo() + ""
					: reportMessage.getReportType().trim().equals("OCons") && item.getBranchId() > 0 ? AppContext
							.getInstance().getBranchPrefix(item.getBranchId()) + "-" + item
									.getInvoiceNo() : AmountFormatter.formatInvoiceNumber(item.getHo_id(), item.getInvoiceNo());
		}
		// "R" rows get the lot number appended, and all others get the track id.
		return "R".equals(type) ? AppContext.getInstance().getAmountFormatter()
				.appendReference(invoiceNumber, item.getLotNumber(), false) : AppContext.getInstance()
						.getAmountFormatter().appendReference(invoiceNumber, item.getTrackId(), false);
	}

	@Override
	public ComboBoxModel getComboModel() {
		return null;
	}

	@Override
	public void setValueAt(final Object value, final int row, final int column) {
	}

	@Override
	public boolean isCellEditable(final int row, final int column) {
		return false;
	}

	@Override
	public String[] getColumnNames() {
		return new String[]{"S.No", "Purchase", "P/Qty", "Consmp.Date", "Consumed By", "Inv. No.",
				"Item", "Consumed Qty", "V Type", "Balance", "Art No.", "Supplier",
				"Master Remarks", "Ret Qty", "Type", "Style", "HSN", "Pur Rate",
				"Consumed Amt."};
	}

	@Override
	public Class getcolumnClass(final int columnIndex) {
		// Keep this array, getColumnNames, getVisibleColumnCount (19) and getValueAt in the same
		// order and length.
		final Class[] classes = new Class[]{com.as.interfaces.cellRenderer.IndexRenderer.class,
				String.class, BigDecimal.class, java.util.Date.class, String.class, String.class,
				String.class, BigDecimal.class, String.class, BigDecimal.class, String.class,
				String.class, String.class, BigDecimal.class, String.class, String.class,
				String.class, BigDecimal.class, BigDecimal.class};
		return classes[columnIndex];
	}

	@Override
	public int getVisibleColumnCount() {
		return 19;
	}

	@Override
	public Object getValueAt(final int row, final int col) {
		// A row index out of range yields an empty string instead of failing.
		if (row >= 0 && row < rows.size()) {
			final StockEntry memoObj = (StockEntry) rows.elementAt(row);
			switch (col) {
				case 0:
					// The serial number is 1-based.
					return row + 1;
				case 1:
					return memoObj.getPurchaseInfo();
				case 2:
					return memoObj.getPurchaseQty();
				case 3:
					return memoObj.getConsumptionDate();
				case 4:
					return memoObj.getLocalData().getOrDefault("ACC_NAME", "");
				case 5:
					return memoObj.getLocalData().getOrDefault("INV_NUM", "");
				case 6:
					return memoObj.getLocalData().getOrDefault("ITEM_NAME", "");
				case 7:
					return memoObj.getLocalData().getOrDefault("QTY", "");
				case 8:
					return memoObj.getVoucherType();
				case 9:
					return memoObj.getBalance();
				case 10:
					return memoObj.getLocalData().getOrDefault("LotStyle", "");
				case 11:
					return memoObj.getLocalData().getOrDefault("SUPPLIER", "");
				case 12:
					return memoObj.getRemarks();
				case 13:
					return memoObj.getReturnQty();
				case 14:
					return AmountFormatter.getTypeName(memoObj
							.getTypeId(), true);
				case 15:
					return AmountFormatter.getStyleName(memoObj
							.getStyleId(), true);
				case 16:
					return memoObj.getLocalData().getOrDefault("HsnCodeName", "");
				case 17:
					return memoObj.getRate();
				case 18:
					return memoObj.getLocalData().getOrDefault("ConsumedAmt", "");
				default:
					return "";
			}
		}
		return "";
	}

	@Override
	public void print(final int arg0) {
		// Mode 0 prints the whole loaded report. Mode 1 sends only the selected rows as a print
		// request. Any other value does nothing.
		if (arg0 == 0) {
			if (reportMessage != null) {
				final ConsumptionPrintJob printService;
				final ConsumptionPrintJob printExec = printService = new ConsumptionPrintJob(reportMessage);
				printService.setRows(rows);
				printExec.print();
			} else {
				DialogUtil.showMessage(AppContext.getInstance().getMainFrame(), "There is no data to show");
			}
		} else if (arg0 == 1) {
			final Vector lineRows = new Vector();
			final Vector orders = view.getTable().getSelectedRows();
			final Iterator directIter = orders.iterator();
			while (directIter.hasNext()) {
				final StockEntry memo = (StockEntry) directIter.next();
				final OrderLine orderLine;
				(orderLine = new OrderLine()).setPurchaseQty(memo.getPurchaseQty());
				orderLine.setDescription(getInvoiceNumber(memo) + " ["
						+ getAccountName(memo) + "]");
				orderLine.setItemId(memo.getItemId());
				orderLine.setTypeId(memo.getTypeId());
				orderLine.setStyleId(memo.getStyleId());
				orderLine.setRate(memo.getRate());
				orderLine.setLotNumber(memo.getLotNumber());
				orderLine.setPurchaseRef(memo.getPurchaseNo());
				// Balance is purchase quantity minus the shown (converted) consumed quantity. For
				// example, 100 - 30 gives 70.
				orderLine.setBalance(memo.getPurchaseQty().subtract((BigDecimal) memo
						.getLocalData().get("QTY")));
				orderLine.setConsumedQty(memo.getQty());
				lineRows.add(orderLine);
			}
			final OrderDetailRequest orderDetailRequest;
			(orderDetailRequest = new OrderDetailRequest()).setRequestType("Consumption");
			orderDetailRequest.setMsg_key("Consumption");
			orderDetailRequest.setModuleName("PRD");
			orderDetailRequest.setPrintRequest(true);
			orderDetailRequest.setLines(lineRows);
			AppContext.getInstance().send(orderDetailRequest);
		}
	}

	@Override
	public void getAddBtnAction() {
	}

	@Override
	public void setTableAttributes() {
		view.getTable().setColumnRenderer(3, new com.as.interfaces.cellRenderer
				.DateRenderer());
	}

	@Override
	public void tableMouseClickedAction(final MouseEvent e) {
	}

	@Override
	public void setHighlighted(final Boolean isCanceled) {
	}

	@Override
	public void reset() {
	}

	@Override
	public boolean showTotalForColumn(final int columnIndex) {
		// Totals are shown only for serial, consumed quantity and consumed amount.
		if (columnIndex == 0 || columnIndex == 7 || columnIndex == 18) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void refreshTable() {
	}

	@Override
	public Vector getRows() {
		return rows;
	}
}
