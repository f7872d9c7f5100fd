package com.as.common.messages;

/** A barcode configuration of the company: its type and the label template it uses. */
public class BarcodeSetting {
    private int configType;
    private long templateId;

    public int getConfigType() { return configType; }
    public long getTemplateId() { return templateId; }
}
