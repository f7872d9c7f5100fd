/*
 * Opens or brings forward the pending invoice report window under a given key.
 */
package com.as.client.asui.common;

import com.reports.finance.ReportLauncher;

/** Opens the pending invoice report of the current period. */
public class PendingInvoiceLauncher extends ReportLauncher {

    private static final PendingInvoiceLauncher INSTANCE = new PendingInvoiceLauncher();

    public static PendingInvoiceLauncher getInstance() {
        return INSTANCE;
    }

    public void open(boolean refresh, String key) {
        // The window found under the key is reused unless a refresh is asked for, in which case
        // the report is opened again.
        if (!refresh && AppContext.getInstance().findTopComponent(key) != null) {
            show(key);
        } else {
            open(key);
        }
    }
}
