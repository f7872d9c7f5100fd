/*
 * Builds account and stock entries straight from field maps, prints a monthly and a yearly account
 * summary and a consumption list, and searches the printed lines with regular expressions.
 */
package com.as.financeprint;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.as.common.AccountEntry;
import com.as.common.StockEntry;
import com.as.common.messages.AccountSummaryMessage;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import org.junit.jupiter.api.Test;

class SummaryPrintersTest {


    /**
     * Getter, setter and creator detection is off and every field is visible, so convertValue
     * fills private fields directly and the entry classes need no setters.
     */
    static final ObjectMapper FIELDS = new ObjectMapper().setVisibility(PropertyAccessor.ALL, Visibility.NONE)
            .setVisibility(PropertyAccessor.FIELD, Visibility.ANY);

    /**
     * Credit is always 0 and amount equals debit, so each printed row should read debit, 0, debit.
     */
    static AccountEntry entry(String account, String month, int debit) {
        return FIELDS.convertValue(Map.of("accountName", account, "periodName", month, "periodYear", 2024, "debit", debit, "credit", 0, "amount", debit), AccountEntry.class);
    }

    @Test
    void monthlyAndYearlySummarySumPerPeriod() {
        AccountSummaryMessage report = new AccountSummaryMessage();
        // Cash has 100 + 50 = 150 for April and 30 for May; Bank has 7 for April.
        report.getEntries().addAll(List.of(entry("Cash", "Apr", 100), entry("Cash", "Apr", 50), entry("Cash", "May", 30), entry("Bank", "Apr", 7)));
        SummaryPrinter monthly = new SummaryPrinter(report);
        monthly.print(0);
        List<String> lines = monthly.getDocument().getLines();
        assertTrue(lines.stream().anyMatch(l -> l.matches("Cash\\s+Apr-2024\\s+150\\s+0\\s+150")), lines.toString());
        assertTrue(lines.stream().anyMatch(l -> l.matches("Bank\\s+Apr-2024\\s+7\\s+0\\s+7")), lines.toString());
        SummaryPrinter yearly = new SummaryPrinter(report);
        yearly.print(1);
        // Yearly mode folds Cash's months together: 150 + 30 = 180.
        assertTrue(yearly.getDocument().getLines().stream().anyMatch(l -> l.matches("Cash\\s+2024\\s+180\\s+0\\s+180")));
    }

    @Test
    void consumptionRowsAndTotalQuantity() {
        Vector rows = new Vector();
        rows.add(FIELDS.convertValue(Map.of("invoiceNo", 501, "lotNumber", "L-7", "qty", 12.5), StockEntry.class));
        // This entry has no lot number and an integer quantity.
        rows.add(FIELDS.convertValue(Map.of("invoiceNo", 502, "qty", 2), StockEntry.class));
        ConsumptionPrintJob job = new ConsumptionPrintJob(new AccountSummaryMessage());
        job.setRows(rows);
        job.print();
        List<String> lines = job.getDocument().getLines();
        assertTrue(lines.stream().anyMatch(l -> l.contains("501") && l.contains("L-7") && l.contains("12.5")), lines.toString());
        // 12.5 + 2 = 14.5, printed on a line of its own.
        assertTrue(lines.contains("Total Qty: 14.5"), lines.toString());
    }
}
