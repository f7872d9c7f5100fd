package com.as.client.asui.common;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/** Values shared by the screens of this session, by key (e.g. "DIMENSION_SIZE": the label element settings). */
public final class SessionStore {

    private static final SessionStore INSTANCE = new SessionStore();
    private final Map<String, Vector> values = new HashMap<>();

    public static SessionStore getInstance() { return INSTANCE; }

    public void put(String key, Vector value) { values.put(key, value); }

    public Vector get(String key) { return values.get(key); }
}
