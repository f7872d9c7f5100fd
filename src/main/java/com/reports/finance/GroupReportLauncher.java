/*
 * Single shared group report launcher; its behaviour comes from ReportLauncher.
 */
package com.reports.finance;

/** Opens the group balance report. */
public final class GroupReportLauncher extends ReportLauncher {

    private static final GroupReportLauncher INSTANCE = new GroupReportLauncher();

    public static GroupReportLauncher getInstance() {
        return INSTANCE;
    }
}
