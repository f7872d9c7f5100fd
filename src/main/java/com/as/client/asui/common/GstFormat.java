package com.as.client.asui.common;

import java.util.Locale;

/** Normal forms of GST invoice numbers and GSTINs, so that the same invoice matches across sources. */
public class GstFormat {

    private static final GstFormat INSTANCE = new GstFormat();

    public static GstFormat getInstance() {
        return INSTANCE;
    }

    public static String normalizeInvoiceNumber(String number) {
        String s = number == null ? "" : number.toUpperCase(Locale.ROOT).replaceAll("[^A-Z0-9]", "");
        return s.replaceAll("(?<![0-9])0+(?=[0-9])", "");
    }

    public static String normalizeGstin(String gstin) {
        return gstin == null ? "" : gstin.replaceAll("\\s", "").toUpperCase(Locale.ROOT);
    }
}
