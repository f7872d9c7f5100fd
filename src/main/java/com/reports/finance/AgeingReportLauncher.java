package com.reports.finance;

/** Opens the outstanding and ageing reports. */
public final class AgeingReportLauncher extends ReportLauncher {

    private static final AgeingReportLauncher INSTANCE = new AgeingReportLauncher();

    public static AgeingReportLauncher getInstance() {
        return INSTANCE;
    }
}
