/*
 * Decides whether items may be created in a group, judged by the group's type code, and can warn
 * the user when they may not.
 */
package com.as.client.asui.common;

import com.as.common.messages.ItemGroup;

/** Rules for creating items. */
public class ItemRules {

    private static final ItemRules INSTANCE = new ItemRules();

    public static ItemRules getInstance() {
        return INSTANCE;
    }

    /**
     * An unknown group name fails, as does a type code missing from ItemTypeCache's fixed types.
     * The warning is shown only when showMessage is true.
     */
    public static boolean checkItemType(String groupName, boolean showMessage) {
        ItemGroup g = AppContext.getInstance().getGroupsByName().get(groupName);
        boolean ok = g != null && ItemTypeCache.getFixedTypes().contains(g.getTypeCode());
        if (!ok && showMessage) {
            DialogUtil.showWarning(AppContext.getInstance().getMainFrame(), "Items cannot be created in group " + groupName + ".");
        }
        return ok;
    }
}
