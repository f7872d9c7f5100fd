/*
 * Presents the owner's recentVouchers vector as an eight-column table of recent PDC voucher
 * entries. The vector is shared, not copied, so rows change whenever the owner replaces or edits
 * it. Totals are requested for columns 0 and 6, and columns 6 and 7 report as editable.
 */
package com.reports.finance;

import com.as.client.asui.common.ItemNameResolver;
import com.as.common.VoucherEntry;
import com.as.common.utils.StringMatchUtils;
import com.as.interfaces.UiFiles.SelectionListener;
import com.as.interfaces.cellRenderer.AmountRenderer;
import com.as.interfaces.cellRenderer.DateRenderer;
import com.as.interfaces.cellRenderer.IndexRenderer;

import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.sql.Date;
import java.util.Vector;

final class PdcTableModel implements SelectionListener {

	private PDCVoucherPanel owner;

	public PdcTableModel(PDCVoucherPanel owner) {
		this.owner = owner;
	}

	@Override
	public final boolean showTotalForColumn(int aColumn) {
		if (aColumn == 0 || aColumn == 6)
			return true;
		return false;
	}

	@Override
	public final Vector getRows() {
		// Returns the owner's own vector, so the table and the panel see the same entries.
		return this.owner.recentVouchers;
	}

	@Override
	public final boolean isCellEditable(int rowIndex, int columnIndex) {
		if (columnIndex == 6 || columnIndex == 7)
			return true;
		return false;
	}

	@Override
	public final int getVisibleColumnCount() {
		return 8;
	}

	@Override
	public final Class getcolumnClass(int index) {
		// Must line up with the eight headers and the cases in getValueAt; an index outside 0 to 7
		// throws.
		Class[] classes = { IndexRenderer.class, Date.class, String.class, String.class, String.class, String.class,
				BigDecimal.class, String.class };
		return classes[index];
	}

	@Override
	public final String[] getColumnNames() {
		return new String[] { "Sr. No.", "Date", "Mode", "Account Name", "Cheque No.", "Boy Name", "Amount", "Narrration" };
	}

	@Override
	public final Object getValueAt(int rowIndex, int colIndex) {
		// rowIndex is not range-checked here, so it must lie within recentVouchers or elementAt
		// throws.
		VoucherEntry row = this.owner.recentVouchers.elementAt(rowIndex);

		switch (colIndex) {
		case 0:
			return rowIndex + 1;
		case 1:
			// Date and mode come from the entry's local data under the keys "Date" and "Mode", not
			// from dedicated getters.
			return row.getLocalData().get("Date");
		case 2:
			return row.getLocalData().get("Mode");
		case 3:
			return row.getAccountName();
		case 4:
			// A missing cheque number shows as text from nullToEmpty instead of null.
			return StringMatchUtils.nullToEmpty(row.getChequeNo());
		case 5:
			// The boy name is resolved from the id on every call.
			return ItemNameResolver.getInstance().getBoyName(row.getBoyId(), null);
		case 6:
			return row.getAmount();
		case 7:
			return row.getNarration();
		default:
			return "";
		}
	}

	@Override
	public final void tableMouseClickedAction(MouseEvent e) {

	}

	@Override
	public final void setTableAttributes() {
		// Renderers are set on the owner's recentVouchersPanel, for the date column 1 and the
		// amount column 6.
		this.owner.recentVouchersPanel.setColumnRenderer(1, new DateRenderer());
		this.owner.recentVouchersPanel.setColumnRenderer(6, new AmountRenderer());
	}

	@Override
	public final void refreshTable() {

	}

	@Override
	public final void getAddBtnAction() {

	}

	@Override
	public final String getReportTitle() {
		return "PDC Last Entries";
	}

	@Override
	public final void setValueAt(Object value, int rowIndex, int columnIndex) {

	}

	@Override
	public final String getParentName() {
		return getClass().getName();
	}

}
