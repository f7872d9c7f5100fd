/*
 * Stores the user's settings in a per-user preferences node behind one shared instance, writing
 * and flushing each change immediately. Plain values use the node's own typed getters. Vectors and
 * lists are written as JSON text and read back through Jackson, which gives the default when the
 * key is missing or cannot be parsed. AppPreferences also uses the package-level save for its own
 * node.
 */
package com.as.common.utils;

import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.util.List;
import java.util.Vector;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/** The user's settings (check boxes, last choices, cached lists), kept with java.util.prefs so they survive a restart. */
public final class UserSettings {

    private static final UserSettings INSTANCE = new UserSettings();
    /**
     * Jackson reads and writes fields directly, ignoring getters and setters. It skips unknown
     * properties when reading and allows classes with no fields when writing.
     */
    private static final ObjectMapper JSON = new ObjectMapper().setVisibility(PropertyAccessor.ALL, Visibility.NONE)
            .setVisibility(PropertyAccessor.FIELD, Visibility.ANY)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);

    private final Preferences node = Preferences.userNodeForPackage(UserSettings.class).node("UserSettings");

    private UserSettings() { }

    public static UserSettings getInstance() { return INSTANCE; }


    /**
     * A null value removes the key, so later reads fall back to their default. Each save flushes
     * at once, and a backing-store failure surfaces as IllegalStateException.
     */
    static void save(Preferences node, String key, String value) {
        if (value == null) {
            node.remove(key);
        } else {
            node.put(key, value);
        }
        try {
            node.flush();
        } catch (BackingStoreException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getString(String key) { return node.get(key, null); }

    public String getString(String key, String def) { return node.get(key, def); }



    public void setValue(String key, String value) { save(node, key, value); }




    public boolean getBoolean(String key) { return getBoolean(key, false); }

    /**
     * Values are kept as text. A value of true or false in any case is read as that boolean, and
     * any other stored text falls back to the default.
     */
    public boolean getBoolean(String key, boolean def) { return node.getBoolean(key, def); }

    public void putBoolean(String key, boolean value) { setValue(key, Boolean.toString(value)); }






    public int getInt(String key, int def) { return node.getInt(key, def); }

    public void putInt(String key, int value) { setValue(key, Integer.toString(value)); }

    /**
     * There is no default here, so a missing or unreadable key gives null.
     */
    public Vector getVector(String key) { return read(key, JSON.getTypeFactory().constructType(Vector.class), null); }

    public void putVector(Vector value, String key) { write(key, value); }

    public <T> List<T> getList(String key, Class<T> type, List<T> def) {
        return read(key, JSON.getTypeFactory().constructCollectionType(List.class, type), def);
    }

    public void putList(String key, List<?> value) { write(key, value); }

    public void remove(String key) { save(node, key, null); }

    /**
     * Removes the child node first, then any value stored under the same name in this node.
     */
    public void clearNode(String name) {
        try {
            node.node(name).removeNode();
        } catch (BackingStoreException e) {
            throw new IllegalStateException(e);
        }
        remove(name);
    }

    private <T> T read(String key, com.fasterxml.jackson.databind.JavaType type, T def) {
        String json = node.get(key, null);
        try {
            return json == null ? def : JSON.readValue(json, type);
        } catch (java.io.IOException e) {
            // Unreadable JSON gives the default, so a setting that cannot be parsed reads the same
            // as one never set.
            return def;
        }
    }

    private void write(String key, Object value) {
        try {
            setValue(key, JSON.writeValueAsString(value));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
