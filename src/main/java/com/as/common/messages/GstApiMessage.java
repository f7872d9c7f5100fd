package com.as.common.messages;

import java.util.HashMap;
import java.util.Map;

/** Call of the GST portal API; the answer carries the portal's JSON text. */
public class GstApiMessage extends com.as.common.BaseMessage {
    private String action, sectionCode, responseJson;
    private Map<String, Object> extra = new HashMap<>();

    public void setAction(String action) { this.action = action; }
    public void setSectionCode(String sectionCode) { this.sectionCode = sectionCode; }
    public String getResponseJson() { return responseJson; }
    public Map<String, Object> getExtra() { return extra; }
}
