/*
 * Reads the item attribute masters from AppContext and reshapes them for the screens. It builds
 * three views: attribute values grouped by item id, attribute names as FlagSelection columns
 * sorted by attribute id, and a lookup of those columns by name. Every call rebuilds its result
 * from AppContext, so later changes there show up on the next call.
 */
package com.as.client.asui.common;

import com.as.common.messages.FlagSelection;
import com.as.common.messages.ItemAttributeValue;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

/** Item attribute masters of the login data (names "ATTRIBUTE", list "ItemAttributes"), and the bug tracker's API key. */
public class ClientData {

    private static final ClientData INSTANCE = new ClientData();

    public static ClientData getInstance() {
        return INSTANCE;
    }

    public String getApiKey() {
        return ClientConfig.getInstance().getApiKey();
    }

    public Map<Long, Vector<ItemAttributeValue>> getItemAttributes() {
        Map<Long, Vector<ItemAttributeValue>> values = new TreeMap<>();
        // A TreeMap keyed by getItemId gives the items in ascending id order, and each item's
        // vector keeps the list order.
        AppContext.getInstance().<ItemAttributeValue>getList("ItemAttributes").forEach(v -> values.computeIfAbsent(v.getItemId(), k -> new Vector<>()).add(v));
        return values;
    }

    public Vector<FlagSelection> getAttributeColumns() {
        Vector<FlagSelection> columns = new Vector<>();
        // Copying the names into a TreeMap orders the columns by attribute id, whatever order the
        // source map has.
        new TreeMap<>(AppContext.getInstance().getNames("ATTRIBUTE")).forEach((id, name) -> {
            FlagSelection column = new FlagSelection();
            column.setAttributeId(id);
            column.setName(name);
            columns.add(column);
        });
        return columns;
    }

    public Map<String, FlagSelection> getAttributesByName() {
        Map<String, FlagSelection> byName = new HashMap<>();
        // If two attributes share a name, the later one (the higher id) replaces the earlier one.
        getAttributeColumns().forEach(a -> byName.put(a.getName(), a));
        return byName;
    }

    public String getAttributeName(long attributeId) {
        return AppContext.getInstance().getNames("ATTRIBUTE").getOrDefault(attributeId, "");
    }
}
