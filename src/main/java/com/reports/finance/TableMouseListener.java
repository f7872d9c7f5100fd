package com.reports.finance;

import com.as.interfaces.UiFiles.OrderTableListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Hands the clicks on a report table to its model's tableMouseClickedAction. */
final class TableMouseListener extends MouseAdapter {

    private final OrderTableListener model;

    TableMouseListener(OrderTableListener model) {
        this.model = model;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        model.tableMouseClickedAction(e);
    }
}
