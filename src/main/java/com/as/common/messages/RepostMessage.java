package com.as.common.messages;

/** Request to repost the ledgers of a company. */
public class RepostMessage extends com.as.common.BaseMessage {
    private String action, moduleName;
    private long companyId;

    public void setAction(String action) { this.action = action; }
    public void setCompanyId(long companyId) { this.companyId = companyId; }
    public void setModuleName(String moduleName) { this.moduleName = moduleName; }
}
