package com.reports.finance;

/**
 * Table model of the payment window's recent-entries list.
 */
final class TableListener extends RecentEntriesModel {

    TableListener(PaymentPanel panel) {
        super(() -> panel.recentEntries, panel.voucherTable, "Payment Last Entries");
    }
}
