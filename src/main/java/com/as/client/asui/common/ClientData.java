package com.as.client.asui.common;

import com.as.common.messages.FlagSelection;
import com.as.common.messages.ItemAttributeValue;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/** Item attribute masters loaded at login, and the bug tracker's API key. */
public class ClientData {

    private static final ClientData INSTANCE = new ClientData();
    private Map<Long, Vector<ItemAttributeValue>> itemAttributes = new HashMap<>();
    private Vector<FlagSelection> attributeColumns = new Vector<>();

    public static ClientData getInstance() {
        return INSTANCE;
    }

    public String getApiKey() {
        return ClientConfig.getInstance().getApiKey();
    }

    public Map<Long, Vector<ItemAttributeValue>> getItemAttributes() {
        return itemAttributes;
    }

    public void setItemAttributes(Map<Long, Vector<ItemAttributeValue>> itemAttributes) {
        this.itemAttributes = itemAttributes == null ? new HashMap<>() : itemAttributes;
    }

    public Vector<FlagSelection> getAttributeColumns() {
        return attributeColumns;
    }

    public void setAttributeColumns(Vector<FlagSelection> attributeColumns) {
        this.attributeColumns = attributeColumns == null ? new Vector<>() : attributeColumns;
    }

    public Map<String, FlagSelection> getAttributesByName() {
        Map<String, FlagSelection> byName = new HashMap<>();
        attributeColumns.forEach(a -> byName.put(a.getName(), a));
        return byName;
    }

    public String getAttributeName(long attributeId) {
        for (FlagSelection a : attributeColumns) {
            if (a.getAttributeId() == attributeId) {
                return a.getName();
            }
        }
        return "";
    }
}
