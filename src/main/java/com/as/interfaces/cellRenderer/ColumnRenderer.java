package com.as.interfaces.cellRenderer;

import com.as.interfaces.UiFiles.OrderTableListener;

/** A column painted in the colours its model gives per cell. */
public class ColumnRenderer extends CellColorRenderer {

    public ColumnRenderer(OrderTableListener model) {
        super(model);
    }
}
