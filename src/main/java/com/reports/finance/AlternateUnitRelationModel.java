/*
 * Builds a quantity report in an alternate unit from an AltUnitReportMessage. onReportChanged
 * merges the message's barcode lines into one row per item, per item and inventory, or per item,
 * inventory and location, depending on the report type, and then picks a matching column layout.
 * aggregateRows nets quantities per key and stores each row's converted quantity under ALT_QTY in
 * the line's local data, using the unit relation whose key matches. Lines and relations both go
 * through buildKey, so they match only under the current report type. getValueAt then maps each
 * column index to a field according to the layout width held in columnCount.
 */
package com.reports.finance;

import com.as.client.asui.common.AmountFormatter;
import com.as.client.asui.common.AppContext;
import com.as.client.asui.common.ItemNameResolver;
import com.as.client.asui.common.OrderPanel;
import com.as.common.BarcodeLine;
import com.as.common.BaseMessage;
import com.as.common.messages.AltUnitReportMessage;
import com.as.common.messages.UnitRelation;
import com.as.common.utils.CollectionUtils;
import com.as.common.utils.MathUtil;
import com.as.interfaces.ColumnLabels;
import com.as.interfaces.UiFiles.OrderTableListener;
import com.as.interfaces.cellRenderer.IndexRenderer;

import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.ComboBoxModel;

public final class AlternateUnitRelationModel implements OrderTableListener {
	private final DataService host;
	
	private final OrderPanel reportTable;
	/**
	 * The same Vector is handed to the table on every report; aggregateRows clears and refills it.
	 */
	private final Vector<BarcodeLine> rows;
	private String title;
	private final AmountFormatter formatter;
	
	private AltUnitReportMessage report;
	
	/**
	 * Width of the current layout: 4, 5 or 6 for report types 1 to 3, and 1 for any other type.
	 * getValueAt relies on it to tell which field a column holds.
	 */
	private int columnCount;
	private String[] columnNames;
	private Class[] columnClasses;
	
	public AlternateUnitRelationModel(DataService host, OrderPanel reportTable) {
		this.host = host;
		this.formatter = AppContext.getInstance().getAmountFormatter();
		this.reportTable = reportTable;
		// columnNames and columnClasses stay null until the first report arrives.
		this.reportTable.getTable().setTableListener(this);
		
		rows = new Vector<>();
	}

	@Override
	public void onReportChanged(BaseMessage message) {
		if (message instanceof AltUnitReportMessage) {
			this.report = (AltUnitReportMessage) message;

			title = "Alternate Unit Relation on " + report.getReportDate() + " in " + report.getAlternateUnit();
			
			// Rows are aggregated before the layout is chosen; both read the report type from the
			// report just stored.
			aggregateRows(report.getLines());
			
			switch (AmountFormatter.toInt(report.getReportType())) {
			case 1 : {
				columnNames = new String[] { "S.No.", ColumnLabels.getItemLabel(), "Qty", "Alt Qty (" + report.getAlternateUnit() + ")" };
				columnClasses = new Class[] { IndexRenderer.class, String.class, BigDecimal.class, BigDecimal.class };
				break;
			}
			case 2: {
				columnNames = new String[] { "S.No.", ColumnLabels.getItemLabel(), ColumnLabels.getInventoryLabel(), "Qty", "Alt Qty (" + report.getAlternateUnit() + ")" };
				columnClasses = new Class[] { IndexRenderer.class, String.class, String.class, BigDecimal.class, BigDecimal.class };
				break;
			}
			case 3: {
				columnNames = new String[] { "S.No.", ColumnLabels.getItemLabel(), ColumnLabels.getInventoryLabel(), ColumnLabels.getLocationLabel(),  "Qty", "Alt Qty (" + report.getAlternateUnit() + ")" };
				columnClasses = new Class[] { IndexRenderer.class, String.class, String.class, String.class, BigDecimal.class, BigDecimal.class };
				break;
			}
			default : {
				columnNames = new String[] { "S.No." };
				columnClasses = new Class[] { IndexRenderer.class };
				break;
			}
			}
			
			this.columnCount = columnNames.length;
			
			reportTable.getTable().setRows(rows);
		}
	}
	
	private void aggregateRows(Vector<BarcodeLine> lines) {
		HashMap<String, BarcodeLine> aggregateMap = new HashMap<>();
		
		// lines with the same key are merged by netting their quantities: a line reversed unlike
		// the kept one takes its quantity off
		for (BarcodeLine line : lines) {
			aggregateMap.merge(rowKey(line),
				line,
				(existing, incoming) -> {
					// The kept line is modified in place. E.g. a kept line of 10, not reversed,
					// merged with a reversed line of 3 gives 7, while two unreversed lines of 10
					// and 3 give 13.
					existing.setQuantity(incoming.isReversed() == existing.isReversed() ? MathUtil.add(existing.getQuantity(), incoming.getQuantity()) : MathUtil.subtract(existing.getQuantity(), incoming.getQuantity()));
					return existing;
				}
			);
		}
		
		// Alt quantity is quantity times alternate quantity divided by base quantity, negated like
		// the shown quantity for a reversed line. For example, 24 with a relation of 1 alternate
		// per 12 base gives 2. Without a matching relation it stays zero, and the result is rounded
		// to the item's quantity scale.
		for (BarcodeLine line : aggregateMap.values()) {
			final UnitRelation unitRelation = findUnitRelation(rowKey(line));

			BigDecimal altQty = BigDecimal.ZERO;

			if (unitRelation != null) {
				altQty = MathUtil.evaluate(line.isReversed() ? line.getQuantity().negate() : line.getQuantity(), "*", unitRelation.getAlternateQuantity(), "/", unitRelation.getBaseQuantity());
			}

			// Stored on the line itself so getValueAt can return it without recomputing it.
			line.getLocalData().put("ALT_QTY", formatter.round(host.getQuantityScale(line.getItemId()), altQty));
		}
		
		rows.clear();
		// HashMap iteration order is unspecified, so rows are not sorted by item.
		rows.addAll(aggregateMap.values());
	}
	
	private UnitRelation findUnitRelation(String key) {
		// Relations for the report's unit are fetched on each call, and the first one whose key
		// matches is used.
		final List<UnitRelation> relations = AppContext.getInstance().getUnitRelations(report.getUnitId());

		if (CollectionUtils.isNotEmpty(relations)) {
			for (UnitRelation unitRelation : relations) {
				if (key.equals(buildKey(unitRelation.getItemId(), unitRelation.getInventoryId(), unitRelation.getLocationId()))) {
					return unitRelation;
				}
			}
		}
		
		return null;
	}
	
	private String buildKey(long itemId, long inventoryId, long locationId) {
		// For item 5, inventory 7 and location 9, type 1 gives "5#", type 2 "5#7" and type 3
		// "5#7#9". Any other type gives an empty key, so every line merges into one row.
		switch (AmountFormatter.toInt(report.getReportType())) {
			case 1 : {
				return itemId + "#";
			}
			case 2: {
				return itemId + "#" + inventoryId;
			}
			case 3: {
				return itemId + "#" + inventoryId + "#" + locationId;
			}
			default : {
				return "";
			}
		}
	}
	
	private String rowKey(BarcodeLine barcodeLine) {
		return buildKey(barcodeLine.getItemId(), barcodeLine.getInventoryId(), barcodeLine.getLocationId());
	}
	
    @Override
    public boolean showTotalForColumn(int column) {
        // The last two columns of each layout are Qty and Alt Qty.
        return column == 0 || column >= columnCount - 2;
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
        return columnCount;		
	}

	@Override
	public String[] getColumnNames() {
        return columnNames;
	}
	
	@Override
	public Class getcolumnClass(int index){
	    return columnClasses[index];
	}
	
	@Override
	public Object getValueAt(int row, int column) {
		BarcodeLine line = rows.elementAt(row);

		// Column meaning depends on layout: with 4 columns, 2 is Qty and 3 is Alt Qty; with 5, 2
		// is inventory, 3 Qty, 4 Alt Qty; with 6, 2 is inventory, 3 location, 4 Qty and 5 Alt Qty.
		switch (column) {
		    case 0 : return row + 1;
		    case 1 : {
		    	return ItemNameResolver.getItemName(line.getItemId(), null);
		    }
		    case 2 : {
				switch (columnCount) {
			        // The shown quantity is negated for a reversed line and rounded to the item's
			        // quantity scale.
			        case 4 : return formatter.round(host.getQuantityScale(line.getItemId()), line.isReversed() ? line.getQuantity().negate() : line.getQuantity());
			        default: return AmountFormatter.getTypeName(line.getInventoryId(), false);
				}
		    }
		    case 3 : {
				switch (columnCount) {
					// ALT_QTY falls back to zero if aggregateRows has not stored it.
					case 4 : return line.getLocalData().getOrDefault("ALT_QTY", BigDecimal.ZERO);
			        case 5 : return formatter.round(host.getQuantityScale(line.getItemId()), line.isReversed() ? line.getQuantity().negate() : line.getQuantity());
			        default: return AmountFormatter.getStyleName(line.getLocationId(), false);
				}
			}
		    case 4 : {
		    	switch (columnCount) {
		            case 5 : return line.getLocalData().getOrDefault("ALT_QTY", BigDecimal.ZERO);
		            default: return formatter.round(host.getQuantityScale(line.getItemId()), line.isReversed() ? line.getQuantity().negate() : line.getQuantity());
		    	}
			}
		    case 5 : return line.getLocalData().getOrDefault("ALT_QTY", BigDecimal.ZERO);

			default : return "";
		}
	}

	@Override
	public void tableMouseClickedAction(MouseEvent mouseevent) {}

	@Override
	public void setTableAttributes() {
		// Sets the width bounds of the serial-number column.
		reportTable.getTable().setColumnWidth(0, 40, 100);
	}

	@Override
	public void refreshTable() {}

	@Override
	public String getReportTitle() {
		return title;
	}
	
	@Override
	public void onSelect(int index) {}

	@Override
	public void getAddBtnAction() {}

	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {}

	@Override
	public void onToggle(Boolean selected) {}
	
	@Override
	public ComboBoxModel getComboModel() {
		return null;
	}
	
	@Override
	public String getParentName() {
		return "";
	}

	@Override
	public void clearSelection() {}

}
