/*
 * Shows a table of row objects that a SelectionListener describes, or, with no listener, a
 * two-column list of flag choices. Under the table sits an optional totals row, and a right-click
 * popup carries the flag actions. setTableListener marks the structure as stale, and the next
 * setRows rebuilds the columns and lets the listener reapply its column attributes. Sorting, the
 * row models, the totals and the selection getters all share the fields rows, names and source.
 * The selection getters turn view indexes back into indexes into rows, so callers get the objects
 * they handed in.
 */
package com.as.client.asui.common;

import com.as.common.messages.FlagSelection;
import com.as.interfaces.ReportActionListener;
import com.as.interfaces.UiFiles.SelectionListener;
import com.as.interfaces.cellRenderer.IndexRenderer;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

/** Table panel of the report and voucher windows: a SelectionListener's rows with a totals row, renderers, sorting, row-object selection and a popup menu. */
public class OrderTable extends JPanel {

    /**
     * Two values of the same Comparable class compare naturally, so Integer 10 sorts after 9.
     * Mixed or non-comparable values compare by their string forms, so Integer 10 against String
     * "9" puts "10" first.
     */
    private static final Comparator<Object> ORDER = (a, b) -> a instanceof Comparable && a.getClass() == b.getClass()
            ? ((Comparable) a).compareTo(b) : String.valueOf(a).compareTo(String.valueOf(b));
    private SelectionListener source;
    private ReportActionListener actions;
    private Vector rows = new Vector();
    private String[] names = new String[0];
    /**
     * structureChanged forces the next setRows to rebuild the columns even when the column names
     * are unchanged.
     */
    private boolean showTotals = true, editable = true, structureChanged;
    private final Rows model = new Rows();
    private final JTable table = new JTable(model) {
        /** A right-click selects the row under it before the popup shows. */
        @Override
        public Point getPopupLocation(MouseEvent e) {
            // A popup opened from the keyboard has no mouse event, so the row stays -1 and the
            // selection is left alone.
            int row = e == null ? -1 : rowAtPoint(e.getPoint());
            if (row >= 0 && !isRowSelected(row)) {
                setRowSelectionInterval(row, row);
            }
            // Returning null lets Swing place the popup at its default location, the mouse
            // position.
            return null;
        }
    };
    private final Totals totalsModel = new Totals();
    /**
     * The totals table shares the main table's column model, so its widths and column order follow
     * every resize or drag of the header.
     */
    private final JTable totals = new JTable(totalsModel, table.getColumnModel()) {
        @Override
        public Dimension getPreferredSize() {
            return new Dimension(getColumnModel().getTotalColumnWidth(), getRowHeight());
        }

        /** The totals row shares the columns' widths but not the models' row renderers. */
        @Override
        public TableCellRenderer getCellRenderer(int row, int column) {
            // Sums (BigDecimal) and row counts (Integer) are Numbers, so they get the
            // right-aligned number renderer; labels get the plain one.
            return getDefaultRenderer(getValueAt(row, column) instanceof Number ? Number.class : Object.class);
        }
    };
    private final JScrollPane footer = new JScrollPane(totals, JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    private final JPopupMenu popup = new JPopupMenu() {
        @Override
        public void show(Component invoker, int x, int y) {
            if (getComponentCount() > 0) {
                super.show(invoker, x, y);
            }
        }
    };

    public OrderTable() {
        super(new BorderLayout());
        JScrollPane pane = new JScrollPane(table);
        // The footer has no scrollbars, so it copies only the main viewport's horizontal offset to
        // keep each total under its column.
        pane.getViewport().addChangeListener(e -> footer.getViewport().setViewPosition(new Point(pane.getViewport().getViewPosition().x, 0)));
        totals.setTableHeader(null);
        totals.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        totals.setFocusable(false);
        totals.setRowSelectionAllowed(false);
        // The footer is one totals row high, plus 3 pixels for the scroll pane border.
        footer.setPreferredSize(new Dimension(0, totals.getRowHeight() + 3));
        footer.setVisible(false);
        add(pane);
        add(footer, BorderLayout.SOUTH);
        // useToString false hands the raw cell values to ORDER, instead of the strings the default
        // sorter would compare.
        table.setRowSorter(new TableRowSorter<>(model) {
            @Override
            public Comparator<?> getComparator(int column) {
                return ORDER;
            }

            @Override
            protected boolean useToString(int column) {
                return false;
            }
        });
        table.setComponentPopupMenu(popup);
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (source != null) {
                    source.tableMouseClickedAction(e);
                }
            }
        });
    }

    public void setTableListener(SelectionListener listener) {
        SelectionListener old = source;
        source = listener;
        // The new listener may define other columns, so the next setRows rebuilds them whatever
        // the names turn out to be.
        structureChanged = true;
        firePropertyChange("listener", old, listener);
    }

    public SelectionListener getListener() {
        return source;
    }

    public void removeListener(SelectionListener listener) {
        // A different listener that is no longer installed is ignored. Clearing the rows falls
        // back to the "Name"/"Select" columns, which forces a structure change.
        if (source == listener) {
            source = null;
            clearRows();
        }
    }

    public void addReportActionListener(ReportActionListener listener) {
        // The menu is built only on the first call. Later calls just swap the listener, and the
        // menu lambdas read the actions field when clicked, so they reach the newest one.
        if (actions == null) {
            JMenu flags = new JMenu("Flag");
            for (Object flag : AppContext.getInstance().getList("Flags")) {
                flags.add(((FlagSelection) flag).getName()).addActionListener(e -> actions.performAction((FlagSelection) flag));
            }
            // The "Flag" submenu is added only when the "Flags" list has entries. "Remove Flag" is
            // always added.
            if (flags.getItemCount() > 0) {
                popup.add(flags);
            }
            JMenuItem item = new JMenuItem("Remove Flag");
            item.addActionListener(e -> actions.removeFlag());
            popup.add(item);
        }
        actions = listener;
    }

    public void setRows(Vector rows) {
        // A pending edit is cancelled before the rows are swapped, so its value is not written
        // into a new row at the old index.
        if (table.isEditing()) {
            table.getCellEditor().cancelCellEditing();
        }
        // The caller's vector itself is kept, so later changes to it appear after refresh(). A
        // null becomes an empty list.
        this.rows = rows == null ? new Vector() : rows;
        String[] columns = columnNames();
        if (structureChanged || !Arrays.equals(columns, names)) {
            names = columns;
            structureChanged = false;
            // A structure change makes JTable recreate its columns, which drops widths and
            // renderers, so the listener must set them again through setTableAttributes.
            model.fireTableStructureChanged();
            if (source != null) {
                source.setTableAttributes();
            }
        } else {
            model.fireTableDataChanged();
        }
        refreshTotals();
        firePropertyChange("rows", null, this.rows);
    }

    public void clearRows() { setRows(new Vector()); }

    private String[] columnNames() {
        if (source == null) {
            return new String[] {"Name", "Select"};
        }
        String[] all = source.getColumnNames();
        // The visible count sets the column count. Missing or null names are padded with "", so
        // visible 4 with 3 names gives a blank fourth header.
        String[] visible = new String[source.getVisibleColumnCount()];
        for (int i = 0; i < visible.length; i++) {
            visible[i] = i < all.length && all[i] != null ? all[i] : "";
        }
        return visible;
    }

    public void refresh() {
        model.fireTableDataChanged();
        refreshTotals();
    }

    public void setStructureChanged(boolean changed) {
        structureChanged = changed;
    }

    public Vector getRows() { return rows; }

    public Vector getDisplayedRows() {
        Vector shown = new Vector();
        for (int i = 0; i < table.getRowCount(); i++) {
            // Rows are returned in view order, after sorting, each mapped back to its model index.
            shown.add(rows.get(table.convertRowIndexToModel(i)));
        }
        return shown;
    }

    public int getSelectedRow() {
        int row = table.getSelectedRow();
        return row < 0 ? -1 : table.convertRowIndexToModel(row);
    }

    public Vector getSelectedRows() {
        Vector selected = new Vector();
        for (int row : table.getSelectedRows()) {
            selected.add(rows.get(table.convertRowIndexToModel(row)));
        }
        return selected;
    }

    public void resetSelection() {
        table.clearSelection();
    }

    public void setTotalsEnabled(boolean enabled) {
        showTotals = enabled;
        refreshTotals();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setColumnWidth(int column, int width, int max) {
        if (column < table.getColumnCount()) {
            TableColumn c = table.getColumnModel().getColumn(column);
            c.setPreferredWidth(width);
            // A max of zero or less leaves the column's maximum width as it is.
            if (max > 0) {
                c.setMaxWidth(max);
            }
        }
    }

    public void setColumnRenderer(int column, TableCellRenderer renderer) {
        if (column < table.getColumnCount()) {
            table.getColumnModel().getColumn(column).setCellRenderer(renderer);
        }
    }

    public JTable getTable() { return table; }
    public JPopupMenu getPopupMenu() { return popup; }

    @Override
    public void setToolTipText(String text) {
        table.setToolTipText(text);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        table.setEnabled(enabled);
    }

    private void refreshTotals() {
        boolean any = false;
        // The footer shows only when totals are enabled and at least one column asks for a total.
        for (int c = 0; c < names.length; c++) {
            any |= source != null && source.showTotalForColumn(c);
        }
        footer.setVisible(showTotals && any);
        // Firing a data change makes the totals table recompute every cell through total(c), so
        // sums always reflect the current rows.
        totalsModel.fireTableDataChanged();
        revalidate();
    }

    /** The total of a column (the row count under a serial or text column), worked out when the totals row is shown: a model may fill its cells after handing over its rows. */
    private Object total(int c) {
        boolean total = source != null && source.showTotalForColumn(c);
        // With three rows, a serial or text column shows 3, other total columns show their sum,
        // column 0 without a total shows "Total", and the rest are blank.
        return !total ? (c == 0 ? "Total" : "") : IndexRenderer.class.equals(source.getcolumnClass(c)) || String.class.equals(source.getcolumnClass(c)) ? rows.size() : sum(c);
    }

    private BigDecimal sum(int column) {
        BigDecimal sum = BigDecimal.ZERO;
        for (int r = 0; r < rows.size(); r++) {
            // Values are read by model index, so sorting does not affect the sum.
            Object v = source.getValueAt(r, column);
            try {
                // Grouping commas are removed before parsing, so "1,250.50" adds 1250.50. Blank,
                // null or other non-numeric cells throw and are skipped.
                sum = sum.add(v instanceof BigDecimal b ? b : new BigDecimal(String.valueOf(v).replace(",", "").trim()));
            } catch (NumberFormatException e) {
                continue;
            }
        }
        return sum;
    }

    private final class Rows extends AbstractTableModel {

        @Override
        public int getRowCount() {
            return rows.size();
        }

        @Override
        public int getColumnCount() {
            return names.length;
        }

        @Override
        public String getColumnName(int column) {
            return names[column];
        }

        @Override
        public Class<?> getColumnClass(int column) {
            Class<?> type = source == null ? (column == 1 ? Boolean.class : Object.class) : source.getcolumnClass(column);
            // Only Boolean columns keep their class, which gives them checkbox rendering and
            // editing. Every other column is treated as Object unless setColumnRenderer gives it a
            // renderer.
            return Boolean.class.equals(type) ? Boolean.class : Object.class;
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            // setEditable(false) overrides the listener. Without a listener only the "Select"
            // checkbox column can be edited.
            return editable && (source == null ? column == 1 : source.isCellEditable(row, column));
        }

        @Override
        public Object getValueAt(int row, int column) {
            if (source != null) {
                return source.getValueAt(row, column);
            }
            // Without a listener every row must be a FlagSelection.
            FlagSelection flag = (FlagSelection) rows.get(row);
            return column == 0 ? flag.getName() : flag.isSelected();
        }

        @Override
        public void setValueAt(Object value, int row, int column) {
            if (source != null) {
                source.setValueAt(value, row, column);
            } else {
                ((FlagSelection) rows.get(row)).setSelected((Boolean) value);
            }
            fireTableRowsUpdated(row, row);
            // An edit can change a summed value, so the totals are recomputed.
            refreshTotals();
        }
    }

    private final class Totals extends AbstractTableModel {

        @Override
        public int getRowCount() {
            return 1;
        }

        @Override
        public int getColumnCount() {
            return names.length;
        }

        @Override
        public Object getValueAt(int row, int column) {
            // The bound check keeps a stale column index from reaching total() while the column
            // model is being rebuilt.
            return column < names.length ? total(column) : "";
        }
    }
}
