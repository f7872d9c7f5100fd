package com.as.client.asui.common;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Vouchers this client has posted, by their message key (e.g. "SO_RECEIPT_..."), so a rejected one can be sent again.
 */
public class RequestStore {

    private static final RequestStore INSTANCE = new RequestStore();
    private final Map<String, Vector> requests = new HashMap<>();

    public static RequestStore getInstance() {
        return INSTANCE;
    }

    /** The live list of the key; empty when nothing was posted under it. */
    public Vector getRequests(String key) {
        return requests.computeIfAbsent(String.valueOf(key), k -> new Vector());
    }
}
