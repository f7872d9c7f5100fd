/*
 * Groups the report's AccountEntry rows by account and period and sums debit, credit and amount
 * for each group. It shows the groups in first-seen order, under the report's from and to dates.
 */
package com.as.financeprint;

import com.as.client.asui.common.AmountFormatter;
import com.as.common.AccountEntry;
import com.as.common.messages.AccountSummaryMessage;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Prints an account summary report per account and month (type 0) or per account and year (type 1). */
public class SummaryPrinter {

    private final AccountSummaryMessage report;
    private PrintPreview document;

    public SummaryPrinter(AccountSummaryMessage report) {
        this.report = report;
    }

    public PrintPreview getDocument() {
        return document;
    }

    /**
     * Type 0 groups by month name and year; any other value groups by year and is titled Yearly.
     */
    public void print(int type) {
        Map<String, BigDecimal[]> sums = new LinkedHashMap<>();
        for (Object o : report.getEntries()) {
            if (o instanceof AccountEntry e) {
                String period = type == 0 ? e.getPeriodName() + "-" + e.getPeriodYear() : String.valueOf(e.getPeriodYear());
                // The tab joins account and period into one LinkedHashMap key, and both parts are
                // split back out when the rows are built. Null debit, credit or amount values
                // count as zero.
                BigDecimal[] s = sums.computeIfAbsent(e.getAccountName() + "\t" + period, k -> new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO});
                s[0] = s[0].add(AmountFormatter.nullToZero(e.getDebit()));
                s[1] = s[1].add(AmountFormatter.nullToZero(e.getCredit()));
                s[2] = s[2].add(AmountFormatter.nullToZero(e.getAmount()));
            }
        }
        List<Object[]> rows = new ArrayList<>();
        sums.forEach((k, s) -> rows.add(new Object[]{k.split("\t")[0], k.split("\t")[1], s[0], s[1], s[2]}));
        document = new PrintPreview("Account Summary (" + (type == 0 ? "Monthly" : "Yearly") + ")")
                .field("From", report.getFromDate()).field("To", report.getToDate())
                .table(new String[]{"Account", "Period", "Debit", "Credit", "Amount"}, rows);
        document.show();
    }
}
