/*
 * Centres every cell and formats Date values with a new formatter on each call; null shows blank
 * and any other value shows its toString.
 */
package com.as.interfaces.cellRenderer;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/** Shows dates as dd/MM/yyyy, centred; other values as their text. */
public class DateRenderer extends DefaultTableCellRenderer {

    public DateRenderer() {
        setHorizontalAlignment(SwingConstants.CENTER);
    }

    @Override
    protected void setValue(Object value) {
        setText(value instanceof Date d ? new SimpleDateFormat("dd/MM/yyyy").format(d) : value == null ? "" : value.toString());
    }
}
