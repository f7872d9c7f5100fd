package com.reports.finance;

/** Filter of the provision reports. */
public final class ProvisionReportDialog extends PeriodReportDialog {

    public ProvisionReportDialog() {
        super("Provision Reports");
    }
}
