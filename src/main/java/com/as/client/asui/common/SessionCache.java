package com.as.client.asui.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Values kept by key for the rest of the session (recent entries, parked messages, fetched answers). */
public class SessionCache {

    private static final SessionCache INSTANCE = new SessionCache();
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    public static SessionCache getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        return (T) values.get(key);
    }

    public void put(String key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public void remove(String key) {
        values.remove(key);
    }
}
