/*
 * Shows the IMS invoices fetched by the summary report as a twenty-column table. For each invoice
 * it marks whether it appears in the GSTR-2B list carried by a GstReportMessage, and whether its
 * total agrees. handleResponse rebuilds rows from the session cache, writes INV_MATCH and
 * AMT_MATCH flags into each record's local data, and hands rows to the table. getValueAt feeds the
 * cells, and getCellColor reads the flags back to colour the invoice-number and total columns. The
 * same rows vector is shared with the table through getRows and setRows, so it is cleared and
 * refilled in place rather than replaced.
 */
package com.reports.finance;

import com.as.client.asui.common.AccountNames;
import com.as.client.asui.common.ColorHelper;
import com.as.client.asui.common.GstFormat;
import com.as.client.asui.common.OrderPanel;
import com.as.client.asui.common.SessionCache;
import com.as.common.BaseMessage;
import com.as.common.Gstr2bInvoice;
import com.as.common.gstMessages.ImsInvoice;
import com.as.common.messages.GstReportMessage;
import com.as.common.messages.ToolTipMessage;
import com.as.common.utils.CollectionUtils;
import com.as.common.utils.MathUtil;
import com.as.interfaces.ReportFilterListener;
import com.as.interfaces.UiFiles.OrderTableListener;
import com.as.interfaces.cellRenderer.CellColorRenderer;
import com.as.interfaces.cellRenderer.IndexRenderer;
import com.as.interfaces.utilities.ColorPalette;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.ComboBoxModel;

public final class ImsInvoiceReport implements OrderTableListener, ReportFilterListener {

	private final DataService context;
	private final OrderPanel reportView;
	private final String title;

	private final Vector<ImsInvoice> rows;

	public ImsInvoiceReport(DataService dataService, OrderPanel view) {
		context = dataService;
		reportView = view;
		rows = new Vector<>();

		this.title = "Invoice Management System Report";

		reportView.getTable().setTableListener(this);
		reportView.getTable().setTableListener(this);
	}

	@Override
	public void handleResponse(BaseMessage msg) {
		// Cleared first, so any message other than a GstReportMessage leaves the table empty.
		rows.clear();
		if (msg instanceof GstReportMessage report) {
			// Rows come from the cache entry that ImsSummaryReport writes once its batch of
			// section requests completes, not from this message.
			rows.addAll(SessionCache.getInstance().get("IMS_RESPONSE"));
			Vector<Gstr2bInvoice> gstr2b = report.invoices;
			if (!CollectionUtils.isEmpty(gstr2b)) {
				// The key is the normalized invoice number, '#', then the normalized GSTIN, built
				// the same way on both sides so that formatting differences do not block a match;
				// if GSTR-2B holds the same key twice, the later invoiceValue wins.
				final Map<String, Double> keyWiseGrandInvoiceTotal = new HashMap<>();
				for (Gstr2bInvoice invoice : gstr2b) {
					String key = GstFormat.normalizeInvoiceNumber(invoice.invoiceNumber) + "#"
							+ GstFormat.normalizeGstin(invoice.getGstin());
					keyWiseGrandInvoiceTotal.put(key, invoice.invoiceValue);
				}

				for (ImsInvoice imsRecord : rows) {
					final String key = GstFormat.normalizeInvoiceNumber(imsRecord.getInum()) + "#" + GstFormat.normalizeGstin(imsRecord.getStin());
					// Both flags are reset to N before testing, so a record reused from the cache
					// does not keep a Y from an earlier comparison.
					imsRecord.getLocalData().put("INV_MATCH", "N");
					imsRecord.getLocalData().put("AMT_MATCH", "N");
					if (keyWiseGrandInvoiceTotal.containsKey(key)) {
						imsRecord.getLocalData().put("INV_MATCH", "Y");
						// Amounts within 3 of each other count as a match
						BigDecimal difference = MathUtil.subtract(keyWiseGrandInvoiceTotal.get(key),
								MathUtil.toDecimal(imsRecord.getVal()));
						// intValue drops the fraction, so 1000.00 against 997.50 gives 2.50,
						// truncated to 2, a match; a gap of 3.40 truncates to 3 and is not a
						// match.
						if (difference.abs().intValue() < 3) {
							imsRecord.getLocalData().put("AMT_MATCH", "Y");
						}
					}
				}
			}
		}

		// Runs for every message, including when no GSTR-2B invoices came back; then rows are
		// shown with whatever flags they already carry, and getCellColor treats a missing flag as
		// a mismatch.
		reportView.getTable().setRows(rows);
	}

	@Override
	public boolean showTotalForColumn(int column) {
		// Totals are shown for the row-index column and the six amount columns 6 to 11 (taxable
		// value, CGST, SGST, IGST, cess, total).
		return column == 0 || (column >= 6 && column <= 11);
	}

	@Override
	public int getVisibleColumnCount() {
		return 20;
	}

	@Override
	public Class getcolumnClass(int column) {
		// Indexes a fresh array by model column, so its order must stay aligned with
		// getColumnNames and getValueAt; a column of 20 or more throws.
		return new Class[]{IndexRenderer.class, String.class, String.class, String.class, String.class,
				String.class, Double.class, Double.class, Double.class, Double.class,
				Double.class, Double.class, String.class, String.class, String.class,
				String.class, String.class, String.class, String.class, String.class}[column];
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	@Override
	public String[] getColumnNames() {
		return new String[]{"Sr. No.", "Section", "Date", "GSTIN",
				"Inv No.", "Ret Period", "Taxable Val", "CGST", "SGST", "IGST", "CESS", "Total", "Action",
				"File Status", "Src Form", "Remarks Blocked", "Pendact Blocked", "Inv Type", "State Code",
				"Account Name"};
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		final ImsInvoice invoice = rows.get(rowIndex);

		switch (columnIndex) {
			case 0:
				// The serial number is the 1-based model row index, not a stored field.
				return rowIndex + 1;
			case 1:
				return invoice.getSection();
			case 2:
				return invoice.getIdt();
			case 3:
				return invoice.getStin();
			case 4:
				return invoice.getInum();
			case 5:
				return invoice.getRtnprd();
			case 6:
				return invoice.getTxval();
			case 7:
				return invoice.getCamt();
			case 8:
				return invoice.getSamt();
			case 9:
				return invoice.getIamt();
			case 10:
				return invoice.getCess();
			case 11:
				return invoice.getVal();
			case 12:
				return invoice.getAction();
			case 13:
				return invoice.getSrcfilstatus();
			case 14:
				return invoice.getSrcform();
			case 15:
				return invoice.getIsRemarksBlocked();
			case 16:
				return invoice.getIspendactblocked();
			case 17:
				return invoice.getInv_typ();
			case 18:
				return invoice.getPos();
			case 19:
				// The account name is looked up from the GSTIN on every render, with null passed
				// as the fallback.
				return AccountNames.getAccountName(invoice.getStin(), null);
			default:
				return "";
		}
	}

	@Override
	public void tableMouseClickedAction(MouseEvent event) {
	}

	@Override
	public void onRowSelected(int row) {
	}

	@Override
	public void onToggle(Boolean selected) {
	}

	@Override
	public void setTableAttributes() {
		// Only columns 4 and 11 get the colour renderer, matching the two cases that getCellColor
		// and getToolTipForColor handle.
		reportView.getTable().setColumnRenderer(4, new CellColorRenderer(this));
		reportView.getTable().setColumnRenderer(11, new CellColorRenderer(this));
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
	public Vector<ImsInvoice> getRows() {
		return rows;
	}

	@Override
	public Color getCellColor(int rowIndex, int columnIndex) {
		// rowIndex refers to the displayed rows, which may be sorted or filtered, so the record is
		// taken from getDisplayedRows. The view column is converted to the model column so that
		// reordering columns does not move the colouring.
		final ImsInvoice invoice = (ImsInvoice) reportView.getTable().getDisplayedRows().elementAt(rowIndex);
		int col = reportView.getTable().getTable().convertColumnIndexToModel(columnIndex);
		switch (col) {
			case 4:
				// A missing flag compares unequal to Y and so gets the error colour.
				if ("Y".equals(invoice.getLocalData().get("INV_MATCH"))) {
					return ColorPalette.getSuccessColor();
				} else {
					return ColorPalette.getErrorColor();
				}
			case 11:
				if ("Y".equals(invoice.getLocalData().get("AMT_MATCH"))) {
					return ColorPalette.getSuccessColor();
				} else {
					return ColorPalette.getErrorColor();
				}
		}
		return Color.WHITE;
	}

	@Override
	public Vector<ToolTipMessage> getToolTipForColor() {
		final Vector<ToolTipMessage> toolTips = new Vector<>();
		// Legend entries give the success and error colour for each of the two coloured columns,
		// using the same model column numbers as getCellColor.
		toolTips.add(new ToolTipMessage(4, ColorHelper.toColorCode(ColorPalette.getSuccessColor()), "Data Matched"));
		toolTips.add(new ToolTipMessage(4, ColorHelper.toColorCode(ColorPalette.getErrorColor()), "Data Miss Match"));
		toolTips.add(new ToolTipMessage(11, ColorHelper.toColorCode(ColorPalette.getSuccessColor()), "Data Matched"));
		toolTips.add(new ToolTipMessage(11, ColorHelper.toColorCode(ColorPalette.getErrorColor()), "Data Miss Match"));
		return toolTips;
	}
}
