package com.reports.finance;

import adcnumberformatter.AdcNumberFormatter;
import com.as.common.messages.LedgerEntry;
import java.math.BigDecimal;
import java.util.Vector;

/** Totals the balances of the sub-entries of a clearing statement line, each rounded to the amount scale. */
final class BalanceCalculator {

    private static final BalanceCalculator INSTANCE = new BalanceCalculator();

    static BalanceCalculator getInstance() {
        return INSTANCE;
    }

    BigDecimal getTotal(Vector entries) {
        BigDecimal total = BigDecimal.ZERO;
        for (Object entry : entries) {
            total = total.add(AdcNumberFormatter.getDefault().round(((LedgerEntry) entry).getBalance()));
        }
        return total;
    }
}
