/*
 * getInstance returns one shared instance, created when the class loads; all behaviour is
 * inherited from ReportLauncher.
 */
package com.reports.finance;

/** Opens the city master list. */
public final class CityMasterLauncher extends ReportLauncher {

    private static final CityMasterLauncher INSTANCE = new CityMasterLauncher();

    public static CityMasterLauncher getInstance() {
        return INSTANCE;
    }
}
