package com.as.common.messages;

/** Reply to a stock update with its status code. */
public class StockUpdateResponse extends com.as.common.BaseMessage {
    private boolean originalClient;
    private String reportType;

    public boolean isOriginalClient() { return originalClient; }
    public int status;
}
