/*
 * Compares two dates by calendar day through one shared instance, so two times on the same day
 * compare equal.
 */
package com.as.common.utils;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

/** Compares dates by calendar day, ignoring the time of day. */
public final class DateUtils {

    private static final DateUtils INSTANCE = new DateUtils();

    private DateUtils() { }

    public static DateUtils getInstance() { return INSTANCE; }

    public int compareDays(Date a, Date b) {
        if (a == null || b == null) {
            // A null date sorts before any date, and two nulls compare equal.
            return a == b ? 0 : a == null ? -1 : 1;
        }
        return day(a).compareTo(day(b));
    }

    private static LocalDate day(Date d) {
        // java.sql.Date goes through toLocalDate because its toInstant throws. Every other Date
        // takes its day in the system default time zone.
        return d instanceof java.sql.Date s ? s.toLocalDate() : d.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }
}
