/*
 * Single shared rate report launcher; its behaviour comes from ReportLauncher.
 */
package com.reports.finance;

/** Opens the rate reports. */
public final class RateReportLauncher extends ReportLauncher {

    private static final RateReportLauncher INSTANCE = new RateReportLauncher();

    public static RateReportLauncher getInstance() {
        return INSTANCE;
    }
}
