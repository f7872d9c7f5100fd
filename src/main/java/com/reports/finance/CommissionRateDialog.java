/*
 * Keeps a list of item ids and a report type on a dialog titled Commission Rate. Each setter
 * stores the object it is given, the vector itself rather than a copy.
 */
package com.reports.finance;

import java.util.Vector;

/** The commission rate and item grade dialog. */
public final class CommissionRateDialog extends SimpleDialog {

    private Vector<Long> itemIds;
    private String reportType;

    public CommissionRateDialog() {
        super("Commission Rate");
    }

    public void setItemIds(Vector<Long> itemIds) {
        this.itemIds = itemIds;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }
}
