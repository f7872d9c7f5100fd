/*
 * Performs BigDecimal sums, differences, divisions, percentages and chained operations on mixed
 * inputs, first passing each input through toDecimal. percentage and applyFactor both go through
 * divide, so a zero divisor gives zero at the requested scale instead of throwing.
 */
package com.as.common.utils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/** BigDecimal arithmetic on numbers, numeric text or null (zero); evaluate works left to right, applyFactor divides, division by zero gives zero. */
public final class MathUtil {

    private MathUtil() { }

    public static BigDecimal toDecimal(Object value) {
        if (value instanceof BigDecimal d) {
            return d;
        }
        if (value instanceof Number n) {
            // Goes through toString, so a double such as 0.1 becomes exactly 0.1 rather than its
            // full binary expansion.
            return new BigDecimal(n.toString());
        }
        // Commas are stripped, so "1,234.50" reads as 1234.50. Empty, null or unparseable text
        // becomes zero instead of raising an error.
        String text = value == null ? "" : value.toString().replace(",", "").trim();
        try {
            return text.isEmpty() ? BigDecimal.ZERO : new BigDecimal(text);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }


    public static boolean isZero(Object value) { return toDecimal(value).signum() == 0; }

    public static boolean isNonZero(Object value) { return !isZero(value); }

    public static BigDecimal add(Object... values) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Object v : values) {
            sum = sum.add(toDecimal(v));
        }
        return sum;
    }


    public static BigDecimal subtract(Object... values) {
        // With no arguments the result is zero. Otherwise it is the first value minus each of the
        // rest, e.g. subtract(10, 3, 2) gives 5.
        BigDecimal result = toDecimal(values.length == 0 ? null : values[0]);
        for (int i = 1; i < values.length; i++) {
            result = result.subtract(toDecimal(values[i]));
        }
        return result;
    }


    public static BigDecimal divide(BigDecimal dividend, BigDecimal divisor, int scale) {
        if (isZero(divisor)) {
            // A zero or null divisor yields zero at the requested scale, e.g. 0.00 for scale 2.
            return BigDecimal.ZERO.setScale(scale);
        }
        return toDecimal(dividend).divide(divisor, scale, RoundingMode.HALF_UP);
    }

    public static BigDecimal percentage(Object part, Object whole) { return percentage(part, whole, 2); }

    public static BigDecimal percentage(Object part, Object whole, int scale) {
        // Multiplies by 100 before dividing so no precision is lost early: percentage(1, 3) is
        // 100/3 rounded half-up to 33.33.
        return divide(toDecimal(part).multiply(BigDecimal.valueOf(100)), toDecimal(whole), scale);
    }

    public static BigDecimal applyFactor(BigDecimal quantity, BigDecimal factor, int scale) {
        // Divides the quantity by the factor, e.g. 12 with factor 4 at scale 2 gives 3.00. A zero
        // or null factor gives zero.
        return divide(toDecimal(quantity), toDecimal(factor), scale);
    }

    public static BigDecimal evaluate(Object first, Object... operations) {
        BigDecimal result = toDecimal(first);
        // Reads the operations as operator/operand pairs strictly left to right with no
        // precedence, so evaluate(2, "+", 3, "*", 4) is 20. A trailing operator with no operand is
        // ignored.
        for (int i = 0; i + 1 < operations.length; i += 2) {
            BigDecimal v = toDecimal(operations[i + 1]);
            switch (String.valueOf(operations[i]).trim()) {
                case "+" -> result = result.add(v);
                case "-" -> result = result.subtract(v);
                case "*" -> result = result.multiply(v);
                // Uses DECIMAL64 (16 significant digits, rounding half-even). A zero divisor
                // resets the whole running result to zero.
                case "/" -> result = v.signum() == 0 ? BigDecimal.ZERO : result.divide(v, MathContext.DECIMAL64);
                default -> throw new IllegalArgumentException("operator " + operations[i]);
            }
        }
        return result;
    }
}
