package com.as.common.messages;

import java.util.Vector;

/** Request naming a list of record ids and the command to apply to them. */
public class IdListMessage extends com.as.common.BaseMessage {
    private Vector ids;
    private boolean deletionRequest;
    private String command;

    public void setIds(Vector ids) { this.ids = ids; }
    public void setDeletionRequest(boolean deletionRequest) { this.deletionRequest = deletionRequest; }
    public void setCommand(String command) { this.command = command; }
}
