/*
 * Carries a flag change to be sent: which flag (flag_id and flagName), an optional remark and
 * module name, and the detailIds it applies to, which are read according to type.
 */
package com.as.common.messages;

import java.util.Vector;

/** Sets or removes a flag on accounts, order lines or transactions; type tells which. */
public class FlagRequest extends com.as.common.BaseMessage {
    private long flag_id;
    private int type;
    /**
     * This is a raw Vector, so nothing here checks the element type, and the setter keeps the
     * caller's vector by reference.
     */
    private Vector detailIds;
    private String flagName, remark, moduleName;
    private boolean deletionRequest;

    public void setFlag_id(long flag_id) { this.flag_id = flag_id; }
    public void setType(int type) { this.type = type; }
    public void setDetailIds(Vector detailIds) { this.detailIds = detailIds; }
    public void setFlagName(String flagName) { this.flagName = flagName; }
    public void setRemark(String remark) { this.remark = remark; }
    public void setModuleName(String moduleName) { this.moduleName = moduleName; }
    public void setDeletionRequest(boolean deletionRequest) { this.deletionRequest = deletionRequest; }
}
