package com.reports.finance;

/** Opens the transport master list. */
public final class TransportMasterLauncher {

    private TransportMasterLauncher() {
    }

    public static void show() {
        new ReportLauncher().open("Transport Master");
    }
}
