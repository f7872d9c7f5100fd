package com.as.interfaces.cellRenderer;

import com.as.interfaces.UiFiles.OrderTableListener;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/** Paints each cell in the background colour its model gives for that view row and column. */
public class CellColorRenderer extends DefaultTableCellRenderer {

    private final OrderTableListener model;

    public CellColorRenderer(OrderTableListener model) {
        this.model = model;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int col) {
        Component c = super.getTableCellRendererComponent(table, value, selected, focus, row, col);
        if (!selected) {
            Color color = model.getCellColor(row, col);
            c.setBackground(color == null ? table.getBackground() : color);
        }
        return c;
    }
}
