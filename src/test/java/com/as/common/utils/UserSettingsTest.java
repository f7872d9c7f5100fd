/*
 * Checks that UserSettings writes each typed value into the Java user preferences node named after
 * its package path and reads it back, and that absent keys give the passed default or null. Every
 * key starts with test. and cleanUp removes all five after each test, so values don't carry from
 * one test to the next or stay on the machine.
 */
package com.as.common.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Vector;
import java.util.prefs.Preferences;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class UserSettingsTest {

    private final UserSettings settings = UserSettings.getInstance();

    @AfterEach
    void cleanUp() {
        // Must list every key the tests write; a key left out would persist between runs.
        for (String key : new String[]{"test.flag", "test.int", "test.text", "test.vector", "test.list"}) {
            settings.remove(key);
        }
    }

    @Test
    void valuesAreStoredInTheUserPreferences() throws Exception {
        settings.putBoolean("test.flag", true);
        settings.putInt("test.int", 2);
        settings.setValue("test.text", "Auto Adjust");
        Vector<String> choice = new Vector<>(List.of("A4 Sticker"));
        settings.putVector(choice, "test.vector");
        settings.putList("test.list", List.of(1L, 2L));

        Preferences stored = Preferences.userRoot().node("com/as/common/utils/UserSettings");
        // sync makes the node reflect the backing store, so the raw read below sees the stored
        // text form true.
        stored.sync();
        assertEquals("true", stored.get("test.flag", null));
        assertTrue(UserSettings.getInstance().getBoolean("test.flag"));
        assertEquals(2, settings.getInt("test.int", 0));
        assertEquals("Auto Adjust", settings.getString("test.text", "Advance"));
        assertEquals(choice, settings.getVector("test.vector"));
        // The element class tells getList to rebuild the stored values as Long.
        assertEquals(List.of(1L, 2L), settings.getList("test.list", Long.class, List.of()));
    }

    @Test
    void missingValuesGiveTheDefaults() {
        settings.remove("test.text");
        assertFalse(settings.getBoolean("test.flag"));
        assertEquals("Advance", settings.getString("test.text", "Advance"));
        assertNull(settings.getString("test.text"));
        assertNull(settings.getVector("test.vector"));
        assertEquals(List.of(), settings.getList("test.list", Long.class, List.of()));
    }
}
