package com.reports.finance;

import com.as.common.ItemTransaction;
import java.util.Comparator;

/** Orders the consolidated rows of ItemTrackTopComponent like its other rows: by date, then invoice, blanks first. */
final class ItemTrackRowComparator implements Comparator<ItemTransaction> {

    private static final Comparator<ItemTransaction> ORDER = Comparator
            .comparing(ItemTransaction::getDate, Comparator.nullsFirst(Comparator.<java.util.Date>naturalOrder()))
            .thenComparing(ItemTransaction::getInvoice, Comparator.nullsFirst(Comparator.<String>naturalOrder()));

    ItemTrackRowComparator(ItemTrackTopComponent window) {
    }

    @Override
    public int compare(ItemTransaction a, ItemTransaction b) {
        return ORDER.compare(a, b);
    }
}
