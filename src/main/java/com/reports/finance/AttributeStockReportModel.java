/*
 * Feeds an OrderPanel table with the attribute-wise stock report. Each row is an item that has
 * attribute values, and the columns are four fixed ones plus one per configured attribute column.
 * The model registers itself as the table's listener, loads rows at construction, and reloads them
 * on refreshTable or when an ItemMaster message arrives. Attribute cells are matched to attributes
 * by the column's header text.
 */
package com.reports.finance;

import adcnumberformatter.AdcNumberFormatter;

import com.as.client.asui.common.AppContext;
import com.as.client.asui.common.ClientData;
import com.as.client.asui.common.OrderPanel;
import com.as.common.BaseMessage;
import com.as.common.messages.FlagSelection;
import com.as.common.messages.ItemAttributeValue;
import com.as.common.messages.ItemMaster;
import com.as.interfaces.UiFiles.OrderTableListener;
import com.as.interfaces.cellRenderer.IndexRenderer;

import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.Vector;

import javax.swing.ComboBoxModel;

public final class AttributeStockReportModel implements OrderTableListener {

    private OrderPanel view;
    private DataService session;
    /**
     * The same Vector is kept and cleared on each reload, then passed to the table again through
     * setRows.
     */
    private Vector rows;
    private String title;//summary-title to appear at the view

    public AttributeStockReportModel(DataService session, OrderPanel view) {
        this.view = view;
        this.session = session;
        AppContext.getInstance().checkSession();
        title = "Attributes Wise Stock Report";
        this.view.getTable().setTableListener(this);
        reloadRows();
    }

    /**
     * Keys of the item-attribute map are cast to Long and looked up among the application's items.
     * Items that are not found are skipped, so the row count can be smaller than the map size.
     */
    private void reloadRows() {
        if (rows == null) {
            rows = new Vector();
        } else {
            rows.clear();
        }

        for (Object key : ClientData.getInstance().getItemAttributes().keySet()) {
            long itemId = (Long) key;
            ItemMaster item = (ItemMaster) AppContext.getInstance().getItems().get(itemId);
            if (item != null) {
                rows.add(item);
            }
        }

        this.view.getTable().setRows(rows);
    }

    @Override
    public void setPageSize(int pageSize) {
    }

    @Override
    public void setHighlighted(Boolean highlighted) {
    }

    @Override
    public void updateSummary() {
    }

    @Override
    public ComboBoxModel getFilterModel() {
        return null;
    }

    @Override
    public void onMessage(BaseMessage message) {
        if (message instanceof ItemMaster) {
            reloadRows();
        }
    }

    @Override
    public boolean showTotalForColumn(int columnIndex) {
        // The serial column (row count) and the closing quantity get a total.
        if (columnIndex == 0 || columnIndex == 3) {
            return true;
        }
        return false;
    }

    /**
     * The result has four more names than there are attribute columns. With attribute columns
     * Color and Size it is S.No, Group, Item, C/Qty, Color, Size: six entries, matching
     * getVisibleColumnCount.
     */
    @Override
    public String[] getColumnNames() {
        Vector attributes = ClientData.getInstance().getAttributeColumns();
        String names[] = new String[attributes.size() + 4];
        names[0] = "S.No";//not editable index column identifier for each row.
        names[1] = "Group";
        names[2] = "Item";
        names[3] = "C/Qty";
        if (attributes.size() > 0) {
            for (int r = 0; r < attributes.size(); r++) {
                names[r + 4] = ((FlagSelection) attributes.elementAt(r)).getName();
            }
        }
        return names;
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
        return 4 + ClientData.getInstance().getAttributeColumns().size();
    }

    /**
     * Column 0 reports IndexRenderer, column 3 BigDecimal, and every other index within range
     * String, with one String slot per attribute column.
     */
    @Override
    public Class getcolumnClass(int col) {
        Class classes[] = null;
        try {
            Vector attributes = ClientData.getInstance().getAttributeColumns();
            classes = new Class[attributes.size() + 4];
            classes[0] = IndexRenderer.class;//just create serial no
            classes[1] = String.class;
            classes[2] = String.class;
            classes[3] = BigDecimal.class;
            for (int d = 0; d < attributes.size(); d++) {
                classes[d + 4] = String.class;
            }
            return classes[col];
        } catch (Exception e) {
            System.out.println("");
        }
        return classes[col - 1];
    }

    @Override
    public Object getValueAt(int row, int col) {
        ItemMaster item = (ItemMaster) rows.elementAt(row);
        if (item == null) {
            return "";
        }
        switch (col) {
            case 0:
                // Serial numbers are 1-based, so row index 0 shows 1.
                return (row + 1);
            case 1:
                // Falls back to the numeric group id as text when the session has no group for it.
                if (session.getItemGroup(item.getGroupId()) != null) {
                    return session.getItemGroup(item.getGroupId()).getName();
                }
                return "" + item.getGroupId();
            case 2:
                return item.getName();
            case 3:
                AppContext.getInstance().checkSession();
                // Closing quantity is rounded by the default number formatter, and this column
                // also gets a total.
                return AdcNumberFormatter.getDefault().round(item.getClosingQty());
            default:
                return getCellText(item.getId(), col);
        }
    }

    @Override
    public void tableMouseClickedAction(MouseEvent me) {
    }

    @Override
    public void setTableAttributes() {
        this.view.getTable().setColumnWidth(0, 45, 45);
    }

    @Override
    public void refreshTable() {
        reloadRows();
    }

    @Override
    public String getReportTitle() {
        return title;
    }

    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
    }

    @Override
    public String getParentName() {
        return "com.as.finance.AttributeWiseStockReportClass";
    }

    @Override
    public void getAddBtnAction() {
    }

    /**
     * The model index is converted to the view index, because JTable returns -1 for a column not
     * shown. The header text is then read and the attribute found by that name. The item's values
     * are scanned for a matching attribute id. A missing id, a hidden column, no match or an
     * exception all give an empty string. Renaming a header therefore stops the lookup from
     * matching.
     */
    private String getCellText(long itemId, int cellIndex) {
        try {
            if (itemId > 0) {
                Vector attributeValues = (Vector) ClientData.getInstance().getItemAttributes().get(itemId);
                int col = view.getTable().getTable().convertColumnIndexToView(cellIndex);
                if (col == -1) {
                    return "";//hide
                }
                String columnName = view.getTable().getTable().getColumnModel().getColumn(col).getHeaderValue().toString();
                FlagSelection attribute = (FlagSelection) ClientData.getInstance().getAttributesByName().get(columnName);
                for (int c = 0; c < attributeValues.size(); c++) {
                    ItemAttributeValue value = (ItemAttributeValue) attributeValues.elementAt(c);
                    if (attribute.getAttributeId() == value.getAttributeId()) {
                        return value.getValue();
                    }
                }
            }
            return "";
        } catch (Exception e) {
            System.out.println("");
        }
        return "";
    }
}
