/*
 * Holds one shared ReportLauncher instance for the stock summary reports and adds no behaviour of
 * its own.
 */
package com.reports.finance;

/** Opens the stock summary reports. */
public final class SummaryReportLauncher extends ReportLauncher {

    private static final SummaryReportLauncher INSTANCE = new SummaryReportLauncher();

    public static SummaryReportLauncher getInstance() {
        return INSTANCE;
    }
}
