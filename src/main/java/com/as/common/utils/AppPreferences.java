package com.as.common.utils;

import java.util.Date;
import java.util.prefs.Preferences;

/** Application-wide preferences, kept with java.util.prefs, and the conversions callers need with them. */
public final class AppPreferences {

    private static final Preferences NODE = Preferences.userNodeForPackage(AppPreferences.class).node("AppPreferences");

    private AppPreferences() { }

    public static boolean checkMessageEnabled() { return NODE.getBoolean("checkMessageEnabled", false); }

    public static void setCheckMessageEnabled(boolean enabled) { UserSettings.save(NODE, "checkMessageEnabled", Boolean.toString(enabled)); }

    public static java.sql.Date toSqlDate(Date date) { return date == null ? null : new java.sql.Date(date.getTime()); }

    public static String getOperatingSystem() { return System.getProperty("os.name") + " " + System.getProperty("os.version"); }
}
