package com.as.interfaces.cellRenderer;

import com.as.client.asui.common.ColorHelper;
import com.as.common.messages.ToolTipMessage;
import com.as.interfaces.UiFiles.OrderTableListener;

import java.awt.Color;
import java.awt.Component;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/** Paints each cell in the background colour its model gives for that view row and column, with the model's tooltip for that colour. */
public class CellColorRenderer extends DefaultTableCellRenderer {

    private final OrderTableListener model;

    public CellColorRenderer(OrderTableListener model) {
        this.model = model;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int col) {
        Component c = super.getTableCellRendererComponent(table, value, selected, focus, row, col);
        Color color = model.getCellColor(modelRow(table, row), col);
        if (!selected) {
            c.setBackground(color == null ? table.getBackground() : color);
        }
        setToolTipText(null);
        for (Object tip : model.getToolTipForColor() == null ? List.of() : model.getToolTipForColor()) {
            if (tip instanceof ToolTipMessage t && color != null && t.getColumn() == table.convertColumnIndexToModel(col)
                    && ColorHelper.toColorCode(color).equals(t.getColorCode())) {
                setToolTipText(t.getText());
            }
        }
        return c;
    }

    /** The row the model is asked about: the view row, unless the model indexes its own rows. */
    protected int modelRow(JTable table, int row) {
        return row;
    }
}
