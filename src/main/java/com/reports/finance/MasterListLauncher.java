package com.reports.finance;

/** Opens the master lists (narrations, status, occupation, ...). */
public final class MasterListLauncher extends ReportLauncher {

    private static final MasterListLauncher INSTANCE = new MasterListLauncher();

    public static MasterListLauncher getInstance() {
        return INSTANCE;
    }
}
