package com.as.common.messages;

/** Server status of an HSN code; a set duplicateRequest flag means the code is known. */
public class HsnStatus {
    private boolean duplicateRequest;

    public HsnStatus() { }
    public HsnStatus(boolean known) { duplicateRequest = known; }

    public boolean isDuplicateRequest() { return duplicateRequest; }
}
