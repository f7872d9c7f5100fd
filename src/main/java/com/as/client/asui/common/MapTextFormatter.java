/*
 * Turns a map into "key: value" lines in the map's iteration order. Empty values can be skipped
 * and keys padded to one width.
 */
package com.as.client.asui.common;

import java.util.Map;

/** Writes a map as "key: value" lines. */
public class MapTextFormatter {

    public static String format(Map<String, Object> map, boolean skipEmpty, boolean alignKeys) {
        // The width is the longest key's length. For the keys "Rate" and "Qty" it is 4, so "Qty"
        // is written as "Qty " before the colon.
        int width = alignKeys ? map.keySet().stream().mapToInt(String::length).max().orElse(0) : 0;
        StringBuilder text = new StringBuilder();
        map.forEach((key, value) -> {
            if (!skipEmpty || value != null && !value.toString().isBlank()) {
                text.append(alignKeys ? String.format("%-" + width + "s", key) : key).append(": ").append(value).append('\n');
            }
        });
        // The trim removes the last newline, and gives "" for an empty map.
        return text.toString().trim();
    }
}
