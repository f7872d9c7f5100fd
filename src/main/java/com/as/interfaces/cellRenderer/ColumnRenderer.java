package com.as.interfaces.cellRenderer;

import com.as.interfaces.UiFiles.OrderTableListener;
import javax.swing.JTable;

/** A column painted in the colours its model gives per cell of its own (model) rows. */
public class ColumnRenderer extends CellColorRenderer {

    public ColumnRenderer(OrderTableListener model) {
        super(model);
    }

    @Override
    protected int modelRow(JTable table, int row) {
        return table.convertRowIndexToModel(row);
    }
}
