package com.as.conn;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/** Server URL (property finance.server.url, else setting "serverUrl", else http://localhost:8765) and bug tracker URL (finance.tracker.url, else "trackerUrl", else the server URL). */
public final class ConnectionSettings {

    private static final ConnectionSettings INSTANCE = new ConnectionSettings();
    private static final Preferences NODE = Preferences.userNodeForPackage(ConnectionSettings.class).node("ConnectionSettings");

    private ConnectionSettings() { }

    public static ConnectionSettings load() {
        try {
            NODE.sync();
        } catch (BackingStoreException e) {
            throw new IllegalStateException(e);
        }
        return INSTANCE;
    }

    public static String getServerUrl() { return System.getProperty("finance.server.url", NODE.get("serverUrl", "http://localhost:8765")); }

    public static String getTrackerUrl() { return System.getProperty("finance.tracker.url", NODE.get("trackerUrl", getServerUrl())); }
}
