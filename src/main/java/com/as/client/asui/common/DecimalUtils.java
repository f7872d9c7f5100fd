package com.as.client.asui.common;

import java.math.BigDecimal;

/** Decimal comparisons with null counted as zero. */
public class DecimalUtils {

    public static int compare(BigDecimal a, BigDecimal b) {
        return AmountFormatter.compare(a, b);
    }
}
