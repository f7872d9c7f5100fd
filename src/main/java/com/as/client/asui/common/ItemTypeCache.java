package com.as.client.asui.common;

import com.as.common.messages.ItemGroup;
import com.as.common.messages.ItemMaster;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/** The type codes of the groups that hold items, and of the items' top group (fixed id 10); the others hold accounts. */
public class ItemTypeCache {

    private static final ItemTypeCache INSTANCE = new ItemTypeCache();

    public static ItemTypeCache getInstance() {
        return INSTANCE;
    }

    public static Collection<String> getFixedTypes() {
        Set<String> types = new HashSet<>();
        ItemGroup top = AppContext.getInstance().getGroupsByCode().get(10L);
        if (top != null && top.getTypeCode() != null) {
            types.add(top.getTypeCode());
        }
        for (ItemMaster item : AppContext.getInstance().getItems().values()) {
            ItemGroup g = AppContext.getInstance().getGroupsById().get(item.getGroupId());
            if (g != null && g.getTypeCode() != null) {
                types.add(g.getTypeCode());
            }
        }
        return types;
    }
}
