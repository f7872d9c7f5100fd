package com.as.common.messages;

import java.util.Vector;

/** Asks to clear or un-clear the balance of order lines. */
public class ClearBalanceRequest extends com.as.common.BaseMessage {
    private Vector detailIds;
    private String moduleName;
    private int type;

    public void setDetailIds(Vector detailIds) { this.detailIds = detailIds; }
    public void setModuleName(String moduleName) { this.moduleName = moduleName; }
    public void setType(int type) { this.type = type; }
}
