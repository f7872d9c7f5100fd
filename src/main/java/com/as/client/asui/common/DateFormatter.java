package com.as.client.asui.common;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Dates as the server reads them in text fields (yyyy-MM-dd). */
public class DateFormatter {

    public static String format(Date date) {
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd").format(date);
    }
}
