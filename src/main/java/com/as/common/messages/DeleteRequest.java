/*
 * Names the record to delete by its id, along with action, moduleName and msg_key strings and a
 * separate deletionRequest flag. It has setters only.
 */
package com.as.common.messages;

/** Asks to delete an issue slip or one of its transactions. */
public class DeleteRequest extends com.as.common.BaseMessage {
    private long id;
    private String action, moduleName, msg_key;
    private boolean deletionRequest;

    public void setId(long id) { this.id = id; }
    public void setAction(String action) { this.action = action; }
    public void setModuleName(String moduleName) { this.moduleName = moduleName; }
    public void setMsg_key(String msg_key) { this.msg_key = msg_key; }
    public void setDeletionRequest(boolean deletionRequest) { this.deletionRequest = deletionRequest; }
}
