package com.as.client.asui.common;

import java.math.BigDecimal;

/** Converts label sizes in millimetres to the dots (pixels) of a 203 dpi label printer, 8 per mm. */
public final class UnitConverter {

    public static final int PX_PER_MM = 8;
    private static final UnitConverter INSTANCE = new UnitConverter();

    public static UnitConverter getInstance() { return INSTANCE; }

    public BigDecimal toPixels(BigDecimal mm) { return AmountFormatter.toDecimal(mm).multiply(BigDecimal.valueOf(PX_PER_MM)); }
}
