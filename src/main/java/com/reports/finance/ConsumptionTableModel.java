/*
 * Builds and serves a read-only table of consumption entries, and acts on the rows the user
 * selects. The constructor binds the model to the panel's table and registers the context menu
 * that actionHandler handles. setReportData later refills the shared rows vector from an
 * AccountSummaryMessage. It stores derived display text and amounts in each entry's local data map
 * and also overwrites some entry fields with converted values. getValueAt reads those fields and
 * map values by column, while the menu actions and print turn selected entries into
 * StockAdjustmentMessage or OrderDetailRequest messages.
 */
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

public final class ConsumptionTableModel implements OrderTableListener {

	private final OrderPanel view;
	private Vector rows;
	private AmountFormatter formatter;
	private AccountSummaryMessage reportMessage;
	private final String reportTitle;
	private final FinanceContext dispatcher;

	public ConsumptionTableModel(final FinanceContext dispatcher, final OrderPanel view) {
		super();
		this.dispatcher = dispatcher;
		this.view = view;
		formatter = AppContext.getInstance().getAmountFormatter();
		if(rows == null) {
			rows = new Vector();
		} else {
			rows.clear();
		}
		// The model registers as the table's listener before passing over rows. setReportData
		// later clears and refills this same Vector in place, so the table keeps pointing at it.
		this.view.getTable().setTableListener(this);
		this.view.getTable().setRows(rows);
		reportTitle = "Future Consumtion";
		// actionHandler is already set here, because field initializers run after super() and
		// before the rest of the constructor body.
		MenuRegistry.getInstance().registerMenu("Modify Consumption;", this.view.getTable().getTable(),
				actionHandler);
	}

	/**
	 * Handles the context menu by its trimmed action command. A null command returns at once, and
	 * a command other than the three cases does nothing.
	 */
	private final ActionListener actionHandler = event -> {
		// final fields are read through a local reference inside this initializer lambda
		final ConsumptionTableModel model = this;
		final String command = event.getActionCommand();
		if (command == null) {
			return;
		}
		switch(command.trim()) {
			case "Modify Consumption":
				// Only the first selected row is adjusted, and an empty selection sends nothing.
				final Vector selection = model.view.getTable().getSelectedRows();
				if (!selection.isEmpty()) {
					final StockEntry entry = (StockEntry) selection.get(0);
					final BigDecimal quantity = formatter.formatQuantity(entry.getItemId(), entry.getQty());
					final StockAdjustmentMessage message = new StockAdjustmentMessage();
					message.setItemId(entry.getItemId());
					message.setTypeId(entry.getTypeId());
					message.setStyleId(entry.getStyleId());
					message.setEntryId(-1L);
					message.setRate(entry.getRateAmount());
					// The converted quantity is sent as a non-negative double, so a converted
					// value of -4.5 is sent as 4.5.
					message.setQuantity(quantity.abs().doubleValue());
					message.setLot(entry.getLotInfo());
					message.setOldName(entry.getOrderQty());
					message.setUserName(entry.getVoucherType());
					// The adjust type depends only on ExtraQtyCalculator.isLbhItem for the item
					// id.
					if (ExtraQtyCalculator.isLbhItem(entry.getItemId())) {
						message.setAdjustType("MANUAL_ADJUST_CONS_LBH");
					} else {
						message.setAdjustType("MANUAL_ADJUST_CONS");
					}
					message.setConsumptionDate(entry.getConsumptionDate());
					model.dispatcher.send(message);
				}
				break;
			case "Print Track":
				// A negative selected index means no row is selected, so a warning is shown
				// instead of reading rows.
				if (model.view.getTable().getSelectedRow() < 0) {
					DialogUtil.showWarning(model.view, "Please select a row First");
				} else {
					final StockEntry entry = (StockEntry) rows.elementAt(model.view.getTable().getSelectedRow());
					// Only entries whose trimmed voucher type is exactly "R" send a request, and
					// other types do nothing. The null check comes first so that trim is never
					// called on null.
					if (entry.getVoucherType() != null && entry.getVoucherType().trim().equals("R")) {
						final OrderDetailRequest orderDetailRequest = new OrderDetailRequest();
						// The track id is parsed by AmountFormatter.parseId and narrowed to a long
						// for the order id.
						orderDetailRequest.setOrderId(AmountFormatter.parseId(entry.getTrackId()).longValue());
						orderDetailRequest.setDuplicateRequest(true);
						orderDetailRequest.setRequestType("LJC_DETAIL");
						orderDetailRequest.setModuleName("PRD");
						model.dispatcher.send(orderDetailRequest);
					}
				}
				break;
			case "Lot Track":
				if (model.view.getTable().getSelectedRow() < 0) {
					DialogUtil.showWarning(AppContext.getInstance().getMainFrame(), "Please select a row first.");
				} else {
					// Unlike Print Track, this branch sends the same LJC_DETAIL request for any
					// voucher type. It takes the entry from the first selected row rather than
					// indexing into rows.
					final Vector selectedRows = model.view.getTable().getSelectedRows();
					final StockEntry entry = (StockEntry) selectedRows.elementAt(0);
					final OrderDetailRequest orderDetailRequest = new OrderDetailRequest();
					orderDetailRequest.setOrderId(AmountFormatter.parseId(entry.getTrackId()).longValue());
					orderDetailRequest.setDuplicateRequest(true);
					orderDetailRequest.setRequestType("LJC_DETAIL");
					orderDetailRequest.setModuleName("PRD");
					model.dispatcher.send(orderDetailRequest);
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
	public void setReportData(final BaseMessage message) {
		// Messages of any other type are ignored and leave the current rows in place.
		if (message instanceof AccountSummaryMessage) {
			reportMessage = (AccountSummaryMessage) message;
			// Clearing in place keeps the same Vector that the constructor handed to the table.
			if(rows == null) {
				rows = new Vector();
			} else {
				rows.clear();
			}
			// Each entry is enriched before it is added. The map keys written here are the ones
			// getValueAt reads, and a missing key shows as an empty string.
			final Iterator<StockEntry> entries = ((Vector<StockEntry>) reportMessage.getEntries()).iterator();
			while (entries.hasNext()) {
				final StockEntry entry = entries.next();
				entry.getLocalData().put("ACC_NAME", getAccountName(entry));
				entry.getLocalData().put("INV_NUM", getInvoiceNumber(entry));
				entry.getLocalData().put("ITEM_NAME", formatter.itemName(entry
						.getItemId(), entry.getTypeId(), entry.getStyleId()));
				// QTY is the converted quantity with its sign flipped, so a converted -30 is shown
				// as 30 under Consumed Qty.
				entry.getLocalData().put("QTY", formatter.formatQuantity(entry.getItemId(), entry.getQty())
						.negate());
				entry.getLocalData().put("LotStyle", formatter.getLotStyle(entry.getLotNumber(),
						Long.valueOf(entry.getLotTypeId()), Long.valueOf(entry.getLotStyleId()), entry.getStyleCode()));
				entry.getLocalData().put("HsnCodeName", ItemNameResolver
						.getHsnCodeName(dispatcher.getItem(entry.getItemId()).getHsnCode(), null));
				// ConsumedAmt is the rounded rate times the sign-flipped converted quantity. For
				// example, rate 12.5 and converted quantity -4 give 12.5 × 4 = 50.
				entry.getLocalData().put("ConsumedAmt", adcnumberformatter
						.AdcNumberFormatter.getDefault().round(entry
								.getRate()).multiply(formatter.formatQuantity(entry.getItemId(), entry
										.getQty()).negate()));
				// These setters overwrite the entry's own fields with converted values, so the
				// print job and the menu actions that read them later get the converted figures.
				entry.setPurchaseQty(formatter.formatQuantity(entry.getItemId(), entry.getPurchaseQty()));
				entry.setBalance(formatter.formatQuantity(entry.getItemId(), entry.getBalance()));
				entry.setReturnQty(formatter.formatQuantity(entry.getItemId(), entry.getReturnQty()));
				// rateAmount holds the rounded rate, which the Modify Consumption action later
				// sends as the rate.
				entry.setRateAmount(adcnumberformatter.AdcNumberFormatter.getDefault()
						.round(entry.getRate()));
				String supplierName = ItemNameResolver.getAccountName(entry
						.getSis_id(), null);
				// A positive user id appends that account's name in braces, giving "Supplier {
				// User }". Zero or a negative id leaves the supplier name alone.
				if (entry.getUserId() > 0) {
					supplierName += " { " + ItemNameResolver
							.getAccountName(entry.getUserId(),
									null) + " }";
				}
				entry.getLocalData().put("SUPPLIER", supplierName);
				// With a purchase number the text reads "<number>- <date>"; without one it is just
				// the formatted date.
				String challanNo = "";
				if (StringMatchUtils.hasText(entry.getPurchaseNo())) {
					challanNo = entry.getPurchaseNo() + "- ";
				}
				entry.setPurchaseInfo(challanNo + formatter.formatDate(entry
						.getFy_from_date()));
			}
			// Entries are added only after the loop, so the shared vector holds no half-enriched
			// row from this message.
			rows.addAll(reportMessage.getEntries());
			view.getTable().setRows(rows);
		}
	}

	/**
	 * Resolves the Consumed By name from the trimmed voucher type, treating null as empty. "W"
	 * fetches a master record by account id and takes its name, and S, J, K, O, R and P go through
	 * ItemNameResolver. Any other type gives an empty string.
	 */
	private String getAccountName(final StockEntry entry) {
		final String type = StringMatchUtils.nullToEmpty(entry.getVoucherType()).trim();
		String name = "";
		switch (type) {
			case "W":
				final WorkOrderMessage workOrder = (WorkOrderMessage) dispatcher.getMaster(Long
						.valueOf(entry.getAccountId()), 5);
				name = workOrder.getName();
				break;
			case "S":
			case "J":
			case "K":
			case "O":
			case "R":
			case "P":
				name = ItemNameResolver.getAccountName(entry.getAccountId(), "");
				break;
		}
		return name;
	}

	/**
	 * Builds the Inv. No. text. Type "WO" gives "WO- <invoice> { Qty- <order qty> }". Otherwise
	 * report type "SCons" gives the bare invoice number, "OCons" with a positive branch id gives
	 * "<branch prefix>-<invoice>", and anything else uses formatInvoiceNumber with the head office
	 * id. reportMessage must be non-null for every type except "WO".
	 */
	private String getInvoiceNumber(final StockEntry entry) {
		final String type = StringMatchUtils.nullToEmpty(entry.getVoucherType()).trim();
		String invoiceNumber;
		if (type.equals("WO")) {
			invoiceNumber = "WO- " + entry.getInvoiceNo() + " { Qty- " + entry
					.getOrderQty() + " }";
		} else {
			invoiceNumber = reportMessage.getReportType().trim().equals("SCons") ? entry.getInvoiceNo() + ""
					: reportMessage.getReportType().trim().equals("OCons") && entry.getBranchId() > 0 ? AppContext
							.getInstance().getBranchPrefix(entry.getBranchId()) + "-" + entry
									.getInvoiceNo() : AmountFormatter.formatInvoiceNumber(entry.getHo_id(), entry.getInvoiceNo());
		}
		// A reference is then appended: the lot number for type "R", and the track id for every
		// other type.
		return "R".equals(type) ? AppContext.getInstance().getAmountFormatter()
				.appendReference(invoiceNumber, entry.getLotNumber(), false) : AppContext.getInstance()
						.getAmountFormatter().appendReference(invoiceNumber, entry.getTrackId(), false);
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
		// The 19 names line up with the 19 classes in getcolumnClass, the count from
		// getVisibleColumnCount and cases 0 to 18 in getValueAt, so all four must change together.
		return new String[]{"S.No", "Purchase", "P/Qty", "Consmp.Date", "Consumed By", "Inv. No.",
				"Item", "Consumed Qty", "V Type", "Balance", "Art No.", "Supplier",
				"Master Remarks", "Ret Qty", "Type", "Style", "HSN", "Pur Rate",
				"Consumed Amt."};
	}

	@Override
	public Class getcolumnClass(final int columnIndex) {
		final Class[] classes = new Class[]{com.as.interfaces.cellRenderer.IndexRenderer.class,
				String.class, BigDecimal.class, java.util.Date.class, String.class, String.class,
				String.class, BigDecimal.class, String.class, BigDecimal.class, String.class,
				String.class, String.class, BigDecimal.class, String.class, String.class,
				String.class, BigDecimal.class, BigDecimal.class};
		// An index outside 0 to 18 throws ArrayIndexOutOfBoundsException.
		return classes[columnIndex];
	}

	@Override
	public int getVisibleColumnCount() {
		return 19;
	}

	@Override
	public Object getValueAt(final int row, final int col) {
		// A row index out of range yields an empty string rather than an exception.
		if (row >= 0 && row < rows.size()) {
			final StockEntry entry = (StockEntry) rows.elementAt(row);
			switch (col) {
				case 0:
					// Serial numbers are 1-based, so row 0 shows 1.
					return row + 1;
				case 1:
					return entry.getPurchaseInfo();
				case 2:
					return entry.getPurchaseQty();
				case 3:
					return entry.getConsumptionDate();
				case 4:
					return entry.getLocalData().getOrDefault("ACC_NAME", "");
				case 5:
					return entry.getLocalData().getOrDefault("INV_NUM", "");
				case 6:
					return entry.getLocalData().getOrDefault("ITEM_NAME", "");
				case 7:
					return entry.getLocalData().getOrDefault("QTY", "");
				case 8:
					return entry.getVoucherType();
				case 9:
					return entry.getBalance();
				case 10:
					return entry.getLocalData().getOrDefault("LotStyle", "");
				case 11:
					return entry.getLocalData().getOrDefault("SUPPLIER", "");
				case 12:
					return entry.getRemarks();
				case 13:
					return entry.getReturnQty();
				case 14:
					return AmountFormatter.getTypeName(entry
							.getTypeId(), true);
				case 15:
					return AmountFormatter.getStyleName(entry
							.getStyleId(), true);
				case 16:
					return entry.getLocalData().getOrDefault("HsnCodeName", "");
				case 17:
					return entry.getRate();
				case 18:
					return entry.getLocalData().getOrDefault("ConsumedAmt", "");
				default:
					return "";
			}
		}
		return "";
	}

	@Override
	public void print(final int printType) {
		// Type 0 prints the whole report through ConsumptionPrintJob, type 1 sends the selected
		// rows as a print request, and other values do nothing.
		if (printType == 0) {
			if (reportMessage != null) {
				final ConsumptionPrintJob printJob = new ConsumptionPrintJob(reportMessage);
				printJob.setRows(rows);
				printJob.print();
			} else {
				DialogUtil.showMessage(AppContext.getInstance().getMainFrame(), "There is no data to show");
			}
		} else if (printType == 1) {
			// Each selected entry becomes an OrderLine whose description is "<invoice text>
			// [<account name>]". Building it reads reportMessage through getInvoiceNumber.
			final Vector lines = new Vector();
			final Vector selectedRows = view.getTable().getSelectedRows();
			final Iterator iterator = selectedRows.iterator();
			while (iterator.hasNext()) {
				final StockEntry entry = (StockEntry) iterator.next();
				final OrderLine orderLine = new OrderLine();
				orderLine.setPurchaseQty(entry.getPurchaseQty());
				orderLine.setDescription(getInvoiceNumber(entry) + " ["
						+ getAccountName(entry) + "]");
				orderLine.setItemId(entry.getItemId());
				orderLine.setTypeId(entry.getTypeId());
				orderLine.setStyleId(entry.getStyleId());
				orderLine.setRate(entry.getRate());
				orderLine.setLotNumber(entry.getLotNumber());
				orderLine.setPurchaseRef(entry.getPurchaseNo());
				// Balance is purchase quantity minus the shown (converted) consumed quantity. For
				// example, 100 - 30 gives 70.
				orderLine.setBalance(entry.getPurchaseQty().subtract((BigDecimal) entry
						.getLocalData().get("QTY")));
				// The consumed quantity is the raw entry quantity, whereas the balance above uses
				// the converted QTY from local data.
				orderLine.setConsumedQty(entry.getQty());
				lines.add(orderLine);
			}
			final OrderDetailRequest orderDetailRequest = new OrderDetailRequest();
			orderDetailRequest.setRequestType("Consumption");
			orderDetailRequest.setMsg_key("Consumption");
			orderDetailRequest.setModuleName("PRD");
			orderDetailRequest.setPrintRequest(true);
			orderDetailRequest.setLines(lines);
			// This request goes through AppContext, not the dispatcher that the menu actions use.
			AppContext.getInstance().send(orderDetailRequest);
		}
	}

	@Override
	public void getAddBtnAction() {
	}

	@Override
	public void setTableAttributes() {
		// Column 3 is Consmp.Date.
		view.getTable().setColumnRenderer(3, new com.as.interfaces.cellRenderer
				.DateRenderer());
	}

	@Override
	public void tableMouseClickedAction(final MouseEvent e) {
	}

	@Override
	public void setHighlighted(final Boolean highlighted) {
	}

	@Override
	public void reset() {
	}

	@Override
	public boolean showTotalForColumn(final int columnIndex) {
		// Totals appear for S.No, Consumed Qty and Consumed Amt., and no other column gets one.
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
