package com.as.common.messages;

/** Answer to a voucher deletion. */
public class DeleteUpdateMessage extends com.as.common.BaseMessage {
    private String msg_key;

    public String getMsg_key() { return msg_key; }
}
