// Part of the stand-in for the accounting server.
package com.as.stubserver;

import static com.as.stubserver.Store.date;
import static com.as.stubserver.Store.day;
import static com.as.stubserver.Store.lng;
import static com.as.stubserver.Store.make;
import static com.as.stubserver.Store.put;
import static com.as.stubserver.Store.within;

import com.as.common.AccountEntry;
import com.as.common.messages.Account;
import com.as.common.messages.AccountSummaryMessage;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.Function;

/** Agent statement ("AS"): the period's postings of the agents' parties, summed per party and month. */
final class AgentStatementRules {

    private final Store s;

    AgentStatementRules(Store store, Map<String, Function<Object, List<Object>>> rules) {
        s = store;
        rules.put("RegisterReport:AS", this::agentStatement);
    }

    /** One AccountEntry per party that has an agent (the request's, else any) and month "MM-yyyy": debits, credits and their net. */
    private List<Object> agentStatement(Object m) {
        Date from = date(m, "fromDate") != null ? date(m, "fromDate") : s.company.getFromDate();
        Date to = date(m, "toDate") != null ? date(m, "toDate") : s.company.getToDate();
        Map<String, AccountEntry> rows = new LinkedHashMap<>();
        for (Store.Posting p : s.postings()) {
            Account a = s.account(p.account());
            if (a != null && a.getAgentId() > 0 && (lng(m, "agentId") == 0 || a.getAgentId() == lng(m, "agentId")) && within(p.date(), from, to)) {
                LocalDate d = day(p.date());
                AccountEntry e = rows.computeIfAbsent(a.getId() + "|" + d.withDayOfMonth(1), k -> make(AccountEntry.class, "accountName", a.getName(),
                        "periodName", String.format("%02d", d.getMonthValue()), "periodYear", d.getYear(), "debit", BigDecimal.ZERO, "credit", BigDecimal.ZERO));
                put(e, "debit", e.getDebit().add(p.amount().max(BigDecimal.ZERO)), "credit", e.getCredit().add(p.amount().min(BigDecimal.ZERO).negate()));
                e.setAmount(e.getDebit().subtract(e.getCredit()));
            }
        }
        return List.of(make(AccountSummaryMessage.class, "reportType", "AS", "fromDate", from, "toDate", to, "displayType", (int) lng(m, "displayType"),
                "agentId", lng(m, "agentId"), "entries", new Vector<>(rows.values())));
    }
}
