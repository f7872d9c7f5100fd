package com.as.common;

/** An invoice of the GSTR-2B statement. */
public class Gstr2bInvoice {
    public String invoiceNumber;
    public Double invoiceValue;
    private String gstin;

    public String getGstin() { return gstin; }
}
