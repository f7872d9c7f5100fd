package com.as.client.asui.common;

/** Report rows kept by report key; ReportTemplateStore reads them back. */
public class ReportDataStore extends SessionCache {

    private static final ReportDataStore INSTANCE = new ReportDataStore();

    public static ReportDataStore getInstance() {
        return INSTANCE;
    }
}
