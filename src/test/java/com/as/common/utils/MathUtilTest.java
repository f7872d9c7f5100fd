/*
 * Checks the decimal helpers that accept strings, numbers and null alike: null and unparseable
 * text count as zero, and division by zero, or by null, gives zero instead of throwing.
 */
package com.as.common.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

class MathUtilTest {

    /**
     * compareTo ignores scale, so 2.5 and 2.50 count as equal where equals would not.
     */
    private static void same(String expected, BigDecimal actual) {
        assertEquals(0, new BigDecimal(expected).compareTo(actual), expected + " vs " + actual);
    }

    @Test
    void sumsMixedValuesWithNullAsZero() {
        // 100.50 + 50.75 + 0 for the null = 151.25.
        same("151.25", MathUtil.add("100.50", new BigDecimal("50.75"), null));
        same("7", MathUtil.add(3, 4L));
        same("120", MathUtil.evaluate(new BigDecimal("100"), "+", 50, "-", "30"));
        same("2", MathUtil.evaluate(24, "*", 1, "/", 12));
        same("2.5", MathUtil.subtract(1000.0, new BigDecimal("997.50")));
        same("0", MathUtil.toDecimal("abc"));
        assertTrue(MathUtil.isZero(null));
        assertTrue(MathUtil.isNonZero(new BigDecimal("0.01")));
    }

    @Test
    void percentagesAndDivisionByZero() {
        same("75", MathUtil.percentage(new BigDecimal("75"), new BigDecimal("100"), 4));
        // One out of three is 33.333…, shown at two decimals when no scale is passed.
        same("33.33", MathUtil.percentage(1, 3));
        same("25.0000", MathUtil.divide(new BigDecimal("25000"), new BigDecimal("1000"), 4));
        same("0", MathUtil.divide(BigDecimal.TEN, BigDecimal.ZERO, 4));
        same("0", MathUtil.percentage(5, null));
        same("0", MathUtil.evaluate(5, "/", 0));
        same("4.0000", MathUtil.applyFactor(new BigDecimal("12"), new BigDecimal("3"), 4));
    }
}
