package com.reports.finance;

/** Opens the day book, journal book and other voucher reports. */
public final class VoucherReportLauncher extends ReportLauncher {

    private static final VoucherReportLauncher INSTANCE = new VoucherReportLauncher();

    public static VoucherReportLauncher getInstance() {
        return INSTANCE;
    }
}
