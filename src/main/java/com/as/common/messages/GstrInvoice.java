package com.as.common.messages;

import java.util.Date;

/** An invoice of a GST return, checked before upload. */
public class GstrInvoice extends com.as.common.BaseMessage {
    private String oldName, ctin, docNumber, noteNumber;
    private Date docDate;
    private SupplyDetails supplyDetails = new SupplyDetails();

    /** Place and date of supply of an invoice. */
    public static class SupplyDetails {
        private String placeOfSupply;
        private Date noteDate;

        public String getPlaceOfSupply() { return placeOfSupply; }
        public Date getNoteDate() { return noteDate; }
    }

    public String getOldName() { return oldName; }
    public String getCtin() { return ctin; }
    public String getDocNumber() { return docNumber; }
    public String getNoteNumber() { return noteNumber; }
    public Date getDocDate() { return docDate; }
    public SupplyDetails getSupplyDetails() { return supplyDetails; }
}
