/*
 * getInstance returns one shared instance, created when the class loads; all behaviour is
 * inherited from ReportLauncher.
 */
package com.reports.finance;

/** Opens the collection boy list. */
public final class CollectionBoyManager extends ReportLauncher {

    private static final CollectionBoyManager INSTANCE = new CollectionBoyManager();

    public static CollectionBoyManager getInstance() {
        return INSTANCE;
    }
}
