package com.as.client.asui.common;

/**
 * Name of a job worker's account by worker id.
 */
public class NameLookup {

    public static String nameOf(long workerId, String dflt) {
        return LedgerLookup.nameWhere(a -> workerId > 0 && a.getWorkerId() == workerId, dflt);
    }
}
