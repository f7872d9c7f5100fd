/*
 * Exposes one eagerly created launcher through getInstance; all of its behaviour is inherited from
 * ReportLauncher.
 */
package com.reports.finance;

/** Opens the fixed asset report. */
public final class AssetReportLauncher extends ReportLauncher {

    private static final AssetReportLauncher INSTANCE = new AssetReportLauncher();

    public static AssetReportLauncher getInstance() {
        return INSTANCE;
    }
}
