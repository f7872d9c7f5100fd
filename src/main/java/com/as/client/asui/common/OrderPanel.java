/*
 * A report panel around an OrderTable, whose listener, when it is an OrderTableListener, drives
 * the filter combo, the Show button and the option check box. When the table reports a new
 * listener, the combo is reloaded from the first combo model the listener offers. Show and the
 * check box pass the choice to every callback of the matching kind. Print either hands the choice
 * of rows to the model's own print method or previews the table as shown. showProgress sets a wait
 * cursor that stays until the table fires its "rows" change.
 */
package com.as.client.asui.common;

import com.as.financeprint.PrintPreview;
import com.as.interfaces.UiFiles.OrderTableListener;
import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Supplier;
import java.util.stream.Stream;
import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;

/** Report panel: a titled OrderTable with the model's filter combo and report button, an option check box, and Add, Refresh and Print buttons. */
public class OrderPanel extends JPanel {

    private final OrderTable table = new OrderTable();
    private final JComboBox combo = new JComboBox();
    private final JButton reportButton = new JButton("Show");
    /**
     * The box hides itself whenever its text is empty, so it appears only once a label is given.
     */
    private final JCheckBox check = new JCheckBox() {
        @Override
        public void setText(String text) {
            super.setText(text);
            setVisible(text != null && !text.isEmpty());
        }
    };
    private final JPanel header = new JPanel(new FlowLayout(FlowLayout.LEFT));
    private final JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));

    public OrderPanel() {
        super(new BorderLayout());
        JButton add = new JButton("Add"), refresh = new JButton("Refresh"), print = new JButton("Print");
        header.add(combo);
        header.add(reportButton);
        header.add(check);
        buttons.add(add);
        buttons.add(refresh);
        buttons.add(print);
        add(header, BorderLayout.NORTH);
        add(table);
        add(buttons, BorderLayout.SOUTH);
        check.setVisible(false);
        loadFilter();
        // A new listener on the table can bring a new filter model, so the combo is rebuilt.
        table.addPropertyChangeListener("listener", e -> loadFilter());
        // New rows clear the wait cursor set by showProgress.
        table.addPropertyChangeListener("rows", e -> setCursor(null));
        reportButton.addActionListener(e -> choose(model(), combo.getSelectedIndex()));
        check.addActionListener(e -> toggle(model(), check.isSelected()));
        add.addActionListener(e -> {
            if (table.getListener() != null) {
                table.getListener().getAddBtnAction();
            }
        });
        refresh.addActionListener(e -> refresh());
        print.addActionListener(e -> print());
    }

    private OrderTableListener model() {
        return table.getListener() instanceof OrderTableListener m ? m : null;
    }

    private void loadFilter() {
        OrderTableListener m = model();
        // The first non-null model from these six getters, in this order, becomes the filter. When
        // there is none, the combo and the Show button are hidden.
        ComboBoxModel filter = m == null ? null : Stream.<Supplier<ComboBoxModel>>of(m::getComboBoxModel, m::getComboModel,
                m::getFilterModel, m::getReportNames, m::getReportTypes, m::getSummaryOptions)
                .map(Supplier::get).filter(Objects::nonNull).findFirst().orElse(null);
        combo.setModel(filter == null ? new DefaultComboBoxModel() : filter);
        combo.setVisible(filter != null);
        reportButton.setVisible(filter != null);
        // Models that implement their own setBalanceOnly get the "Balance Only" label, which makes
        // the check box visible.
        if (overrides("setBalanceOnly", Boolean.class)) {
            getBalanceCheckBox();
        }
    }

    /** Whether the model has its own form of that panel callback. */
    private boolean overrides(String callback, Class<?> parameter) {
        try {
            // A method inherited unchanged from OrderTableListener reports the interface as its
            // declaring class, so only a model's own method counts. A missing method counts as no
            // override.
            return model() != null && model().getClass().getMethod(callback, parameter).getDeclaringClass() != OrderTableListener.class;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    /**
     * A negative index (an empty combo) calls nothing. Otherwise the index goes to each index
     * callback in this order.
     */
    private static void choose(OrderTableListener m, int index) {
        if (m != null && index >= 0) {
            m.onColumnChanged(index);
            m.onSelect(index);
            m.runAction(index);
            m.onIndexChanged(index);
            m.onRowSelected(index);
            m.onRowIndexChanged(index);
            m.setPageSize(index);
            m.setPageIndex(index);
            m.openReport(index);
            m.runReport(index);
            m.handleOption(index);
        }
    }

    /**
     * The check state goes to each toggle callback in this order, then the table is refreshed.
     */
    private void toggle(OrderTableListener m, Boolean selected) {
        if (m != null) {
            m.onToggle(selected);
            m.onFlag(selected);
            m.onOpeningBalanceToggled(selected);
            m.onToggleAll(selected);
            m.setHighlighted(selected);
            m.onFlagChanged(selected);
            m.setBalanceOnly(selected);
            m.setEnabledState(selected);
            m.loadRows(selected);
            m.onRefresh(selected);
            table.refresh();
        }
    }

    public void refresh() {
        if (table.getListener() != null) {
            table.getListener().refreshTable();
        }
    }

    /** Offers the model's own print types (0 all rows, 1 the selected rows), else previews the rows as shown. */
    private void print() {
        if (overrides("print", int.class)) {
            // The closed dialog returns -1. "All Rows" gives 0 and "Selected Rows" gives 1.
            int type = JOptionPane.showOptionDialog(this, "Print which rows?", "Print", JOptionPane.DEFAULT_OPTION,
                    JOptionPane.QUESTION_MESSAGE, null, new String[] {"All Rows", "Selected Rows"}, "All Rows");
            if (type >= 0) {
                model().print(type);
            }
            return;
        }
        // The title comes from the border set by setTitle, or "Report" when none is set.
        preview(getBorder() instanceof TitledBorder t ? t.getTitle() : "Report", false);
    }

    /** A print preview of the rows as shown, or of the selected ones only, under that title. */
    public void preview(String title, boolean selectedOnly) {
        JTable shown = table.getTable();
        String[] header = new String[shown.getColumnCount()];
        List<Object[]> rows = new ArrayList<>();
        for (int c = 0; c < header.length; c++) {
            header[c] = shown.getColumnName(c);
        }
        // Rows and columns are read in view order, so the preview matches the table's current
        // sorting and column order.
        for (int r = 0; r < shown.getRowCount(); r++) {
            if (selectedOnly && !shown.isRowSelected(r)) {
                continue;
            }
            Object[] row = new Object[header.length];
            for (int c = 0; c < header.length; c++) {
                row[c] = shown.getValueAt(r, c);
            }
            rows.add(row);
        }
        new PrintPreview(title).table(header, rows).show();
    }

    public OrderTable getTable() { return table; }

    public void setTitle(String title) {
        setBorder(BorderFactory.createTitledBorder(title));
    }

    public JCheckBox getOptionCheckBox() { return check; }

    public JCheckBox getBalanceCheckBox() {
        // A label that is already set is kept. Only an empty box gets "Balance Only".
        if (check.getText().isEmpty()) {
            check.setText("Balance Only");
        }
        return check;
    }

    public JButton getReportButton() { return reportButton; }
    public JComponent getButtonPanel() { return buttons; }
    public JComponent getHeaderPanel() { return header; }

    /**
     * The table's next "rows" change resets this cursor.
     */
    public void showProgress() {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }
}
