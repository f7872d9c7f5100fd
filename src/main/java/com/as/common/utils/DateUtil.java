/*
 * Parses and formats dates as dd-MM-yyyy text, passing null through in both directions.
 */
package com.as.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Dates in the dd-MM-yyyy text form of the GST portal. */
public final class DateUtil {

    private static final String PATTERN = "dd-MM-yyyy";

    private DateUtil() { }

    public static Date parse(String text) {
        try {
            // Makes a new SimpleDateFormat on each call because that class is not thread-safe. The
            // text is trimmed first, and text that cannot be parsed raises
            // IllegalArgumentException.
            return text == null ? null : new SimpleDateFormat(PATTERN).parse(text.trim());
        } catch (ParseException e) {
            throw new IllegalArgumentException("Not a dd-MM-yyyy date: " + text, e);
        }
    }

    public static String format(Date date) { return date == null ? null : new SimpleDateFormat(PATTERN).format(date); }

}
