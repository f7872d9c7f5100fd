package com.as.client.asui.common;

import java.util.ArrayList;

/**
 * Names of the job-worker accounts, for the payment window's party box.
 */
public class JobWorkerList {

    private static final JobWorkerList INSTANCE = new JobWorkerList();

    public static JobWorkerList getInstance() {
        return INSTANCE;
    }

    public ArrayList<String> getNames(boolean all) {
        return LedgerLookup.namesWhere(a -> a.getWorkerId() > 0);
    }
}
