/*
 * Works as one row of a pick list, with a name, key, remark, attribute id and a selected flag that
 * the list toggles. It also carries a support check made of an executive id, an OTP and an action.
 * id, remark and response_id can only be read.
 */
package com.as.common.messages;

/** A selectable entry (flag, attribute, narration, printable field) or a support OTP check. */
public class FlagSelection extends com.as.common.BaseMessage {
    private long id, attributeId, executiveId;
    private String name, key, remark, moduleName, otp, action;
    private boolean selected;
    /**
     * Nothing in this class sets it, so as an int it stays 0 until it is assigned from outside.
     */
    private int response_id;

    public long getId() { return id; }
    public long getAttributeId() { return attributeId; }
    public void setAttributeId(long attributeId) { this.attributeId = attributeId; }
    public void setExecutiveId(long executiveId) { this.executiveId = executiveId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getRemark() { return remark; }
    public void setModuleName(String moduleName) { this.moduleName = moduleName; }
    public void setOtp(String otp) { this.otp = otp; }
    public void setAction(String action) { this.action = action; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public int getResponse_id() { return response_id; }
}
