package com.as.interfaces.cellRenderer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/** The serial-number column: models give IndexRenderer.class as its column class, and it shows the 1-based row number. */
public class IndexRenderer extends DefaultTableCellRenderer {

    public IndexRenderer() {
        setHorizontalAlignment(SwingConstants.CENTER);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int col) {
        return super.getTableCellRendererComponent(table, row + 1, selected, focus, row, col);
    }
}
