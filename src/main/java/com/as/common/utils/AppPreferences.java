package com.as.common.utils;

import java.io.File;
import java.util.Date;
import java.util.prefs.Preferences;

/** Application-wide preferences, kept with java.util.prefs, and the conversions callers need with them. */
public final class AppPreferences {

    private static final Preferences NODE = Preferences.userNodeForPackage(AppPreferences.class).node("AppPreferences");

    private AppPreferences() { }

    public static boolean checkMessageEnabled() { return NODE.getBoolean("checkMessageEnabled", false); }

    public static void setCheckMessageEnabled(boolean enabled) { UserSettings.save(NODE, "checkMessageEnabled", Boolean.toString(enabled)); }

    public static java.sql.Date toSqlDate(Date date) { return date == null ? null : new java.sql.Date(date.getTime()); }

    /** The given folder where it is absolute here and exists or can be made, else the "exportFolder" setting (default ~/FileADC). */
    public static File exportFolder(String folder) {
        File dir = new File(folder);
        return dir.isAbsolute() && (dir.isDirectory() || dir.mkdirs()) ? dir : new File(NODE.get("exportFolder", new File(System.getProperty("user.home"), "FileADC").getPath()));
    }

    public static String getOperatingSystem() { return System.getProperty("os.name") + " " + System.getProperty("os.version"); }
}
