package com.reports.finance;

/** Filter of the tax, VAT, excise and GST return reports. */
public final class TaxReportsDialog extends PeriodReportDialog {

    public TaxReportsDialog() {
        super("Tax Reports");
    }
}
