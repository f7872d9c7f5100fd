package com.as.report;

import java.util.Vector;

/** The rows of a report handed to a printer. */
public class ReportRecordSet {

    private Vector rows;

    public ReportRecordSet() { }

    public ReportRecordSet(Vector rows) { this.rows = rows; }

    public Vector getRows() { return rows; }
}
