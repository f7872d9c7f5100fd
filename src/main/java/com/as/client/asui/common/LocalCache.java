package com.as.client.asui.common;

import java.io.IOException;
import java.util.Vector;
import java.util.prefs.Preferences;

/**
 * Lists kept between sessions (the payment window's recent entries), stored as JSON in the user preferences.
 */
public class LocalCache {

    private static final LocalCache INSTANCE = new LocalCache();
    private final Preferences store = Preferences.userNodeForPackage(LocalCache.class).node("cache");

    public static LocalCache getInstance() {
        return INSTANCE;
    }

    /** The saved list, or null when none is saved or it cannot be read. */
    public Vector load(String key) {
        String json = store.get(key, null);
        try {
            return json == null ? null : ServerConnection.mapper().readValue(json, Vector.class);
        } catch (IOException e) {
            return null;
        }
    }

    public void save(String key, Vector rows) {
        try {
            store.put(key, ServerConnection.mapper().writeValueAsString(rows));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot store " + key, e);
        }
    }
}
