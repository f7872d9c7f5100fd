package com.reports.finance;

/**
 * Table model of the receipt window's recent-entries list.
 */
final class OrderTableListenerImpl extends RecentEntriesModel {

    OrderTableListenerImpl(ReceiptVoucherPanel panel) {
        super(() -> panel.recentEntries, panel.voucherListTable, "Receipt Last Entries");
    }
}
