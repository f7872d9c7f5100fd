/*
 * Drives an order-list table by turning report messages from a DataService into table rows and by
 * answering the table's questions about columns, values and cell colours. handleMessage takes in
 * each report, sets the title and calls loadRows, which filters and enriches OrderLine objects
 * into orderRows; getValueAt and getCellColor then read those rows. Popup menu items, dispatched
 * by their text in menuListener, and runReport build requests from the selected rows and send them
 * through the messenger, whose replies come back to handleMessage. reportFilter is the shared
 * state: refreshTable resends it, setBalanceOnly refilters its data, and the printers read its
 * dates, account and report type from it.
 */
package com.reports.finance;

import adcnumberformatter.AdcNumberFormatter;

import com.as.client.asui.common.AccountNames;
import com.as.client.asui.common.AmountFormatter;
import com.as.client.asui.common.AppContext;
import com.as.client.asui.common.BarcodePrinter;
import com.as.client.asui.common.ColorHelper;
import com.as.client.asui.common.ColumnLabels;
import com.as.client.asui.common.DialogUtil;
import com.as.client.asui.common.ExtraQtyCalculator;
import com.as.client.asui.common.MenuRegistry;
import com.as.client.asui.common.OrderPanel;
import com.as.client.asui.common.PurchaseOrderTopComponent;
import com.as.client.asui.common.PurchaseTopComponent;
import com.as.client.asui.common.VorActionHandler;
import com.as.common.BarcodeLine;
import com.as.common.BaseMessage;
import com.as.common.InvoiceLine;
import com.as.common.OrderLine;
import com.as.common.messages.Account;
import com.as.common.messages.AltUnitReportMessage;
import com.as.common.messages.BarcodeSettings;
import com.as.common.messages.ClearBalanceRequest;
import com.as.common.messages.ColorLegendEntry;
import com.as.common.messages.FlagRequest;
import com.as.common.messages.FlagSelection;
import com.as.common.messages.InvoiceRequest;
import com.as.common.messages.ItemMaster;
import com.as.common.messages.OrderDetailRequest;
import com.as.common.messages.OrderPrintRequest;
import com.as.common.messages.OrderRequest;
import com.as.common.messages.StockUpdateResponse;
import com.as.common.utils.MathUtil;
import com.as.financeprint.OrderDetailPrinter;
import com.as.financeprint.OrderListPrinter;
import com.as.financeprint.OrderPrinter;
import com.as.interfaces.ReportActionListener;
import com.as.interfaces.ReportFilterListener;
import com.as.interfaces.UiFiles.OrderTableListener;
import com.as.interfaces.cellRenderer.ColumnRenderer;
import com.as.interfaces.cellRenderer.DateRenderer;
import com.as.interfaces.cellRenderer.IndexRenderer;
import com.as.interfaces.utilities.ColorPalette;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * Serves as table listener and report-action listener for one OrderPanel; the constructor wires
 * both hooks before any rows arrive.
 */
public final class OrderListPresenter implements OrderTableListener,
		ReportFilterListener, ReportActionListener {
	/**
	 * Carries the requests sent from this presenter and supplies the account, item, item-group and
	 * quantity-scale lookups used while filling cells.
	 */
	private DataService messenger;
	private AmountFormatter formatter;
	private OrderPanel orderPanel = null;
	/**
	 * Model rows shown in the table, in model order, and indexed by model row in getValueAt and
	 * the menu actions; null until the first report has been loaded.
	 */
	private Vector orderRows;
	/**
	 * Set in handleMessage from the report type; a report type with no title branch keeps the
	 * previous title.
	 */
	private String reportTitle;
	/**
	 * When true, loadRows keeps only rows whose balance quantity is above zero.
	 */
	private Boolean balanceOnly = false;
	/**
	 * Popup items looked up by their text in the constructor; any of them may be null if the menu
	 * has no item with that text, hence the null checks before use.
	 */
	private JMenuItem modifyVorItem, traceItem, barcodeItem;

	/**
	 * Last report message received; its data holds the full unfiltered row list, and its dates,
	 * account and report type feed titles, detail requests and printers. A fresh, empty message is
	 * used until handleMessage replaces it.
	 */
	private AltUnitReportMessage reportFilter = new AltUnitReportMessage();

	/**
	 * Dispatches popup commands by comparing the clicked item's text, ignoring case, so renaming a
	 * menu entry disconnects its action without any error.
	 */
	private ActionListener menuListener = (ActionEvent e) -> {
		if (e.getSource() instanceof JMenuItem) {

			JMenuItem item = (JMenuItem) e.getSource();
			if (item.getText().equalsIgnoreCase("Delete")) {

				if (DialogUtil.confirm(orderPanel,
						"Do you want to Delete", "Delete") == JOptionPane.YES_OPTION) {
					Vector detailIds = new Vector();
					OrderRequest orderRequest = new OrderRequest();

					// View indices from the selection are converted to model indices before
					// indexing orderRows, so a sorted or filtered table still maps each selection
					// to the right order.
					int selectedRows[] = orderPanel.getTable().getTable()
							.getSelectedRows();
					for (int i = 0; i < selectedRows.length; i++) {
						int row = orderPanel.getTable().getTable().convertRowIndexToModel(
								selectedRows[i]);

						OrderLine orderLine = (OrderLine) orderRows.elementAt(row);

						// orders linked to the head office cannot be deleted here
						if (orderLine.getHo_id() > 0
								|| orderLine.getHoSyncId() > 0) {
							DialogUtil
									.showWarning(
											orderPanel,
											"This Order No. "
													+ orderLine.getOrderNo()
													+ " locked by Head Office");

							// Returning here aborts the whole delete: ids already gathered for
							// earlier rows are discarded and nothing is sent.
							return;
						}

						detailIds.add(Long.valueOf(orderLine.getDetailId()));
					}
					orderRequest.setDetailIds(detailIds);
					orderRequest.setModuleName("FIN");
					orderRequest.setRequestType("PODel");

					// The reply comes back as an OrderRequest to handleMessage, which shows the
					// outcome and refreshes the list on success.
					messenger.send(orderRequest);
				}

				return;
			} else if (item.getText().equalsIgnoreCase("Modify")) {

				OrderLine orderLine = (OrderLine) orderRows
						.elementAt(orderPanel.getTable().getSelectedRow());

				if (orderLine.getHo_id() > 0
						|| orderLine.getHoSyncId() > 0) {
					DialogUtil.showWarning(orderPanel, "This Order locked by Head Office.");
					return;
				}

				if (orderLine != null && orderLine.getAccountId() > 0) {
					// Modification proceeds only while nothing has been received, that is, while
					// the full quantity is still the balance; quantity 50 with balance 50 passes,
					// balance 45 shows the in-use message.
					if (AmountFormatter.compare(orderLine.getQuantity(),
							orderLine.getBalanceQuantity()) == 0) {
						OrderPrintRequest printRequest = new OrderPrintRequest();

						// Order type picks both module and form: S and P go to FIN, F and O to JW;
						// S and F use SOM, P and O use POM. Type F therefore gives module JW with
						// form SOM, and any other type leaves both unset.
						if (orderLine.getOrderType().trim().equals("S")
								|| orderLine.getOrderType().trim().equals("P")) {
							printRequest.setModuleName("FIN");
						} else if (orderLine.getOrderType().trim().equals("F")
								|| orderLine.getOrderType().trim().equals("O")) {
							printRequest.setModuleName("JW");
						}
						if (orderLine.getOrderType().trim().equals("S")
								|| orderLine.getOrderType().trim().equals("F")) {
							printRequest.setFormType("SOM");
						} else if (orderLine.getOrderType().trim().equals("P")
								|| orderLine.getOrderType().trim().equals("O")) {
							printRequest.setFormType("POM");
						}
						printRequest.setOrderId(orderLine.getOrderId());
						// Sent without setPrintRequest(true), the only field that differs from the
						// request the Print Order branch builds.
						messenger.send(printRequest);
					} else {
						DialogUtil.showMessage(orderPanel,
								"Order in used It cannot be Modify");
					}
				}

			} else if (item.getText().equalsIgnoreCase("Clear Balance Qty")) {

				clearBalance();

			} else if (item.getText().equalsIgnoreCase("Un Clear Balance Qty")) {

				unclearBalance();

			} else if (item.getText().equalsIgnoreCase("Convert to Invoice")) {

				convertToInvoice();
			} else if (item.getText().equalsIgnoreCase("Modify VOR")) {

				if (orderPanel.getTable().getSelectedRow() >= 0) {
					// Takes the first entry of the table's selected-rows vector, which holds
					// OrderLine objects rather than row indices.
					OrderLine line = (OrderLine) orderPanel.getTable().getSelectedRows().elementAt(0);
					VorActionHandler handler = VorActionHandler.getInstance();
					handler.setAction("MODIFY_VOR");
					handler.open(line);
				} else {
					DialogUtil.showMessage(orderPanel, "Please select a row.");
				}
			} else if (item.getText().equalsIgnoreCase("Trace")) {

				if (orderPanel.getTable().getSelectedRow() < 0) {
					DialogUtil.showMessage(AppContext.getInstance().getMainFrame(), "Please select a row first");
					return;
				}

				OrderLine line = (OrderLine) orderRows.elementAt(orderPanel.getTable()
						.getSelectedRow());
				// An original item id above zero marks a line whose item was replaced; without one
				// there is nothing to trace.
				if (line.getOriginalItemId() <= 0) {
					DialogUtil.showTitledMessage(orderPanel, "The Orignal Item has not been Change",
							"Trace Item");
					return;
				}

				ItemMaster im = (ItemMaster) AppContext.getInstance().lookup(
						Long.valueOf(line.getOriginalItemId()), 85, Integer.valueOf(5015));

				// The quantity part is appended only when the original quantity compares greater
				// than zero, rounded to the original item's decimal places.
				DialogUtil.showTitledMessage(orderPanel, "The Orignal Item Odered was "
						+ im.getName()
						+ " \n "
						+ (AmountFormatter.compare(line.getOriginalItemQuantity(),
								BigDecimal.ZERO) == 1 ? "For Qty: "
								+ formatter.round(im.getDecimalPlaces(),
										line.getOriginalItemQuantity()) : ""),
						"Trace Item");

			} else if (item.getText().equalsIgnoreCase("Print Order")) {
				if (orderPanel.getTable().getSelectedRow() >= 0) {

					OrderLine orderLine = (OrderLine) orderRows
							.elementAt(orderPanel.getTable().getSelectedRow());

					// Lines without an account are skipped with no message.
					if (orderLine == null || orderLine.getAccountId() <= 0)
						return;

					OrderPrintRequest printRequest = new OrderPrintRequest();

					if (orderLine.getOrderType().trim().equals("S")
							|| orderLine.getOrderType().trim().equals("P")) {
						printRequest.setModuleName("FIN");
					} else if (orderLine.getOrderType().trim().equals("F")
							|| orderLine.getOrderType().trim().equals("O")) {
						printRequest.setModuleName("JW");
					}
					if (orderLine.getOrderType().trim().equals("S")
							|| orderLine.getOrderType().trim().equals("F")) {
						printRequest.setFormType("SOM");
					} else if (orderLine.getOrderType().trim().equals("P")
							|| orderLine.getOrderType().trim().equals("O")) {
						printRequest.setFormType("POM");
					}
					printRequest.setOrderId(orderLine.getOrderId());

					printRequest.setPrintRequest(true);

					messenger.send(printRequest);
				} else {
					DialogUtil.showMessage(orderPanel, "Please select a row.");
				}
			} else if (item.getText().equalsIgnoreCase("Reset Balance")) {
				if (orderPanel.getTable().getSelectedRow() >= 0) {
					if (DialogUtil.confirm(null,
							"Do you want to reset balance?", "Confirm") == JOptionPane.YES_OPTION) {

						// Only the first selected line is used, and its order id, not a detail id,
						// is sent for the balance reset.
						Vector selectedLines = orderPanel.getTable().getSelectedRows();

						OrderLine orderLine = (OrderLine) selectedLines.elementAt(0);
						OrderRequest orderRequest = new OrderRequest();

						orderRequest.setOrderId(orderLine.getOrderId());

						orderRequest.setRequestType("RESET_PUR_ORDER_BAL");
						orderRequest.setModuleName("FIN");
						orderRequest.setDeletionRequest(true);

						messenger.send(orderRequest);
					}
				} else {
					DialogUtil.showMessage(orderPanel, "Please Select the row first");
				}

			} else if (item.getText().equalsIgnoreCase("Modify Remarks")) {
				modifyRemarks();
			} else if (item.getText().equalsIgnoreCase("Generate Barcode")) {
				generateBarcodes();
			}
		}
	};

	/**
	 * Hooks this presenter into the panel's table, registers the popup menu with menuListener,
	 * then looks up three items of that menu and sets their visibility from company settings.
	 */
	public OrderListPresenter(DataService messenger, OrderPanel panel) {
		this.messenger = messenger;

		formatter = AppContext.getInstance().getAmountFormatter();

		orderPanel = panel;
		orderPanel.getTable().setTableListener(this);
		orderPanel.getTable().setTableListener(this);
		orderPanel.getTable().addReportActionListener(this);

		// The findItem lookups below search the same popup menu that this call registers with
		// menuListener.
		MenuRegistry.getInstance().register(42, orderPanel.getTable().getPopupMenu(),
				menuListener);

		traceItem = (JMenuItem) MenuRegistry.getInstance().findItem("Trace",
				orderPanel.getTable().getPopupMenu());
		modifyVorItem = (JMenuItem) MenuRegistry.getInstance().findItem(
				"Modify VOR", orderPanel.getTable().getPopupMenu());

		barcodeItem = (JMenuItem) MenuRegistry.getInstance().findItem("Generate Barcode",
				orderPanel.getTable().getPopupMenu());
		if (barcodeItem != null) {
			// Barcode generation is offered only when company settings enable barcodes;
			// generateBarcodes checks the same flag again before printing.
			barcodeItem.setVisible(AppContext.getInstance().getCompanySettings().isBarcodeEnabled());
		}
		if (traceItem != null) {
			// Trace is shown only for a company whose head office id is above zero.
			traceItem.setVisible(AppContext.getInstance().getCompanySettings().getHo_id() > 0);
		}
	}

	/**
	 * Checks every selected line for a head-office sync id before handing the whole selection to
	 * RequestBuilder with action PCBalance; one synced line cancels the action for all of them.
	 */
	private void clearBalance() {
		try {
			if (orderPanel.getTable().getSelectedRow() < 0) {
				DialogUtil.showMessage(orderPanel, "Please Select the row first");
				return;
			}

			Vector selectedLines = orderPanel.getTable().getSelectedRows();
			for (int n = 0; n < selectedLines.size(); n++) {
				OrderLine line = (OrderLine) selectedLines.elementAt(n);

				if (line.getHoSyncId() > 0) {
					DialogUtil
							.showWarning(
									orderPanel,
									"This Order No. "
											+ line.getOrderNo()
											+ " locked by Head Office");

					return;
				}
			}

			RequestBuilder builder = RequestBuilder.getInstance();
			builder.setAction("PCBalance");
			builder.open(selectedLines);
		} catch (Exception e) {
			DialogUtil.showMessage(orderPanel, "Please Select the row first");
		}
	}

	/**
	 * Sends a ClearBalanceRequest of type 6 for the selected rows, again converting view rows to
	 * model rows before reading orderRows.
	 */
	private void unclearBalance() {
		try {

			if (orderPanel.getTable().getSelectedRow() < 0) {
				DialogUtil.showMessage(orderPanel, "Please Select the row first");
				return;
			}
			Vector detailIds = new Vector();
			int selectedRows[] = orderPanel.getTable().getTable().getSelectedRows();
			for (int i = 0; i < selectedRows.length; i++) {
				int row = orderPanel.getTable().getTable().convertRowIndexToModel(
						selectedRows[i]);

				OrderLine orderLine = (OrderLine) orderRows.elementAt(row);
				// A row is sent only when its clear quantity is greater than zero. Rows that fail
				// the test are skipped silently, and the message below appears only if none pass.
				if (AmountFormatter
						.compare(orderLine.getClearQuantity(), BigDecimal.ZERO) > 0) {
					detailIds.add(Long.valueOf(orderLine.getDetailId()));
				}
			}

			if (!detailIds.isEmpty()) {

				ClearBalanceRequest clearRequest = new ClearBalanceRequest();
				clearRequest.setDetailIds(detailIds);
				clearRequest.setModuleName("FIN");
				clearRequest.setType(6);

				messenger.send(clearRequest);
			} else {
				DialogUtil
						.showMessage(orderPanel, "Please Enter Clear Quantity greator than Zero.");
			}
		} catch (Exception e) {
			DialogUtil.showMessage(orderPanel, "Please Select the row first");
		}
	}

	/**
	 * Copies the selected order lines into an InvoiceRequest and hands it to the purchase window,
	 * opening that window first when it is closed. Each invoice line starts with zero discount and
	 * taxes and status E.
	 */
	private void convertToInvoice() {
		InvoiceRequest convertRequest = null;
		if (orderRows != null && !orderRows.isEmpty()) {
			convertRequest = new InvoiceRequest();
			Vector selectedLines = orderPanel.getTable().getSelectedRows();
			if (selectedLines.size() > 0) {
				OrderLine orderLine;
				Vector invoiceLines = new Vector();
				InvoiceLine invoiceLine;

				for (Iterator iter = selectedLines.iterator(); iter.hasNext();) {
					// The request's account id stays zero until the end of the first pass, so the
					// first line sets it and each later line is compared with it; accounts 7, 7, 9
					// stop at the third line and nothing is handed over.
					orderLine = (OrderLine) iter.next();

					// all selected orders must belong to the same account
					if (convertRequest.getAccountId() > 0
							&& orderLine.getAccountId() != convertRequest
									.getAccountId()) {
						DialogUtil.showMessage(AppContext.getInstance().getMainFrame(),
								"Orders of multiple accounts cannot be processed.");
						return;
					}

					invoiceLine = new InvoiceLine();
					ItemMaster item = AppContext
							.getInstance().getItems()
							.get(Long.valueOf(orderLine.getItemId()));
					invoiceLine.setItemName(item.getName());
					invoiceLine.setItemCode(item.getCode());
					invoiceLine.setUnit(item.getUnit());
					invoiceLine.setDiscount(BigDecimal.valueOf(
							0));
					invoiceLine.setStatus("E");
					invoiceLine.setItemId(orderLine.getItemId());
					invoiceLine
							.setTypeId(orderLine.getTypeId());
					invoiceLine.setStyleId(orderLine.getStyleId());
					invoiceLine.setQuantity(AmountFormatter
							.nullToZero(orderLine.getQuantity()));
					invoiceLine.setRate(AdcNumberFormatter
							.getDefault().round(
									orderLine.getRate()));
					// Amount is built from the rounded quantity times the rounded rate, not from
					// the raw values; quantity 10 and rate 2.5, already at the formatter's
					// precision, give 25.
					invoiceLine.setAmount(AdcNumberFormatter
							.getDefault().round(
									orderLine.getQuantity()).multiply(AdcNumberFormatter
							.getDefault().round(
									orderLine.getRate())));
					invoiceLine.setRemarks(orderLine.getRemarks());
					invoiceLine.setOrderDetailId(orderLine.getDetailId());
					invoiceLine.setTax1(BigDecimal.valueOf(
							0));
					invoiceLine.setTax2(BigDecimal.valueOf(
							0));
					invoiceLine.setPieces(new BigDecimal(orderLine
                            .getPieces()));
					invoiceLines.add(invoiceLine);

					convertRequest
							.setAccountId(orderLine.getAccountId());
				}
				convertRequest.setAction("Convert_Invoice");
				convertRequest.setLines(invoiceLines);
			}
		} else {
			DialogUtil.showMessage(AppContext.getInstance().getMainFrame(), "There is no data to Process.");
		}

		// convertRequest exists whenever orderRows had rows, including when no row is selected, in
		// which case it carries no lines and no action.
		if (convertRequest != null) {
			PurchaseTopComponent purchaseWindow = PurchaseTopComponent.findInstance();

			if (!purchaseWindow.isOpened()) {
				purchaseWindow.open();
			}
			purchaseWindow.setAvblOrdersDetails(convertRequest);
			purchaseWindow.requestActive();
		}
	}

	/**
	 * Runs the report chosen by id: 0 prints the selected rows, 1 requests order detail, 2 and 3
	 * print detail with summaryOnly false and true, 4 prints the list summary; any other id does
	 * nothing.
	 */
	public final void runReport(int actionId) {
		switch (actionId) {
		case 0:
			Vector selectedDetails = orderPanel.getTable()
					.getSelectedRows();
			if (selectedDetails.size() > 0) {
				// Prints the selected OrderLine objects under the current report title.
				OrderPrinter printer = new OrderPrinter();
				printer.print(selectedDetails, reportTitle);
			} else {
				DialogUtil.showMessage(orderPanel, "There is no data for printing ");
			}
			break;
		case 1:
			Vector saleDetailIds = new Vector();
			Vector purchaseDetailIds = new Vector();
			Vector selectedLines = orderPanel.getTable()
					.getSelectedRows();
			OrderLine orderLine;
			for (int i = 0; i < selectedLines.size(); i++) {
				orderLine = (OrderLine) selectedLines.elementAt(i);
				// Lines without an account are skipped, and order types other than S and P add
				// nothing to either list.
				if (orderLine != null && orderLine.getAccountId() > 0) {
					if (orderLine.getOrderType().trim().equals("S")) {
						saleDetailIds.add(Long.valueOf(orderLine.getDetailId()));
					} else if (orderLine.getOrderType().trim().equals("P")) {
						purchaseDetailIds.add(Long.valueOf(orderLine.getDetailId()));
					}
				}
			}
			// Sale ids take priority: when both kinds are selected, only the sale request is sent
			// and the purchase ids are dropped.
			if (saleDetailIds.size() > 0) {
				OrderDetailRequest sodRequest = new OrderDetailRequest();
				sodRequest.setDetailIds(saleDetailIds);
				sodRequest.setFromDate(reportFilter.getFromDate());
				sodRequest.setToDate(reportFilter.getToDate());
				sodRequest.setRequestType("SODetails");
				sodRequest.setModuleName("FIN");

				messenger.send(sodRequest);
			} else if (purchaseDetailIds.size() > 0) {
				OrderDetailRequest podRequest = new OrderDetailRequest();
				podRequest.setFromDate(reportFilter.getFromDate());
				podRequest.setToDate(reportFilter.getToDate());
				podRequest.setDetailIds(purchaseDetailIds);
				podRequest.setRequestType("PODetails");
				podRequest.setModuleName("FIN");

				messenger.send(podRequest);
				// The report button is disabled only on the purchase-detail path, until the reply
				// re-enables the list that asked.
				orderPanel.getReportButton().setEnabled(false);
				messenger.registerPanel("PODetails", orderPanel);

			} else {
				DialogUtil.showMessage(orderPanel, "No Orders selected for detail.");
			}
			break;
		case 2:
			printDetail(false);
			break;
		case 3:
			printDetail(true);
			break;
		case 4:
			printSummary(true, true);
			break;
		default:
			break;
		}
	}

	/**
	 * A new model is built on each call; its five entries sit at positions 0 to 4, the same range
	 * of ids runReport handles.
	 */
	public final ComboBoxModel getReportTypes() {
		return new DefaultComboBoxModel(new String[] { "Print",
				"Show Consumption", "Type-Style Summary", "Type Summary",
				"Table Two Column Report" });
	}

	/**
	 * Builds one BarcodeLine per selected line whose balance quantity compares unequal to null
	 * under AmountFormatter.compare, then prints them with OrderListPrinter for the filter's
	 * report type.
	 */
	private void printSummary(boolean detail, boolean itemWise) {
		Vector selectedDetails = orderPanel.getTable()
				.getSelectedRows();
		Vector barcodeLineList = new Vector();
		BarcodeLine barcodeLine;
		OrderLine orderLine;
		for (Iterator iter = selectedDetails.iterator(); iter.hasNext();) {
			orderLine = (OrderLine) iter.next();

			if (AmountFormatter.compare(orderLine.getBalanceQuantity(),
					null) != 0) {
				barcodeLine = new BarcodeLine();
				barcodeLine.setItemId(orderLine.getItemId());
				barcodeLine.setBalanceQuantity(orderLine
						.getBalanceQuantity());
				barcodeLine.setQuantity(orderLine.getQuantity());
				barcodeLine.setTypeId(orderLine
						.getTypeId());
				barcodeLine.setStyleId(orderLine.getStyleId());
				barcodeLine.setPrintCount(1);
				barcodeLine.setAccountId(orderLine
						.getAccountId());
				barcodeLine
						.setRemarks(orderLine.getRemarks());
				barcodeLineList.add(barcodeLine);

			}
		}

		if (barcodeLineList.size() > 0) {

			OrderListPrinter listPrinter = new OrderListPrinter(barcodeLineList,
					reportFilter.getReportType());

			// The title names the filter's account, or All when its account id is zero or less,
			// followed by the formatted from and to dates.
			listPrinter
					.setTitle("Purchase Orders list for "
							+ (reportFilter.getAccountId() > 0 ? messenger
									.getAccount(reportFilter.getAccountId())
									.getName() : "All")
							+ " from "
							+ formatter.formatDate(reportFilter.getFromDate())
							+ " to "
							+ formatter.formatDate(reportFilter.getToDate()));
			reportFilter.getAccountId();
			listPrinter.setItemWise(true);
			listPrinter.print();
		} else {
			DialogUtil.showMessage(orderPanel, "No data found.");
		}
	}

	/**
	 * Rebuilds orderRows from a report's row vector: null input leaves everything unchanged, null
	 * elements are skipped, and each kept line gets its account name, balance pieces and stock
	 * before the table receives the list.
	 */
	private void loadRows(Vector rows) {
		if (rows != null) {
			// orderRows is reused and cleared rather than replaced, so the same vector instance is
			// handed to the table each time.
			if (orderRows == null) {
				orderRows = new Vector();
			} else {
				orderRows.clear();
			}

			OrderLine orderLine = null;
			try {
				for (Iterator rowsIterator = rows.iterator(); rowsIterator
						.hasNext();) {
					orderLine = (OrderLine) rowsIterator.next();
					if (orderLine != null) {
						// compareTo returning 1 means strictly greater than zero; a null balance
						// counts as zero and is dropped when balanceOnly is set.
						if (!balanceOnly
								|| AmountFormatter.nullToZero(orderLine.getBalanceQuantity()).compareTo(
										BigDecimal.valueOf(0)) == 1) {
							// The lines themselves are changed here, so the objects in the report
							// data also carry the account name, balance pieces and stock
							// afterwards.
							Account account = messenger.getAccount(orderLine
									.getAccountId());

							if (account != null) {
								orderLine.setAccountName(account
										.getName().trim());
							}

							// pieces still pending, in proportion to the balance quantity
							if (AdcNumberFormatter
									.getDefault().round(
											orderLine.getQuantity()).doubleValue() != 0) {
								// Pieces times balance divided by quantity, rounded half-up to a
								// whole number: 12 pieces, quantity 10 and balance 4 give 48 / 10
								// = 4.8, stored as 5. A quantity that rounds to zero takes the
								// else branch and never reaches the division.
								orderLine.setBalancePieces(AmountFormatter
										.parse(""
												+ orderLine.getPieces())
										.multiply(AmountFormatter.nullToZero(orderLine.getBalanceQuantity()))
										.divide(orderLine.getQuantity(),
												0, RoundingMode.HALF_UP)
										.longValue());
							} else {
								orderLine.setBalancePieces(0);
							}
							ExtraQtyCalculator.getInstance();
							// The stock figure is stored as text under cQty in the line's extra
							// map; column 32 of getValueAt parses it back, so that column depends
							// on this step.
							orderLine.getExtra().put(
									"cQty",
									ExtraQtyCalculator.getStock(orderLine.getItemId(), orderLine
											.getTypeId(), orderLine.getStyleId()).toString());
							orderRows.add(orderLine);
						}
					}
				}
				// setRows sits inside the try, so any exception in the loop leaves the table
				// showing its previous data while orderRows is already partly rebuilt.
				orderPanel.getTable()
						.setRows(orderRows);
			} catch (Exception e) {
				// Exceptions are only printed, so the table keeps showing whatever rows it had
				// before.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Totals are shown for S.No, Quantity, Amount, Tax-1, Tax-2, Recieved and B/Qty; Rate, Clear
	 * Qty and B/Value are not summed.
	 */
	public final boolean showTotalForColumn(int column) {
		 return column == 0 ||

				column == 11 || column == 13 || column == 14 ||

				column == 15 || column == 16 || column == 17;
	}

	/**
	 * Thirty-seven names, indexed the same way as getcolumnClass and the cases of getValueAt; the
	 * Type, Style, Tax-1 and Tax-2 headers come from ColumnLabels.
	 */
	public final String[] getColumnNames() {
		return new String[] { "S.No", "Order date", "Order No.",
				"Group Name", "Account", "Desc.", "City", "Item", "I Desc",
				ColumnLabels.getInstance().getLabel("Type"),
				ColumnLabels.getInstance().getLabel("Style"),
				"Quantity", "Rate", "Amount",
				ColumnLabels.getInstance().getLabel("Tax-1"),
				ColumnLabels.getInstance().getLabel("Tax-2"),
				"Recieved", "B/Qty", "Clear Qty", "B/Value",
				"Delivery days", "Destination", "Remarks", "Contact Details",
				"Agent", "Order Days", "D.Mode", "D.Term", "Fill %age", "Pcs",
				"M Remarks", "Item Group", "Stock", "FIR", "Model", "Engine",
				"Chasis" };
	}

	/**
	 * Returns the live vector that loadRows refills, not a copy.
	 */
	public final Vector getOrderRows() {
		return orderRows;
	}

	/**
	 * The table is read-only, which is why setValueAt below does nothing.
	 */
	public final boolean isCellEditable(int row, int column) {

		return false;
	}

	public final void setValueAt(Object value, int row, int column) {

	}

	/**
	 * Thirty-three columns end at Stock and hide the vehicle columns FIR, Model, Engine and
	 * Chasis; only the VOR_PO report shows all 37.
	 */
	public final int getVisibleColumnCount() {

		if (this.reportFilter.getReportType() != null
				&& this.reportFilter.getReportType().equals("VOR_PO")) {
			return 37;
		}
		return 33;
	}

	public final Class getcolumnClass(int columnIndex) {

		return new Class[] { IndexRenderer.class, java.sql.Date.class,
				java.lang.String.class, java.lang.String.class,
				java.lang.String.class, java.lang.String.class,
				java.lang.String.class, java.lang.String.class,
				java.lang.String.class, java.lang.String.class,
				java.lang.String.class, BigDecimal.class, BigDecimal.class,
				BigDecimal.class, BigDecimal.class, BigDecimal.class,
				BigDecimal.class, BigDecimal.class, BigDecimal.class,
				BigDecimal.class, Long.class, java.lang.String.class,
				java.lang.String.class, java.lang.String.class,
				java.lang.String.class, Long.class, java.lang.String.class,
				java.lang.String.class, BigDecimal.class, Long.class,
				java.lang.String.class, java.lang.String.class,
				BigDecimal.class, java.lang.String.class,
				java.lang.String.class, java.lang.String.class,
				java.lang.String.class }[columnIndex];
	}

	/**
	 * Maps a model row and column to a cell value; out-of-range rows, rows with no item id and
	 * unknown columns all give an empty string. Quantities are rounded to the item's quantity
	 * scale and money values with the default number formatter.
	 */
	public final Object getValueAt(int row, int col) {
		if (row >= 0 && row < orderRows.size()) {
			OrderLine orderLine = (OrderLine) orderRows.elementAt(row);
			if (orderLine.getItemId() > 0) {
				int scale = messenger.getQuantityScale(orderLine.getItemId());
				switch (col) {
				case 0:
					// Serial number is one-based, taken from the model row.
					return row + 1;
				case 1:
					return orderLine.getOrderDate();
				case 2:
					return orderLine.getOrderNo();
				case 3:
					// Group name is reached through the account's group id, so it needs the
					// account to be present in the application's account map.
					if (orderLine.getAccountId() > 0) {
						return messenger.getItemGroup(AppContext.getInstance().getAccounts()
								.get(Long.valueOf(orderLine.getAccountId())).getGroupId()).getName();
					}
					return "";
				case 4:
					if (orderLine.getAccountName() != null) {
						return orderLine.getAccountName();
					}
					return "";
				case 5:
					if (orderLine.getAccountId() > 0) {
						return messenger.getAccount(orderLine.getAccountId()).getDescription();
					}
					return "";
				case 6:
					if (orderLine.getAccountId() > 0) {
						return messenger.getAccount(orderLine.getAccountId()).getCity();
					}
					return "";
				case 7:
					return formatter.itemName(orderLine.getItemId(), 0L, 0L);
				case 8:
					if (orderLine.getItemId() > 0) {
						return messenger.getItem(orderLine.getItemId()).getDescription();
					}
					return "";
				case 9:
					return AmountFormatter.getTypeName(orderLine.getTypeId(), true);
				case 10:
					return AmountFormatter.getStyleName(orderLine.getStyleId(), true);
				case 11:
					return formatter.round(scale, orderLine.getQuantity());
				case 12:
					return AdcNumberFormatter.getDefault().round(orderLine.getRate());
				case 13:
					return AdcNumberFormatter.getDefault().round(
							AmountFormatter.nullToZero(orderLine.getRate())
									.multiply(AmountFormatter.nullToZero(orderLine.getQuantity())));
				case 14:
					return AdcNumberFormatter.getDefault().round(orderLine.getTax1());
				case 15:
					return AdcNumberFormatter.getDefault().round(orderLine.getTax2());
				case 16:
					// Received is quantity less balance less cleared, nulls taken as zero:
					// quantity 100, balance 30 and clear 10 give 60.
					return formatter.round(scale,
							AmountFormatter.nullToZero(orderLine.getQuantity())
									.subtract(AmountFormatter.nullToZero(orderLine.getBalanceQuantity()))
									.subtract(AmountFormatter.nullToZero(orderLine.getClearQuantity())));
				case 17:
					return formatter.round(scale, orderLine.getBalanceQuantity());
				case 18:
					return formatter.round(scale, orderLine.getClearQuantity());
				case 19:
					// Balance value is rate × balance quantity, with nulls taken as zero like Amount.
					return AdcNumberFormatter.getDefault().round(
							AmountFormatter.nullToZero(orderLine.getRate())
									.multiply(AmountFormatter.nullToZero(orderLine.getBalanceQuantity())));
				case 20:
					return orderLine.getDeliveryDays();
				case 21:
					return orderLine.getDestination();
				case 22:
					return orderLine.getRemarks();
				case 23:
					return AccountNames.getContactDetails(orderLine.getAccountId());
				case 24:
					if (orderLine.getAgentId() > 0) {
						return messenger.getAccount(orderLine.getAgentId()).getName();
					}
					return "";
				case 25:
					// Order Days counts the days from the order date to the current date at the
					// moment the cell is read.
					return AmountFormatter.daysBetween(orderLine.getOrderDate(), new java.util.Date());
				case 26:
					return orderLine.getDeliveryMode();
				case 27:
					return orderLine.getDeliveryTerm();
				case 28:
					// share of the ordered quantity already received
					BigDecimal executed = formatter.round(scale, orderLine.getQuantity())
							.subtract(formatter.round(scale, orderLine.getBalanceQuantity()));
					BigDecimal ordered = formatter.round(scale, orderLine.getQuantity());
					// Each quantity is rounded to the item's scale before subtracting; quantity
					// 100 with balance 25 gives executed 75 against ordered 100, passed to
					// MathUtil.percentage with 4 as its last argument, and the result is rounded
					// to the scale again.
					return formatter.round(scale, MathUtil.percentage(executed, ordered, 4));
				case 29:
					return orderLine.getPieces();
				case 30:
					return orderLine.getMasterRemarks();
				case 31:
					if (orderLine.getItemId() > 0) {
						return messenger.getItemGroup(messenger.getItem(orderLine.getItemId()).getGroupId()).getName();
					}
					return "";
				case 32:
					// Reads the stock text that loadRows stored under cQty.
					return AmountFormatter.parse(orderLine.getExtra().get("cQty").toString());
				case 33:
					if (orderLine.getVehicle() != null) {
						return orderLine.getVehicle().getFir();
					}
					return "";
				case 34:
					if (orderLine.getVehicle() != null) {
						return orderLine.getVehicle().getModel();
					}
					return "";
				case 35:
					if (orderLine.getVehicle() != null) {
						return orderLine.getVehicle().getEngineNo();
					}
					return "";
				case 36:
					if (orderLine.getVehicle() != null) {
						return orderLine.getVehicle().getChassisNo();
					}
					return "";
				default:
					break;
				}
			}
			return "";
		}
		return "";
	}

	/**
	 * Handles three kinds of message: stock update replies, order delete replies and, for anything
	 * else, a new report whose rows replace the table. Reply dialogs appear only where
	 * isOriginalClient is true.
	 */
	public final void handleMessage(BaseMessage msg) {

		if (msg instanceof StockUpdateResponse) {

			StockUpdateResponse response = (StockUpdateResponse) msg;

			// Status 435 shows success, 436 and 437 show their own error texts with the code, and
			// any other status shows nothing.
			if (response.status == 435) {
				if (response.isOriginalClient()) {
					DialogUtil.showMessage(orderPanel, "Stocks updation successful.");
				}
			} else if (response.isOriginalClient()) {
				if (response.status == 436) {
					DialogUtil.showMessage(orderPanel, "Stocks updation failed. \n Error Code "
							+ response.status);
				} else if (response.status == 437) {
					DialogUtil.showMessage(orderPanel, "Stocks are not in used. \n Error Code "
							+ response.status);
				}
			}
		} else if (msg instanceof OrderRequest) {
			OrderRequest orderRequest = (OrderRequest) msg;
			// Response ids 408 and 464 both count as a successful delete and trigger refreshTable;
			// 404 gets the stock-consumption message and any other id the general failure message.
			if (orderRequest.getResponse_id() == 408
					|| orderRequest.getResponse_id() == 464) {
				if (orderRequest.isOriginalClient()) {
					DialogUtil.showMessage(orderPanel, "Order delete sucessfully.");
					refreshTable();
				}
			} else {
				if (orderRequest.isOriginalClient()) {
					if (orderRequest.getResponse_id() == 404) {
						DialogUtil.showMessage(orderPanel,
								"Order deletion failed stocks consumption found. ");
					} else {
						DialogUtil.showMessage(orderPanel, "Order deletion failed.");
					}

				}
			}
		} else {
			// Every other message must be an AltUnitReportMessage; the cast fails for any other
			// type.
			AltUnitReportMessage report = (AltUnitReportMessage) msg;
			// The received report becomes the filter, so later refreshes resend it and
			// setBalanceOnly refilters its data.
			reportFilter = report;

			reportFilter.setModuleName("FIN");
			// Modify VOR is offered on the VOR list only; it is decided each time the list's filter arrives.
			if (modifyVorItem != null) {
				modifyVorItem.setEnabled("VOR_PO".equals(reportFilter
						.getReportType()));
			}
			// The report type is trimmed before matching the title; a null report type fails here.
			if (reportFilter.getReportType().trim().equals("PO")
					|| reportFilter.getReportType().trim().equals("PO_DEL")) {
				reportTitle = "Purchase Orders list for "
						+ (reportFilter.getAccountId() > 0 ? messenger
								.getAccount(reportFilter.getAccountId()).getName()
								: "All") + " from "
						+ formatter.formatDate(reportFilter.getFromDate())
						+ " to "
						+ formatter.formatDate(reportFilter.getToDate());
			} else if (reportFilter.getReportType().trim().equals("SO")) {
				reportTitle = "Sale Orders list from "
						+ formatter.formatDate(reportFilter.getFromDate())
						+ " to "
						+ formatter.formatDate(reportFilter.getToDate());
			} else if (reportFilter.getReportType().trim().equals("PO_Detail")) {
				reportTitle = "Purchase Order Details ";
			} else if (reportFilter.getReportType().trim().equals("VOR_PO")) {
				reportTitle = "VOR Order Report";
			}

			orderPanel.setBorder(DataService
					.createTitledBorder(reportTitle));
			loadRows(report.getData());

		}

	}

	/**
	 * Reloads the list from the server: the balance checkbox and flag are reset, and the filter's
	 * old OrderLine data is replaced by an empty vector so the resent request does not carry the
	 * previous rows.
	 */
	public final void refreshTable() {

		orderPanel.getBalanceCheckBox().setSelected(false);
		balanceOnly = false;
		if (!reportFilter.getData().isEmpty()
				&& (reportFilter.getData().elementAt(0) instanceof OrderLine)) {
			reportFilter.setData(new Vector());
		}
		messenger.send(reportFilter);
	}

	/**
	 * Clicks without a selected row are ignored; a single right click opens the popup menu at the
	 * pointer, and a single left click sets the table tooltip to the order's number, date, remarks
	 * and head-office order number when there is one.
	 */
	public final void tableMouseClickedAction(MouseEvent event) {
		if (orderPanel.getTable().getSelectedRow() < 0)
			return;

		if (event.getClickCount() == 1 && event.getButton() == MouseEvent.BUTTON3) {
			if (orderPanel.getTable().getSelectedRow() >= 0) {
				orderPanel.getTable().getPopupMenu().show(
						(JComponent) event.getSource(), event.getX(), event.getY());
			}
		} else if (event.getClickCount() == 1
				&& event.getButton() == MouseEvent.BUTTON1) {
			OrderLine orderLine = (OrderLine) orderRows.elementAt(orderPanel.getTable()
					.getSelectedRow());
			orderPanel.getTable()
					.setToolTipText(
							"<html> Order No.- "
									+ orderLine.getOrderNo()
									+ "<br>Dtd- "
									+ formatter
											.formatDate(orderLine.getOrderDate())
									+ "<br>Notes"
									+ orderLine.getRemarks()
									+ (orderLine.getHo_id() > 0 ? "<br><b>Head Office Order No.- "
											+ orderLine
													.getHo_id()
											: "") + "</html>");
		}
	}

	public final String getReportTitle() {
		return reportTitle;
	}

	/**
	 * Fixes column 0 at width 45 and gives columns 2, 4 and 7 a ColumnRenderer bound to this
	 * presenter; these are the only columns for which getCellColor returns a colour other than
	 * white.
	 */
	public final void setTableAttributes() {

		orderPanel.getTable().setColumnWidth(0, 45, 45);

		orderPanel.getTable().setColumnRenderer(1,
				new DateRenderer());

		orderPanel.getTable()
				.setColumnRenderer(2,
						new ColumnRenderer(this));

		orderPanel.getTable()
				.setColumnRenderer(4,
						new ColumnRenderer(this));

		orderPanel.getTable()
				.setColumnRenderer(7,
						new ColumnRenderer(this));
	}

	public final void setBalanceOnly(Boolean balanceOnly) {
		this.balanceOnly = balanceOnly;
		// The rows are filtered again from the last report's full list, so turning balanceOnly off
		// brings back the rows it removed. refreshTable reloads the full list from the server.
		loadRows(reportFilter.getData());
	}

	/**
	 * The class name serves as the parent name.
	 */
	public final String getParentName() {
		return getClass().getName();
	}

	public final void onShown() {

	}

	/**
	 * Selects lines the same way as printSummary but leaves out remarks, then prints them with
	 * OrderDetailPrinter under the current report title, passing summaryOnly straight to print.
	 */
	private void printDetail(boolean summaryOnly) {
		Vector selectedDetails = orderPanel.getTable()
				.getSelectedRows();
		Vector barcodeLineList = new Vector();
		BarcodeLine barcodeLine;
		OrderLine orderLine;
		for (Iterator iter = selectedDetails.iterator(); iter.hasNext();) {
			orderLine = (OrderLine) iter.next();
			if (AmountFormatter.compare(orderLine.getBalanceQuantity(),
					null) != 0) {
				barcodeLine = new BarcodeLine();
				barcodeLine.setItemId(orderLine.getItemId());
				barcodeLine.setBalanceQuantity(orderLine
						.getBalanceQuantity());
				barcodeLine.setQuantity(orderLine.getQuantity());
				barcodeLine.setTypeId(orderLine
						.getTypeId());
				barcodeLine.setStyleId(orderLine.getStyleId());
				barcodeLine.setPrintCount(1);
				barcodeLine.setAccountId(orderLine
						.getAccountId());
				barcodeLineList.add(barcodeLine);
			}
		}

		if (barcodeLineList.size() > 0) {

			OrderDetailPrinter detailPrinter = new OrderDetailPrinter(
					barcodeLineList, reportFilter.getReportType());

			detailPrinter.setTitle(reportTitle);
			reportFilter.getAccountId();
			detailPrinter.print(summaryOnly, false);
		} else {
			DialogUtil.showMessage(orderPanel, "No data found.");
		}
	}

	/**
	 * Opens the purchase order window if it is closed, then brings it to the front.
	 */
	public final void getAddBtnAction() {
		PurchaseOrderTopComponent purchaseOrderWindow = PurchaseOrderTopComponent
				.findInstance();
		if (!purchaseOrderWindow.isOpened()) {
			purchaseOrderWindow.open();
		}

		purchaseOrderWindow.requestActive();
	}

	/**
	 * Colours cells by order state; the row is read from the table's own rows, and the view column
	 * is converted to a model column before it is tested.
	 */
	public final Color getCellColor(int row, int col) {

		OrderLine orderLine = (OrderLine) orderPanel.getTable()
				.getRows().elementAt(row);
		int modelColumn = orderPanel.getTable()
				.getTable().convertColumnIndexToModel(col);

		if (modelColumn == 2) {
			if (messenger.getItem(orderLine.getItemId()) == null) {
				System.out.print(orderLine.getOriginalItemId());
			}
			// Order No. column: when the item is linked, head-office orders are primary if synced
			// and secondary if not; when the item is not linked but the line has a linked id, the
			// cell is yellow.
			if (messenger.getItem(orderLine.getItemId()) != null
					&& messenger
							.getItem(orderLine.getItemId()).getLinkedId() > 0) {
				if (orderLine.getHo_id() > 0) {

					if (orderLine.getHoSyncId() > 0) {
						ColorHelper.getInstance();
						ColorPalette.getInstance();
						return ColorPalette.getPrimaryHighlight();
					} else {
						ColorHelper.getInstance();
						ColorPalette.getInstance();
						return ColorPalette.getSecondaryHighlight();
					}
				}
			} else if (orderLine.getLinkedId() > 0) {
				ColorHelper.getInstance();
				ColorPalette.getInstance();
				return Color.YELLOW;
			}
		} else if (modelColumn == 7 && orderLine.getOriginalItemId() > 0) {
			ColorHelper.getInstance();
			ColorPalette.getInstance();
			return ColorPalette.getSecondaryHighlight();
		} else if (modelColumn == 4
				&& orderLine.getBalanceQuantity().compareTo(BigDecimal.ZERO) == 0) {
			ColorHelper.getInstance();
			ColorPalette.getInstance();
			return ColorPalette.getPrimaryHighlight();
		}

		return Color.WHITE;
	}

	/**
	 * Legend entries match getCellColor's cases by column: 2 primary for synced, 2 secondary for
	 * not yet synced, 4 primary for fully executed, 7 secondary for alternate items.
	 */
	public final Vector getToolTipForColor() {
		Vector legend = new Vector();
		ColorHelper.getInstance();
		ColorHelper.getInstance();
		ColorPalette.getInstance();
		legend.add(new ColorLegendEntry(
				2, ColorHelper.toColorCode(ColorPalette.getPrimaryHighlight()), "Sinked with HO"));
		ColorHelper.getInstance();
		ColorHelper.getInstance();
		ColorPalette.getInstance();
		legend.add(new ColorLegendEntry(
				2, ColorHelper.toColorCode(ColorPalette.getSecondaryHighlight()),
				"Left over Sinked with HO"));
		ColorHelper.getInstance();
		ColorHelper.getInstance();
		ColorPalette.getInstance();
		legend.add(new ColorLegendEntry(
				4, ColorHelper.toColorCode(ColorPalette.getPrimaryHighlight()),
				"Order Fully Executed"));
		ColorHelper.getInstance();
		ColorHelper.getInstance();
		ColorPalette.getInstance();
		legend.add(new ColorLegendEntry(
				7, ColorHelper.toColorCode(ColorPalette.getSecondaryHighlight()), "Alternate Items"));

		return legend;
	}

	/**
	 * Builds one barcode line per selected row and prints them with the print mode from the
	 * barcode settings stored under key -1; the balance quantity is filled with the full ordered
	 * quantity, not the remaining balance.
	 */
	private void generateBarcodes() {

		if (!AppContext.getInstance().getCompanySettings().isBarcodeEnabled()) {
			DialogUtil.showWarning(orderPanel,
					"Barcode Settings not available.");
			return;
		}

		Vector selectedDetails = orderPanel.getTable()
				.getSelectedRows();
		BarcodeSettings settings = AppContext.getInstance()
				.getBarcodeSettings().get(
						Long.valueOf(-1));

		Vector barcodeLineList = new Vector();
		BarcodeLine barcodeLine;
		for (Iterator iter = selectedDetails.iterator(); iter.hasNext();) {
			OrderLine orderLine = (OrderLine) iter.next();
			barcodeLine = new BarcodeLine();
			barcodeLine.setItemId(orderLine.getItemId());
			barcodeLine.setTypeId(orderLine.getTypeId());
			barcodeLine.setStyleId(orderLine.getStyleId());
			barcodeLine.setAccountId(orderLine.getAccountId());
			barcodeLine.setRemarks(orderLine.getRemarks());
			barcodeLine.setRate(orderLine.getRate());
			barcodeLine.setQuantity(orderLine.getQuantity());
			barcodeLine.setBalanceQuantity(orderLine.getQuantity());
			barcodeLineList.add(barcodeLine);
		}

		// print modes 2 and 3 are not printed from here
		if (settings.getPrintMode() == 2
				|| settings.getPrintMode() == 3) {
		} else {
			BarcodePrinter barcodePrinter = new BarcodePrinter();
			barcodePrinter.print(barcodeLineList,
					settings.getPrintMode());
		}
	}

	/**
	 * Collects the detail ids of all selected lines and opens RequestBuilder with action
	 * MODIFY_REMARKS; the remarks of the last selected line become the prefilled value, and null
	 * remarks leave that value unset.
	 */
	private void modifyRemarks() {
		Vector detailIds = new Vector();

		String remarks = "";

		if (orderPanel.getTable().getSelectedRow() < 0) {
			DialogUtil.showMessage(orderPanel, "Please Select the row first");
			return;
		} else {

			OrderLine line;

			Vector selectedLines = orderPanel.getTable().getSelectedRows();
			for (int n = 0; n < selectedLines.size(); n++) {
				line = (OrderLine) selectedLines.elementAt(n);

				remarks = line.getRemarks();
				detailIds.add(Long.valueOf(line.getDetailId()));
			}
		}
		if (!detailIds.isEmpty()) {
			RequestBuilder builder = RequestBuilder.getInstance();
			if (remarks != null) {
				builder.setCurrentValue(remarks);
			}
			builder.setAction("MODIFY_REMARKS");
			builder.open(detailIds);
		}
	}

	/**
	 * Applies the chosen flag to the selected lines with type 6, leaving out lines whose detail id
	 * is zero or less; a null flag sends nothing.
	 */
	public final void performAction(FlagSelection flagItem) {
		if (orderPanel.getTable().getSelectedRow() < 0) {
			DialogUtil.showWarning(AppContext.getInstance().getMainFrame(),
					"Please select a row first.");
			return;
		}
		if (flagItem != null) {
			Vector detailIds = new Vector();

			Vector selectedLines = orderPanel.getTable().getSelectedRows();

			FlagRequest flagRequest = new FlagRequest();
			flagRequest.setFlag_id(flagItem.getId());
			flagRequest.setType(6);
			for (int n = 0; n < selectedLines.size(); n++) {
				OrderLine line = (OrderLine) selectedLines.elementAt(n);
				if (line.getDetailId() > 0) {
					detailIds.add(Long.valueOf(line.getDetailId()));
				}
			}
			flagRequest.setDetailIds(detailIds);
			flagRequest.setFlagName(flagItem.getName());
			flagRequest.setModuleName("FIN");
			messenger.send(flagRequest);
		}
	}

	/**
	 * Sends a deletion FlagRequest of type 6 for every selected line's detail id, with no flag id
	 * and without the positive-id filter used in performAction.
	 */
	public final void removeFlag() {
		if (orderPanel.getTable().getSelectedRow() < 0) {
			DialogUtil.showWarning(AppContext.getInstance().getMainFrame(),
					"Please select a row first.");
			return;
		}
		Vector detailIds = new Vector();

		Vector selectedLines = orderPanel.getTable().getSelectedRows();

		FlagRequest flagRequest = new FlagRequest();
		flagRequest.setType(6);
		for (int n = 0; n < selectedLines.size(); n++) {
			OrderLine line = (OrderLine) selectedLines.elementAt(n);
			detailIds.add(Long.valueOf(line.getDetailId()));
		}
		flagRequest.setDetailIds(detailIds);
		flagRequest.setModuleName("FIN");
		flagRequest.setDeletionRequest(true);
		messenger.send(flagRequest);
	}
}
