/*
 * Returns the barcode rows that ReportDataStore holds under a report key, never null.
 */
package com.as.client.asui.common;

import com.as.common.BarcodeLine;
import java.util.Vector;

/** Reads the report rows stored in ReportDataStore, by report key. */
public class ReportTemplateStore {

    private static final ReportTemplateStore INSTANCE = new ReportTemplateStore();

    public static ReportTemplateStore getInstance() {
        return INSTANCE;
    }

    public Vector<BarcodeLine> getRows(String key) {
        Vector<BarcodeLine> rows = ReportDataStore.getInstance().get(key);
        // A missing key yields a new empty vector, which is not stored back.
        return rows == null ? new Vector<>() : rows;
    }
}
