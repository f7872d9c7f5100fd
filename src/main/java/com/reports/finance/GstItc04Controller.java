package com.reports.finance;

import java.util.Vector;

/** Asks the server to generate the GST ITC-04 return of the chosen issue records (by invoice or by challan). */
final class GstItc04Controller extends RequestBuilder {

    private static final GstItc04Controller INSTANCE = new GstItc04Controller();

    private GstItc04Controller() {
        super("PRD");
    }

    static GstItc04Controller a() { return INSTANCE; }

    void a(String action) { setAction(action); }

    void a(boolean invoiceMode) { flag = invoiceMode; }

    void a(Vector records) { open(records); }
}
