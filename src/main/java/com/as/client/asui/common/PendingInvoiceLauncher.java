package com.as.client.asui.common;

import com.reports.finance.ReportLauncher;

/** Opens the pending invoice report of the current period. */
public class PendingInvoiceLauncher extends ReportLauncher {

    private static final PendingInvoiceLauncher INSTANCE = new PendingInvoiceLauncher();

    public static PendingInvoiceLauncher getInstance() {
        return INSTANCE;
    }

    /** Sends the request of that key and shows its report window; a report already open is only brought forward when refresh is false. */
    public void open(boolean refresh, String key) {
        if (!refresh && AppContext.getInstance().findReport(key) != null) {
            show(key);
        } else {
            open(key);
        }
    }
}
