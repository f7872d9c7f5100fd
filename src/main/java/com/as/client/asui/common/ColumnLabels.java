package com.as.client.asui.common;

import java.util.prefs.Preferences;

/** Captions of renamable columns and menus ("Type", "Style", "Shelf", "Book", ...); a caption not renamed is its key. */
public final class ColumnLabels {

    private static final ColumnLabels INSTANCE = new ColumnLabels();
    private final Preferences labels = Preferences.userNodeForPackage(ColumnLabels.class).node("labels");

    public static ColumnLabels getInstance() {
        return INSTANCE;
    }

    public String getLabel(String key) {
        return labels.get(key, key);
    }
}
