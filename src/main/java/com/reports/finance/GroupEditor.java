/*
 * Keeps one shared group dialog; callers set the group name and menu code first, then open it with
 * the group id.
 */
package com.reports.finance;

/** Edits an account group, found by id. */
public final class GroupEditor extends SimpleDialog {

    private static GroupEditor instance;
    private String groupName;
    private int menuCode;
    private long groupId;

    private GroupEditor() {
        super("Group");
    }

    /**
     * Built on the first call and reused afterwards, so values set for one group stay set for
     * later opens.
     */
    public static GroupEditor getInstance() {
        if (instance == null) {
            instance = new GroupEditor();
        }
        return instance;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setMenuCode(int menuCode) {
        this.menuCode = menuCode;
    }

    public void open(long groupId) {
        this.groupId = groupId;
        // The title is built from the groupName set before this call.
        setTitle("Group : " + groupName);
        setLocationRelativeTo(getOwner());
        setVisible(true);
    }
}
