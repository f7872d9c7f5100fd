/*
 * Single shared item group dialog. Each open stores the name, puts it in the title, centres the
 * dialog on its owner and shows it.
 */
package com.reports.finance;

/** Edits an item, tower or account group, found by name. */
public final class ItemGroupEditor extends SimpleDialog {

    private static ItemGroupEditor instance;
    private String groupName;

    private ItemGroupEditor() {
        super("Item Group");
    }

    public static ItemGroupEditor getInstance() {
        if (instance == null) {
            instance = new ItemGroupEditor();
        }
        return instance;
    }

    public void open(String groupName) {
        this.groupName = groupName;
        setTitle("Group : " + groupName);
        setLocationRelativeTo(getOwner());
        setVisible(true);
    }
}
