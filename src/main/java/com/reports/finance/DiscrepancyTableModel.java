/*
 * Serves a read-only ten-column table that compares each stock entry's converted quantity with its
 * raw quantity. setReportData takes the entries of an AltUnitReportMessage as the row list. It
 * stores names, the converted quantity and their difference in each entry's local data map, then
 * hands the list to the panel's table. getValueAt reads those values by column, and printing goes
 * to the panel's preview.
 */
package com.reports.finance;

import com.as.client.asui.common.ItemNameResolver;
import com.as.client.asui.common.AmountFormatter;
import com.as.client.asui.common.AppContext;
import com.as.client.asui.common.OrderPanel;
import com.as.common.BaseMessage;
import com.as.common.StockEntry;
import com.as.common.messages.AltUnitReportMessage;
import com.as.common.utils.MathUtil;

import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.sql.Date;
import java.util.Vector;

import javax.swing.ComboBoxModel;

public final class DiscrepancyTableModel implements com.as.interfaces.UiFiles.OrderTableListener {

	private final OrderPanel view;
	private Vector<StockEntry> rows;
	private AmountFormatter formatter;
	private final String reportTitle;
	private final FinanceContext dispatcher;

	public DiscrepancyTableModel(final FinanceContext dispatcher, final OrderPanel view) {
		super();
		this.dispatcher = dispatcher;
		this.view = view;
		formatter = AppContext.getInstance().getAmountFormatter();
		// Starts empty so the table has a list before any report arrives.
		rows = new Vector<StockEntry>();
		this.view.getTable().setTableListener(this);
		this.view.getTable().setRows(rows);
		reportTitle = "Entry Discrepancy Report";
	}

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
		if (message instanceof AltUnitReportMessage) {
			final AltUnitReportMessage report = (AltUnitReportMessage) message;
			// The message's own vector becomes rows rather than being copied into the old one, so
			// the table has to be given it again at the end.
			rows = report.getEntries();
			for (final StockEntry row : rows) {
				row.getLocalData().put("SUPPLIER", ItemNameResolver.getAccountName(row.getAccountId(),
						""));
				row.getLocalData().put("ITEM", ItemNameResolver.getItemName(row.getItemId(),
						""));
				row.getLocalData().put("TYPE", AmountFormatter.getTypeName(row
						.getTypeId(), false));
				row.getLocalData().put("STYLE", AmountFormatter.getStyleName(row
						.getStyleId(), false));
				// QTY is the converted quantity shown under Qty.
				row.getLocalData().put("QTY", formatter.formatQuantity(row.getItemId(), row
						.getQty()));
				// This is MathUtil.subtract of the converted QTY and the raw quantity. It is
				// shown in the Diff column, while the Entered Qty column shows the raw quantity.
				row.getLocalData().put("ENTERED_QTY",
						MathUtil.subtract(new Object[]{row.getLocalData()
								.getOrDefault("QTY", BigDecimal.ZERO), row
								.getQty()}));
			}
			view.getTable().setRows(rows);
		}
	}

	@Override
	public void getAddBtnAction() {
	}

	/** Type 0 previews all rows, type 1 the selected ones. */
	@Override
	public void print(final int printType) {
		// Any value other than 1 passes false, so it previews all rows just as type 0 does.
		view.preview(reportTitle, printType == 1);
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
		return new String[]{"S.No", "Inv date", "Account", "Item", "Type", "Style", "Qty",
				"Entered Qty", "Diff", "V Type"};
	}

	@Override
	public Class getcolumnClass(final int columnIndex) {
		// The ten classes match the ten names and cases 0 to 9 in getValueAt. An index outside 0
		// to 9 throws ArrayIndexOutOfBoundsException.
		final Class[] classes = new Class[]{com.as.interfaces.cellRenderer.IndexRenderer.class,
				Date.class, String.class, String.class, String.class, String.class,
				BigDecimal.class, BigDecimal.class, BigDecimal.class, String.class};
		return classes[columnIndex];
	}

	@Override
	public int getVisibleColumnCount() {
		return 10;
	}

	@Override
	public Object getValueAt(final int row, final int col) {
		// The row must lie within rows, since elementAt throws for any other index.
		final StockEntry entry = rows.elementAt(row);
		switch (col) {
			case 0:
				// Serial numbers are 1-based, so row 0 shows 1.
				return row + 1;
			case 1:
				return entry.getFy_from_date();
			case 2:
				return entry.getLocalData().getOrDefault("SUPPLIER", "");
			case 3:
				return entry.getLocalData().getOrDefault("ITEM", "");
			case 4:
				return entry.getLocalData().getOrDefault("TYPE", "");
			case 5:
				return entry.getLocalData().getOrDefault("STYLE", "");
			case 6:
				// A missing computed value falls back to zero in the numeric columns and to an
				// empty string in the text columns.
				return entry.getLocalData().getOrDefault("QTY", BigDecimal.ZERO);
			case 7:
				return entry.getQty();
			case 8:
				return entry.getLocalData().getOrDefault("ENTERED_QTY",
						BigDecimal.ZERO);
			case 9:
				return entry.getVoucherType();
			default:
				return "";
		}
	}

	@Override
	public void setTableAttributes() {
		// Column 1 is Inv date.
		view.getTable().setColumnRenderer(1, new com.as.interfaces.cellRenderer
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
		// Only the S.No column gets a total.
		if (columnIndex == 0) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void refreshTable() {
	}

	@Override
	public Vector<StockEntry> getRows() {
		return rows;
	}
}
