package com.as.interfaces.cellRenderer;

import adcnumberformatter.AdcNumberFormatter;
import com.as.common.utils.MathUtil;

import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/** Shows amounts right-aligned with thousands separators, rounded to the company's decimals (whole numbers stay whole); text as it is. */
public class AmountRenderer extends DefaultTableCellRenderer {

    public AmountRenderer() {
        setHorizontalAlignment(SwingConstants.RIGHT);
    }

    @Override
    protected void setValue(Object value) {
        setText(value instanceof Long || value instanceof Integer ? NumberFormat.getIntegerInstance(Locale.ENGLISH).format(value)
                : value instanceof Number ? AdcNumberFormatter.getDefault().format(MathUtil.toDecimal(value))
                : value == null ? "" : value.toString());
    }
}
