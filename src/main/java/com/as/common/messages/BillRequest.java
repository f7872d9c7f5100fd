package com.as.common.messages;

import java.util.Vector;

/** Asks for the unpaid purchase bills of an account; the answer carries them in bills. */
public class BillRequest extends com.as.common.BaseMessage {
    public String requestType;
    public long billId, accountId;
    public Vector bills;

}
