/*
 * Asks for balances of the accounts in accountIds between fromDate and toDate. includeBalances
 * says whether balances are wanted, and duplicateRequest and msg_key are set alongside. It has
 * setters only.
 */
package com.as.common.messages;

import java.util.Date;
import java.util.Vector;

/** Request for the opening and closing balances of accounts over a period. */
public class OpeningClosingBalanceRequest extends com.as.common.BaseMessage {
    private boolean includeBalances, duplicateRequest;
    /**
     * This is an untyped Vector stored as given, so changing the caller's vector after setting it
     * also changes the request.
     */
    private Vector accountIds;
    private Date fromDate, toDate;
    private String msg_key;

    public void setIncludeBalances(boolean includeBalances) { this.includeBalances = includeBalances; }
    public void setAccountIds(Vector accountIds) { this.accountIds = accountIds; }
    public void setFromDate(Date fromDate) { this.fromDate = fromDate; }
    public void setToDate(Date toDate) { this.toDate = toDate; }
    public void setMsg_key(String msg_key) { this.msg_key = msg_key; }
    public void setDuplicateRequest(boolean duplicateRequest) { this.duplicateRequest = duplicateRequest; }
}
