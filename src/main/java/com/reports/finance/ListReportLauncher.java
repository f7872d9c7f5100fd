/*
 * Single shared list report launcher; its behaviour comes from ReportLauncher.
 */
package com.reports.finance;

/** Opens the list reports. */
public final class ListReportLauncher extends ReportLauncher {

    private static final ListReportLauncher INSTANCE = new ListReportLauncher();

    public static ListReportLauncher getInstance() {
        return INSTANCE;
    }
}
