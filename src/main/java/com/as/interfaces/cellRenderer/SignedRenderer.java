/*
 * Gets its text and right alignment from AmountRenderer, then sets the foreground: red when the
 * number's decimal value is below zero, otherwise the table's usual foreground.
 */
package com.as.interfaces.cellRenderer;

import com.as.common.utils.MathUtil;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;

/** An amount renderer that shows negative amounts in red. */
public class SignedRenderer extends AmountRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int col) {
        Component c = super.getTableCellRendererComponent(table, value, selected, focus, row, col);
        // Selected cells keep the selection foreground that the superclass has already set.
        if (!selected) {
            c.setForeground(value instanceof Number && MathUtil.toDecimal(value).signum() < 0 ? Color.RED : table.getForeground());
        }
        return c;
    }
}
