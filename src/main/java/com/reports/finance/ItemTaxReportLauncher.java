/*
 * Single shared item tax report launcher; its behaviour comes from ReportLauncher.
 */
package com.reports.finance;

/** Opens the item tax reports. */
public final class ItemTaxReportLauncher extends ReportLauncher {

    private static final ItemTaxReportLauncher INSTANCE = new ItemTaxReportLauncher();

    public static ItemTaxReportLauncher getInstance() {
        return INSTANCE;
    }
}
