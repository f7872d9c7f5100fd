package com.reports.finance;

/** Opens the stock, order and inventory reports. */
public final class StockReportLauncher extends ReportLauncher {

    private static final StockReportLauncher INSTANCE = new StockReportLauncher();

    public static StockReportLauncher getInstance() {
        return INSTANCE;
    }
}
