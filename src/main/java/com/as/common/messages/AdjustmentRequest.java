package com.as.common.messages;

import java.util.Vector;

/** Asks for the open bills of a ledger that a receipt can adjust; the answer carries them in items. */
public class AdjustmentRequest extends com.as.common.BaseMessage {
    public String requestType;
    public long accountId, adjustmentId;
    public Vector items;

}
