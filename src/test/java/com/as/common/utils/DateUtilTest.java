/*
 * Checks that dash-separated day-month-year text parses to the start of that day and formats back
 * unchanged, that slash display text and SQL dates keep the same day, and that day comparison
 * ignores the time.
 */
package com.as.common.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

class DateUtilTest {

    @Test
    void gstDatesRoundTripAndServerDatesKeepTheDay() {
        Date d = DateUtil.parse("05-03-2024");
        // GregorianCalendar counts months from zero, so 2 here is the third month, matching 03 in
        // the text.
        assertEquals(new GregorianCalendar(2024, 2, 5).getTime(), d);
        assertEquals("05-03-2024", DateUtil.format(d));
        assertEquals("05/03/2024", FormatUtils.formatDate(d));
        assertEquals(java.sql.Date.valueOf("2024-03-05"), AppPreferences.toSqlDate(d));
        // A null date converts to null instead of throwing.
        assertNull(AppPreferences.toSqlDate(null));
        assertThrows(IllegalArgumentException.class, () -> DateUtil.parse("2024/03/05"));
    }

    @Test
    void daysCompareWithoutTime() {
        Date morning = new GregorianCalendar(2024, 2, 5, 9, 0).getTime();
        Date evening = new GregorianCalendar(2024, 2, 5, 21, 30).getTime();
        DateUtils days = DateUtils.getInstance();
        assertEquals(0, days.compareDays(morning, evening));
        assertEquals(0, days.compareDays(java.sql.Date.valueOf("2024-03-05"), evening));
        assertTrue(days.compareDays(morning, new GregorianCalendar(2024, 2, 6).getTime()) < 0);
        // A null second date makes any real date compare as later.
        assertTrue(days.compareDays(morning, null) > 0);
    }
}
