package com.as.client.asui.common;

/**
 * Entry side of the by-ledger rows of a cash receipt.
 */
public class ChangeRequest {

    /** The parties of a cash receipt are credited. */
    public static String getEntryMode() {
        return "C";
    }
}
