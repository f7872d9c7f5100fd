/*
 * Lists payment-gateway transactions from a PaymentReportMessage in a twelve-column table, colours
 * failed payments, and shows their error fields on double click. handleResponse keeps the message,
 * copies its payments into the rows vector shared with the table, and pushes them to the table.
 * getValueAt reads fixed fields plus an attributes map. getCellColor and tableMouseClickedAction
 * both key on a status of failed.
 */
package com.reports.finance;

import com.as.client.asui.common.ColorHelper;
import com.as.client.asui.common.DialogUtil;
import com.as.client.asui.common.MapTextFormatter;
import com.as.client.asui.common.OrderPanel;
import com.as.common.BaseMessage;
import com.as.common.messages.PaymentReportMessage;
import com.as.common.messages.ToolTipMessage;
import com.as.common.paymentGatewayMessages.PaymentRecord;
import com.as.common.utils.CollectionUtils;
import com.as.interfaces.ReportFilterListener;
import com.as.interfaces.UiFiles.OrderTableListener;
import com.as.interfaces.cellRenderer.CellColorRenderer;
import com.as.interfaces.cellRenderer.DateRenderer;
import com.as.interfaces.cellRenderer.IndexRenderer;
import com.as.interfaces.utilities.ColorPalette;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.ComboBoxModel;

public final class PaymentGatewayReport implements OrderTableListener, ReportFilterListener {

	private final DataService context;
	private final OrderPanel reportView;
	private final String title;

	private final Vector<PaymentRecord> rows;
	private PaymentReportMessage paymentResponse;

	public PaymentGatewayReport(DataService dataService, OrderPanel view) {
		context = dataService;
		reportView = view;
		rows = new Vector<>();

		this.title = "HDFC Payment Gateway Report";

		reportView.getTable().setTableListener(this);
		reportView.getTable().setTableListener(this);
	}

	@Override
	public void handleResponse(BaseMessage msg) {
		// Other message types are ignored and leave the current rows on screen, unlike the IMS
		// reports, which clear first.
		if (msg instanceof PaymentReportMessage) {
			paymentResponse = (PaymentReportMessage) msg;
			rows.clear();
			rows.addAll(paymentResponse.getPayments());
			reportView.getTable().setRows(rows);
		}

	}

	@Override
	public boolean showTotalForColumn(int column) {
		// Only the serial-number column is totalled; the amount column is not.
		return column == 0;
	}

	@Override
	public int getVisibleColumnCount() {
		return 12;
	}

	@Override
	public Class getcolumnClass(int column) {
		// Column 2 is typed Date to match the DateRenderer set in setTableAttributes, and column 3
		// is typed Integer. Both values come from the attributes map, so their runtime type
		// depends on what that map holds.
		return new Class[]{IndexRenderer.class, String.class, Date.class, Integer.class, String.class,
				String.class, String.class, String.class, String.class, String.class, String.class , String.class }[column];
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	@Override
	public String[] getColumnNames() {
		return new String[] { "Sr. No.", "Pay Id", "Created At", "Amount","Status",
				"Order Id","Method","Transaction Id","Source","Desc", "Contact", "Qr Name" };
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		final PaymentRecord payment = rows.get(rowIndex);

		switch (columnIndex) {
			case 0:
				return rowIndex + 1;
			case 1 :
				return payment.getId();
			case 2 :
				// Created-at and amount use get, so a missing key yields null, while transaction
				// id, source and QR name below fall back to an empty string.
				return payment.getAttributes().get("getCreated_at");
			case 3 :
				return payment.getAttributes().get("getAmount");
			case 4 :
				return payment.getStatus();
			case 5 :
				return payment.getOrder_id();
			case 6 :
				return payment.getMethod();
			case 7 :
				return payment.getAttributes().getOrDefault("transaction_id", "");
			case 8 :
				return payment.getAttributes().getOrDefault("source", "");
			case 9 :
				return payment.getDescription();
			case 10 :
				return payment.getContact();
			case 11 :
				return payment.getAttributes().getOrDefault("qrName", "");
			default:
				return "";
		}
	}

	@Override
	public void tableMouseClickedAction(MouseEvent event) {
		// Double left click on a failed payment shows its error details
		if( event.getClickCount() == 2 && event.getButton() == MouseEvent.BUTTON1) {
			// The first selected row is taken as the clicked row; with nothing selected the click
			// is ignored.
			Vector selected = reportView.getTable().getSelectedRows();
			if(CollectionUtils.isEmpty(selected)) {
				return;
			}
			PaymentRecord clickedRecord = (PaymentRecord) selected.get(0);
			// Error details are shown only for failed payments; for other statuses a double click
			// does nothing.
			if ("failed".equals(clickedRecord.getStatus())) {
				// LinkedHashMap keeps insertion order, so the dialog lists the fields in the order
				// they are put here.
				Map<String, Object> errorFields = new LinkedHashMap<>();
				errorFields.put("Error Code", clickedRecord.getError_code());
				errorFields.put("Error Source", clickedRecord.getError_source());
				errorFields.put("Error Step", clickedRecord.getError_step());
				errorFields.put("Error Reason", clickedRecord.getError_reason());
				errorFields.put("Error Description", clickedRecord.getError_description());
				DialogUtil.showMessage(null, MapTextFormatter.format(errorFields, true,true));
			}
		}
	}

	@Override
	public void onRowSelected(int row) {
	}

	@Override
	public void onToggle(Boolean selected) {
	}

	@Override
	public void setTableAttributes() {
		// Status column 4 gets the colour renderer, which calls back into getCellColor.
		reportView.getTable().setColumnRenderer(2, new DateRenderer());
		reportView.getTable().setColumnRenderer(4, new CellColorRenderer(this));
	}

	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
	}

	@Override
	public void refreshTable() {
	}

	@Override
	public String getReportTitle() {
		return title;
	}

	@Override
	public String getParentName() {
		return this.getClass().getName();
	}

	@Override
	public void getAddBtnAction() {
	}

	@Override
	public ComboBoxModel getFilterModel() {
		return null;
	}

	@Override
	public void onDataChanged() {

	}

	@Override
	public Vector<PaymentRecord> getRows() {
		return rows;
	}

	@Override
	public Color getCellColor(int rowIndex, int columnIndex) {
		// Default color

		Color cellColor = Color.white;

		// rowIndex is a displayed-row index, so the record comes from getDisplayedRows. The column
		// is mapped to the model so that sorting rows or moving columns keeps the colour on the
		// status cell.
		final PaymentRecord payment = (PaymentRecord) reportView.getTable().getDisplayedRows().elementAt(rowIndex);

		int col = reportView.getTable().getTable().convertColumnIndexToModel(columnIndex);

		if (col == 4 && "failed".equals(payment.getStatus())) {
			cellColor = ColorPalette.getErrorColor();
		}

		return cellColor;
	}

	@Override
	public Vector<ToolTipMessage> getToolTipForColor() {
		final Vector<ToolTipMessage> toolTips = new Vector<>();
		// This is the single legend entry, for the error colour on column 4, the only colour
		// getCellColor returns besides white.
		toolTips.add(new ToolTipMessage(4, ColorHelper.toColorCode(ColorPalette.getErrorColor()), "Failed Transaction"));
		return toolTips;
	}
}
