/*
 * Table model that turns any list of objects into rows by reflection. show reads every non-static
 * field of each line and of its superclasses, spreads Map-valued fields into one cell per key,
 * drops empty cells and grows the column list in first-seen order. onMessage takes the title and
 * lines from a TabularReportMessage or an OrderDetailRequest. getValueAt then reads cells by
 * column name and shows an empty string where a row lacks that column. Each message replaces both
 * the rows and the columns.
 */
package com.reports.finance;

import com.as.client.asui.common.AmountFormatter;
import com.as.client.asui.common.OrderPanel;
import com.as.common.BaseMessage;
import com.as.common.messages.OrderDetailRequest;
import com.as.common.messages.TabularReportMessage;

import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Rows under a title, in their plainest form: the rows of a TabularReportMessage (the item
 * tracking's detail tabular report) or the lines of a lot track (LJC_DETAIL), one column per field
 * (and per entry of a row's map fields) that any row fills.
 */
public final class TabularReportModel implements com.as.interfaces.UiFiles.OrderTableListener {

    private final OrderPanel panel;
    private final Vector<Map<String, Object>> rows = new Vector<>();
    private final List<String> columns = new ArrayList<>();
    private String title = "";

    public TabularReportModel(OrderPanel panel) {
        this.panel = panel;
        // The table reads its column names, values and rows through this listener.
        this.panel.getTable().setTableListener(this);
    }

    @Override
    public void onMessage(BaseMessage m) {
        if (m instanceof TabularReportMessage t) {
            show(t.getTitle(), t.getRows());
        } else if (m instanceof OrderDetailRequest r) {
            show("Lot Track", r.getLines());
        }
    }

    private void show(String title, Collection<?> lines) {
        this.title = title;
        // Rows and columns are cleared first, so a message with different fields leaves no stale
        // columns; a null line list gives an empty table.
        rows.clear();
        columns.clear();
        for (Object line : lines == null ? List.of() : lines) {
            Map<String, Object> cells = new LinkedHashMap<>();
            // The walk runs from the concrete class up to Object, so inherited fields are
            // included. A subclass field and a superclass field of the same name share one key,
            // and the superclass value, put later, replaces the first one in the LinkedHashMap.
            for (Class<?> c = line.getClass(); c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(f.getModifiers())) {
                        f.setAccessible(true);
                        Object value;
                        try {
                            value = f.get(line);
                        } catch (IllegalAccessException e) {
                            throw new IllegalStateException(e);
                        }
                        if (value instanceof Map<?, ?> map) {
                            // Map keys become column names through String.valueOf, so a null key
                            // becomes the column "null". A map key equal to a field name
                            // overwrites that field's cell.
                            map.forEach((k, v) -> cells.put(String.valueOf(k), v));
                        } else {
                            cells.put(f.getName(), value);
                        }
                    }
                }
            }
            // Null, the empty string, numeric zero and false are dropped. A field that is zero in
            // every row therefore gets no column, and a 0.0 quantity in one row shows as empty
            // through getValueAt.
            cells.values().removeIf(v -> v == null || "".equals(v) || v instanceof Number n && n.doubleValue() == 0 || Boolean.FALSE.equals(v));
            // Columns keep the order in which keys first appear across all rows.
            cells.keySet().stream().filter(k -> !columns.contains(k)).forEach(columns::add);
            rows.add(cells);
        }
        panel.setTitle(title);
        // The structure change is flagged because the column set may differ from the one of the
        // last message.
        panel.getTable().setStructureChanged(true);
        panel.getTable().setRows(rows);
    }

    @Override
    public String[] getColumnNames() {
        return columns.toArray(new String[0]);
    }

    @Override
    public int getVisibleColumnCount() {
        return columns.size();
    }

    @Override
    public Class getcolumnClass(int column) {
        return Object.class;
    }

    @Override
    public Object getValueAt(int row, int column) {
        // A row without the column's key yields an empty string rather than null.
        Object value = rows.elementAt(row).getOrDefault(columns.get(column), "");
        // Date cells are formatted for display; all other values are returned as stored.
        return value instanceof Date d ? AmountFormatter.formatDate(d) : value;
    }

    @Override
    public boolean showTotalForColumn(int column) {
        return false;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
    }

    @Override
    public Vector getRows() {
        return rows;
    }

    @Override
    public void tableMouseClickedAction(MouseEvent e) {
    }

    @Override
    public void setTableAttributes() {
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
        return getClass().getName();
    }

    @Override
    public void getAddBtnAction() {
    }
}
