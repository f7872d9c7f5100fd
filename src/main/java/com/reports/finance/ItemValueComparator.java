package com.reports.finance;

import com.as.client.asui.common.AmountFormatter;
import com.as.common.ItemAnalysis;
import java.util.Comparator;

/** Orders the items of AbcAnalysisModel by average value, ascending or (for the ABC categories) descending. */
final class ItemValueComparator implements Comparator<ItemAnalysis> {

    private final boolean ascending;

    ItemValueComparator(AbcAnalysisModel model, boolean ascending) {
        this.ascending = ascending;
    }

    @Override
    public int compare(ItemAnalysis a, ItemAnalysis b) {
        int order = AmountFormatter.toDecimal(a.getAvgValue()).compareTo(AmountFormatter.toDecimal(b.getAvgValue()));
        return ascending ? order : -order;
    }
}
