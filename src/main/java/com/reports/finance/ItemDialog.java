/*
 * Item creation dialog that stores the group id, manual-code flag, edit mode and item set on it.
 * The constructor that takes a data service ignores it and builds the same dialog.
 */
package com.reports.finance;

import com.as.common.messages.ItemMaster;

/** The item creation and modification dialog. */
public final class ItemDialog extends SimpleDialog {

    private long groupId;
    private boolean manualCode;
    private boolean editMode;
    private ItemMaster item;

    public ItemDialog() {
        super("Item Creation");
    }

    public ItemDialog(DataService context) {
        this();
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setManualCode(boolean manualCode) {
        this.manualCode = manualCode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setItem(ItemMaster item) {
        this.item = item;
    }
}
