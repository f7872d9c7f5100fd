package com.reports.finance;

import java.util.Vector;

/** Asks the server to generate the GST ITC-04 return of the chosen issue records (by invoice or by challan). */
final class GstItc04Controller extends RequestBuilder {

    private static final GstItc04Controller INSTANCE = new GstItc04Controller();

    private GstItc04Controller() {
        super("PRD");
    }

    public static GstItc04Controller getInstance() { return INSTANCE; }

    void setInvoiceMode(boolean invoiceMode) { showInvoice = invoiceMode; }
}
