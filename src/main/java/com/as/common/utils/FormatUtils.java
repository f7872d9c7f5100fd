package com.as.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Text forms of values for messages. */
public final class FormatUtils {

    private FormatUtils() { }

    public static String formatDate(Date date) { return date == null ? "" : new SimpleDateFormat("dd/MM/yyyy").format(date); }
}
