package com.reports.finance;

/** Opens the ledger, bank, cash and other account reports. */
public final class LedgerReportLauncher extends ReportLauncher {

    private static final LedgerReportLauncher INSTANCE = new LedgerReportLauncher();

    public static LedgerReportLauncher getInstance() {
        return INSTANCE;
    }
}
