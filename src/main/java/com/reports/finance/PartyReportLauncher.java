package com.reports.finance;

/** Opens the party-wise purchase and item reports. */
public final class PartyReportLauncher extends ReportLauncher {

    private static final PartyReportLauncher INSTANCE = new PartyReportLauncher();

    public static PartyReportLauncher getInstance() {
        return INSTANCE;
    }
}
