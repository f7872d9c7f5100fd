package com.as.common.messages;

import com.as.common.Gstr2bInvoice;
import java.util.Vector;

/** Asks for a GST return statement; the answer carries its invoices. */
public class GstReportMessage extends com.as.common.BaseMessage {
    public String reportType;
    public Vector<Gstr2bInvoice> invoices;
    private String fy_from_date;

    public void setFy_from_date(String fy_from_date) { this.fy_from_date = fy_from_date; }
}
