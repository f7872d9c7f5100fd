/*
 * A node of a group tree, where parentId points to the id of its parent group. id, name and
 * parentId can be set, while groupFlag, typeCode, fixedId, nature and failMessage are only read.
 */
package com.as.common.messages;

/** Item or account group of the master tree. */
public class ItemGroup {
    /**
     * Unset long ids default to 0.
     */
    private long id, parentId, fixedId;
    private String name, groupFlag, typeCode, failMessage, nature;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public long getParentId() { return parentId; }
    public void setParentId(long parentId) { this.parentId = parentId; }
    public String getGroupFlag() { return groupFlag; }
    public String getTypeCode() { return typeCode; }
    public long getFixedId() { return fixedId; }
    public String getFailMessage() { return failMessage; }
    public String getNature() { return nature; }
}
