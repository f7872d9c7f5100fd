// Part of the stand-in for the accounting server.
package com.as.stubserver;

import static com.as.stubserver.Store.date;
import static com.as.stubserver.Store.day;
import static com.as.stubserver.Store.flag;
import static com.as.stubserver.Store.lng;
import static com.as.stubserver.Store.make;
import static com.as.stubserver.Store.put;
import static com.as.stubserver.Store.str;
import static com.as.stubserver.Store.within;

import com.as.common.BarcodeLine;
import com.as.common.ItemAnalysis;
import com.as.common.ItemTransaction;
import com.as.common.OrderLine;
import com.as.common.SmsLogEntry;
import com.as.common.StockEntry;
import com.as.common.TransactionRecord;
import com.as.common.messages.Account;
import com.as.common.messages.AccountSummaryMessage;
import com.as.common.messages.AccountSummaryResponse;
import com.as.common.messages.AltUnitReportMessage;
import com.as.common.messages.BarcodePrintTemplate;
import com.as.common.messages.ItemMaster;
import com.as.common.messages.ItemTrackResponse;
import com.as.common.messages.LedgerEntry;
import com.as.common.messages.MasterRecord;
import com.as.common.messages.OrderDetailRequest;
import com.as.common.messages.PaymentReportMessage;
import com.as.common.paymentGatewayMessages.PaymentRecord;
import com.as.common.messages.SupportExecutive;
import com.as.common.messages.OrderRequest;
import com.as.common.messages.RegisterReport;
import com.as.common.messages.StockUpdateResponse;
import com.as.common.AccountTransaction;
import com.as.common.VoucherEntry;
import com.as.common.messages.VoucherRequest;
import com.fasterxml.jackson.databind.JsonNode;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.function.Function;

/** Report requests of the finance menu and report windows, each answered from the data and the request (dates, ids, types). */
final class ReportRules {

    private final Store s;
    private final Set<Long> deletedOrders = new HashSet<>();
    private final Map<String, BigDecimal> deductions = new HashMap<>();
    private final Set<String> settled = new HashSet<>();
    private final Set<Long> settling = new HashSet<>();
    private Object lastCommission;

    ReportRules(Store store, Map<String, Function<Object, List<Object>>> rules) {
        s = store;
        rules.put("RegisterReport:SMS_LOG", m -> reply(m, "data", rows("sms", SmsLogEntry.class, "dateTime", m)));
        for (String type : new String[] {"SO", "PO", "VOR_PO", "PO_DEL"}) {
            rules.put("AltUnitReportMessage:" + type, m -> reply(m, "data", orders(m)));
        }
        rules.put("OrderRequest:PODel", m -> deleteOrders((OrderRequest) m));
        rules.put("OrderRequest:RESET_PUR_ORDER_BAL", m -> resetOrder((OrderRequest) m));
        rules.put("OrderRequest:RESET_SALE_ORDER_BAL", m -> resetOrder((OrderRequest) m));
        rules.put("ClearBalanceRequest", this::unclearOrders);
        rules.put("CommissionReportRequest:CM", m -> List.of(commission(lastCommission = m)));
        rules.put("RegisterReport:CM", m -> List.of(commission(lastCommission = m)));
        rules.put("RegisterReport:CM_ENTRY", this::deductCommission);
        rules.put("RegisterReport:ACCTS", m -> accountSums(m, List.of()));
        rules.put("AltUnitReportMessage:GET_ACCOUNT_TRANSACTION_SUM", m -> accountSums(m, ((AltUnitReportMessage) m).getData()));
        rules.put("OpeningClosingBalanceRequest:OPN_CLOS_BAL", this::openingClosing);
        rules.put("LedgerEntry:GWACS", this::clearing);
        rules.put("RegisterReport:DSR", m -> reply(m, "data", dailyRegister(m)));
        rules.put("RegisterReport:DAILY_REGISTER", m -> reply(m, "data", dailyRegister(m)));
        rules.put("AltUnitReportMessage:ABCA", m -> reply(m, "items", analysis((AltUnitReportMessage) m)));
        rules.put("AltUnitReportMessage:FMSA", m -> reply(m, "items", analysis((AltUnitReportMessage) m)));
        rules.put("ItemTrackRequest", this::itemTrack);
        rules.put("RegisterReport:ITEM_COST_SHEET", m -> reply(m, "data", rows("costSheets", BarcodeLine.class, "date", m)));
        rules.put("IdListMessage", this::deleteCosts);
        rules.put("AltUnitReportMessage:GET_ENTRY_DISCREPANCY", m -> reply(m, "entries", discrepancies()));
        rules.put("AltUnitReportMessage:Item_Impact", this::unitImpact);
        rules.put("RegisterReport:ISSUE_REPORT", this::issues);
        rules.put("OrderDetailRequest", this::issues);
        rules.put("OrderDetailRequest:LJC_DETAIL", this::lotTrack);
        rules.put("OrderDetailRequest:Consumption", this::consumptionPrint);
        rules.put("RegisterReport:LETTER_FORMATS", m -> reply(m, "data", names("letterFormats", MasterRecord.class)));
        rules.put("RegisterReport:Report_Bug", m -> reply(m, "data", names("executives", SupportExecutive.class)));
        rules.put("FlagSelection:VERIFY_SUPPORT", this::verifySupport);
        rules.put("FlagRequest", this::flagAccounts);
        rules.put("RegisterReport:FUTURE_STOCK_CONSUMPTION", this::futureConsumption);
        rules.put("RegisterReport:PAYMENT_GATEWAY", this::payments);
        for (String key : new String[] {"SAVE_BARCODE_PRINT", "UPDATE_BARCODE_PRINT", "DELETE_BARCODE_PRINT"}) {
            rules.put("BarcodePrintTemplate:" + key, m -> template((BarcodePrintTemplate) m));
        }
    }

    /** The request itself as the reply, with one field set to the computed rows. */
    private static List<Object> reply(Object request, String field, Object rows) {
        return List.of(put(request, field, rows));
    }

    private Date from(Object m) {
        return date(m, "fromDate") != null ? date(m, "fromDate") : s.company.getFromDate();
    }

    private Date to(Object m) {
        return date(m, "toDate") != null ? date(m, "toDate") : s.company.getToDate();
    }

    private static Date when(JsonNode n, String field) {
        return new Date(n.path(field).asLong());
    }

    /** The rows of a data section whose date lies in the request's period, as objects of the reply's row class. */
    private Vector<Object> rows(String section, Class<?> type, String dateField, Object m) {
        Vector<Object> rows = new Vector<>();
        for (JsonNode n : s.data.path(section)) {
            if (within(when(n, dateField), from(m), to(m))) {
                rows.add(Store.PLAIN.convertValue(n, type));
            }
        }
        return rows;
    }

    // ---- orders (SO, PO, VOR_PO)

    private BigDecimal delivered(long detailId) {
        BigDecimal q = BigDecimal.ZERO;
        for (JsonNode m : s.data.path("stock")) {
            q = m.path("detailId").asLong() == detailId ? q.add(m.path("qty").decimalValue()) : q;
        }
        return q;
    }

    private List<JsonNode> orderLines() {
        List<JsonNode> lines = new ArrayList<>();
        s.data.path("orders").forEach(o -> {
            if (!deletedOrders.contains(o.path("detailId").asLong())) {
                lines.add(o);
            }
        });
        return lines;
    }

    /** Order lines of the list (SO sale "S", PO purchase "P", VOR_PO purchase "P" for a vehicle), party (0 = all) and period, with delivered, cleared and balance quantities. */
    private Vector<Object> orders(Object m) {
        String list = str(m, "reportType").trim();
        Vector<Object> rows = new Vector<>();
        for (JsonNode o : orderLines()) {
            if (o.path("orderType").asText().equals(list.equals("SO") ? "S" : "P") && (list.equals("SO") || list.equals("VOR_PO") == o.has("vehicle"))
                    && (lng(m, "accountId") == 0 || lng(m, "accountId") == o.path("accountId").asLong()) && within(when(o, "orderDate"), from(m), to(m))) {
                long id = o.path("detailId").asLong();
                BigDecimal clear = o.path("clearQuantity").decimalValue();
                BigDecimal balance = o.path("quantity").decimalValue().subtract(delivered(id)).subtract(clear).max(BigDecimal.ZERO);
                rows.add(put(Store.PLAIN.convertValue(o, OrderLine.class), "accountName", s.accountName(o.path("accountId").asLong()),
                        "consumedQty", delivered(id), "purchaseQty", delivered(id), "clearQuantity", clear, "balanceQuantity", balance,
                        "balance", balance.multiply(o.path("rate").decimalValue()), "mapId", id));
            }
        }
        return rows;
    }

    /** PODel: deletes the order lines unless goods were delivered against one (404); 408 when deleted. */
    private List<Object> deleteOrders(OrderRequest r) {
        Vector<?> ids = (Vector<?>) Store.get(r, "detailIds");
        boolean used = ids != null && ids.stream().anyMatch(id -> delivered(((Number) id).longValue()).signum() > 0);
        if (ids != null && !used) {
            ids.forEach(id -> deletedOrders.add(((Number) id).longValue()));
        }
        return List.of(put(r, "response_id", used || ids == null ? 404 : 408, "originalClient", true, "reportType", OrderRules.listOf(s, ids == null || ids.isEmpty() ? 0 : ((Number) ids.get(0)).longValue(), false)));
    }

    /** Reset balance: the open quantity of every line of the order is cleared (464). */
    private List<Object> resetOrder(OrderRequest r) {
        for (JsonNode o : orderLines()) {
            if (o.path("orderId").asLong() == lng(r, "orderId")) {
                long id = o.path("detailId").asLong();
                ((com.fasterxml.jackson.databind.node.ObjectNode) o).put("clearQuantity", o.path("quantity").decimalValue().subtract(delivered(id)).max(BigDecimal.ZERO));
            }
        }
        return List.of(put(r, "response_id", 464, "originalClient", true, "reportType", OrderRules.listOf(s, lng(r, "orderId"), true)));
    }

    /** Un-clear balance: the cleared quantity of the lines is given back (435), 437 when none was cleared. */
    private List<Object> unclearOrders(Object m) {
        boolean any = false;
        for (Object id : (Collection<?>) Store.get(m, "detailIds")) {
            JsonNode o = OrderRules.order(s, ((Number) id).longValue(), false);
            any |= o != null && ((com.fasterxml.jackson.databind.node.ObjectNode) o).remove("clearQuantity") != null;
        }
        Object first = ((Collection<?>) Store.get(m, "detailIds")).stream().findFirst().orElse(null);
        return List.of(make(StockUpdateResponse.class, "status", any ? 435 : 437, "originalClient", true, "reportType", OrderRules.listOf(s, first == null ? 0 : ((Number) first).longValue(), false)));
    }

    // ---- agent commission (CM)

    /** The sale bills of the period of parties that have an agent (the request's agent, or all), with the commission deducted so far (none: null). */
    private AccountSummaryMessage commission(Object m) {
        settle();
        long agent = lng(m, "accountId");
        Vector<Object> rows = new Vector<>();
        for (JsonNode b : s.data.path("bills")) {
            Account party = s.account(b.path("accountId").asLong());
            if ("S".equals(b.path("type").asText()) && party != null && party.getAgentId() > 0 && (agent == 0 || party.getAgentId() == agent)
                    && within(when(b, "date"), from(m), to(m))) {
                String ref = b.path("id").asText();
                com.as.common.LedgerEntry e = make(com.as.common.LedgerEntry.class, "id", b.path("id").asLong(), "referenceId", ref, "date", when(b, "date"),
                        "ledgerId", party.getId(), "accountId", party.getAgentId(), "accountName", party.getName(), "folioNo", b.path("billNo").asText(),
                        "billNo", b.path("billNo").asText(), "voucherType", "S", "voucherNo", b.path("billNo").asText(), "applicableTax", "",
                        "particulars", b.path("remark").asText(), "debit", b.path("amount").decimalValue(), "credit", BigDecimal.ZERO,
                        "branchId", b.path("branchId").asLong(), "commission", deductions.get(ref), "deducted", BigDecimal.ZERO,
                        "voucherGenerated", settled.contains(ref));
                e.getExtra().put("agent", String.valueOf(party.getAgentId()));
                rows.add(e);
            }
        }
        return make(AccountSummaryMessage.class, "reportType", "CM", "billWise", flag(m, "billWise"), "agentId", agent, "accountId", agent,
                "fromDate", from(m), "toDate", to(m), "entries", rows);
    }

    /** CM_ENTRY: records the deductions of the rows sent, then answers the last commission report again. */
    private List<Object> deductCommission(Object m) {
        settle();
        for (Object d : ((RegisterReport) m).getData()) {
            deductions.merge(str(d, "referenceId"), Store.dec(d, "amount"), BigDecimal::add);
        }
        return List.of(commission(lastCommission != null ? lastCommission : m));
    }

    /** A saved commission voucher (lines marked CM_REF) settles the deductions of its agents recorded before it. */
    private void settle() {
        for (VoucherRequest v : s.vouchers) {
            for (VoucherEntry e : settling.add(v.getVoucherId()) ? Store.entries(v) : List.<VoucherEntry>of()) {
                for (JsonNode b : e.getExtra().containsKey("CM_REF") ? s.data.path("bills") : Store.PLAIN.createArrayNode()) {
                    Account party = s.account(b.path("accountId").asLong());
                    if (party != null && party.getAgentId() == e.getLedgerId() && deductions.containsKey(b.path("id").asText())) {
                        settled.add(b.path("id").asText());
                    }
                }
            }
        }
    }

    // ---- account summaries (ACCTS, OPN_CLOS_BAL, GWACS)

    private List<Long> accountsIn(long group) {
        List<Long> ids = new ArrayList<>();
        s.list("Accounts").forEach(a -> {
            if (s.groupsOf(lng(a, "id")).contains(group)) {
                ids.add(lng(a, "id"));
            }
        });
        return ids;
    }

    /** Per account of the group (or of the given ids) and voucher type: the sum of the period's postings. */
    private List<Object> accountSums(Object m, Collection<?> ids) {
        long group = lng(m, "groupId") > 0 ? lng(m, "groupId") : 7;
        Set<Long> accounts = new HashSet<>(accountsIn(group));
        if (!ids.isEmpty()) {
            accounts.clear();
            ids.forEach(id -> accounts.add(((Number) id).longValue()));
        }
        Map<String, BigDecimal> sums = new LinkedHashMap<>();
        for (Store.Posting p : s.postings()) {
            if (accounts.contains(p.account()) && within(p.date(), from(m), to(m))) {
                sums.merge(p.account() + "|" + p.type(), p.amount().abs(), BigDecimal::add);
            }
        }
        Vector<Object> data = new Vector<>();
        sums.forEach((k, v) -> {
            long id = Long.parseLong(k.split("\\|")[0]);
            data.add(make(BarcodeLine.class, "refId", id, "accountId", id, "voucherType", k.split("\\|")[1], "amount", v));
        });
        return List.of(make(AltUnitReportMessage.class, "reportType", "ACCTS", "fromDate", from(m), "toDate", to(m), "groupId", group, "data", data));
    }

    /** OPN_CLOS_BAL: per account an opening row "O" (debit positive), then each posting of the period as "D" or "C" with its amount (cash "C" or bank "B" in oldName). */
    private List<Object> openingClosing(Object m) {
        Vector<Object> rows = new Vector<>();
        for (Object id : (Collection<?>) Store.get(m, "accountIds")) {
            long account = ((Number) id).longValue();
            rows.add(make(AccountTransaction.class, "accountId", account, "type", "O", "amount", s.balance(account, from(m)), "entryDate", from(m)));
            for (Store.Posting p : s.postings()) {
                if (p.account() == account && within(p.date(), from(m), to(m))) {
                    rows.add(make(AccountTransaction.class, "accountId", account, "type", p.amount().signum() < 0 ? "C" : "D", "amount", p.amount().abs(),
                            "oldName", p.mode(), "entryDate", p.date(), "entryReference", p.ref()));
                }
            }
        }
        return List.of(make(AccountSummaryResponse.class, "duplicateRequest", flag(m, "duplicateRequest"), "fromDate", from(m), "toDate", to(m), "transactions", rows));
    }

    /** GWACS: per account of the group its balance, debit and credit totals, and the dates of the debits (or credits) not yet cleared (first in, first out). */
    private List<Object> clearing(Object m) {
        long group = lng(m, "groupId");
        Vector<Object> rows = new Vector<>();
        for (long id : group > 0 ? accountsIn(group) : List.of(lng(m, "accountId"))) {
            BigDecimal dr = BigDecimal.ZERO;
            BigDecimal cr = BigDecimal.ZERO;
            List<Store.Posting> list = new ArrayList<>();
            BigDecimal open = s.opening.getOrDefault(id, BigDecimal.ZERO);
            if (open.signum() != 0) {
                list.add(new Store.Posting(id, s.company.getFromDate(), "O", open, "Opening", ""));
            }
            s.postings().stream().filter(p -> p.account() == id).forEach(list::add);
            for (Store.Posting p : list) {
                dr = p.amount().signum() > 0 ? dr.add(p.amount()) : dr;
                cr = p.amount().signum() < 0 ? cr.subtract(p.amount()) : cr;
            }
            BigDecimal balance = dr.subtract(cr);
            Date first = null;
            Date last = null;
            BigDecimal left = balance.abs();
            for (int i = list.size() - 1; i >= 0 && left.signum() > 0; i--) {
                if (list.get(i).amount().signum() == balance.signum()) {
                    last = last == null ? list.get(i).date() : last;
                    first = list.get(i).date();
                    left = left.subtract(list.get(i).amount().abs());
                }
            }
            boolean debit = balance.signum() > 0;
            rows.add(make(LedgerEntry.class, "accountId", id, "groupId", group, "balance", balance, "fromDateDr", debit ? first : null, "toDateDr", debit ? last : null,
                    "fromDateCr", debit ? null : first, "toDateCr", debit ? null : last, "description", s.account(id) == null ? "" : s.account(id).getDescription(),
                    "oldName", cr.toPlainString(), "flagMessage", dr.toPlainString(), "reportType", str(m, "reportType")));
        }
        return List.of(put(m, "entries", rows, "period", 1));
    }

    // ---- stock (DSR, ABCA/FMSA, item track)

    /** Daily register: one row per purchase or sale invoice of the period with its quantity (a purchase's value in total); a sale carries its bill number in total and its date in dateText. */
    private Vector<Object> dailyRegister(Object m) {
        Map<String, StockEntry> invoices = new LinkedHashMap<>();
        for (JsonNode n : s.data.path("stock")) {
            String type = n.path("type").asText();
            if (!"O".equals(type) && within(when(n, "date"), from(m), to(m))) {
                boolean sale = "S".equals(type);
                BigDecimal value = n.path("qty").decimalValue().multiply(n.path("rate").decimalValue()).setScale(2, RoundingMode.HALF_UP);
                StockEntry e = invoices.computeIfAbsent(type + n.path("invoiceNo").asText(), k -> make(StockEntry.class, "date", when(n, "date"),
                        "entryType", type, "dateText", sale ? new java.text.SimpleDateFormat("dd/MM/yyyy").format(when(n, "date")) : n.path("invoiceNo").asText(),
                        "accountId", n.path("accountId").asLong(), "accountName", s.accountName(n.path("accountId").asLong()), "qty", BigDecimal.ZERO,
                        "total", sale ? BigDecimal.valueOf(n.path("invoiceNo").asLong()) : BigDecimal.ZERO));
                put(e, "qty", Store.dec(e, "qty").add(n.path("qty").decimalValue()), "total", sale ? Store.dec(e, "total") : Store.dec(e, "total").add(value));
            }
        }
        Vector<Object> rows = new Vector<>(invoices.values());
        rows.sort((a, b) -> date(a, "date").compareTo(date(b, "date")));
        return rows;
    }

    /** ABC / fast-moving analysis: per item its stock at the end date and its sales and purchases of the last months, with monthly averages. */
    private Vector<Object> analysis(AltUnitReportMessage m) {
        Date end = to(m);
        int months = Math.max(1, m.getMonths());
        java.time.LocalDate start = day(end).minusMonths(months);
        Vector<Object> rows = new Vector<>();
        for (Object item : s.list("Items")) {
            long id = lng(item, "id");
            BigDecimal sale = BigDecimal.ZERO;
            BigDecimal saleValue = BigDecimal.ZERO;
            BigDecimal purchase = BigDecimal.ZERO;
            for (JsonNode n : s.data.path("stock")) {
                java.time.LocalDate d = day(when(n, "date"));
                if (n.path("itemId").asLong() == id && d.isAfter(start) && !d.isAfter(day(end))) {
                    if ("S".equals(n.path("type").asText())) {
                        sale = sale.add(n.path("qty").decimalValue());
                        saleValue = saleValue.add(n.path("qty").decimalValue().multiply(n.path("rate").decimalValue()));
                    } else if ("P".equals(n.path("type").asText())) {
                        purchase = purchase.add(n.path("qty").decimalValue());
                    }
                }
            }
            BigDecimal n = BigDecimal.valueOf(months);
            rows.add(make(ItemAnalysis.class, "itemId", id, "closingQty", s.stock(id, end, false), "saleQty", sale, "purchaseQty", purchase, "saleValue", saleValue,
                    "avgQty", sale.divide(n, 4, RoundingMode.HALF_UP), "avgValue", saleValue.divide(n, 2, RoundingMode.HALF_UP)));
        }
        return rows;
    }

    /** Item track: the item's (or every item's, for "All") opening stock row and its movements in the period, with their type and style. */
    private List<Object> itemTrack(Object m) {
        String name = str(m, "itemName") == null ? "All" : str(m, "itemName").trim();
        ItemTrackResponse r = Store.PLAIN.convertValue(m, ItemTrackResponse.class);
        put(r, "itemName", name, "fromDate", from(m), "toDate", to(m));
        Vector<Object> rows = new Vector<>();
        for (Object item : s.list("Items")) {
            if (name.equals("All") || name.equalsIgnoreCase(((ItemMaster) item).getName())) {
                long id = lng(item, "id");
                BigDecimal open = s.stock(id, from(m), true);
                BigDecimal[] balance = {open};
                JsonNode kind = java.util.stream.StreamSupport.stream(s.data.path("stock").spliterator(), false)
                        .filter(n -> n.path("itemId").asLong() == id && "O".equals(n.path("type").asText())).findFirst().orElse(s.data.path("none"));
                rows.add(make(ItemTransaction.class, "itemId", id, "date", from(m), "invoice", "O/Bal Tran", "particulars", "Opening balance", "balanceQty", open,
                        "qtyIn", open.max(BigDecimal.ZERO), "qtyOut", open.min(BigDecimal.ZERO).negate(), "rate", Store.dec(item, "purchaseRate"),
                        "type", kind.path("typeId").asLong(), "style", kind.path("styleId").asLong()));
                for (JsonNode n : s.data.path("stock")) {
                    String type = n.path("type").asText();
                    if (n.path("itemId").asLong() == id && !"O".equals(type) && within(when(n, "date"), from(m), to(m))) {
                        long account = n.path("accountId").asLong();
                        balance[0] = "P".equals(type) ? balance[0].add(n.path("qty").decimalValue()) : balance[0].subtract(n.path("qty").decimalValue());
                        rows.add(make(ItemTransaction.class, "itemId", id, "date", when(n, "date"), "invoice", n.path("invoiceNo").asText(),
                                "documentNo", n.path("invoiceNo").asText(), "accountId", account, "balanceQty", balance[0],
                                "particulars", ("P".equals(type) ? "Received from " : "Issued to ") + s.accountName(account),
                                "qtyIn", "P".equals(type) ? n.path("qty").decimalValue() : BigDecimal.ZERO,
                                "qtyOut", "S".equals(type) ? n.path("qty").decimalValue() : BigDecimal.ZERO, "rate", n.path("rate").decimalValue(),
                                "type", n.path("typeId").asLong(), "style", n.path("styleId").asLong()));
                    }
                }
            }
        }
        r.getData().addAll(rows);
        return List.of(r);
    }

    // ---- other reports and masters

    /** The rows of a data section as objects of a class (no date filter). */
    private Vector<Object> names(String section, Class<?> type) {
        Vector<Object> rows = new Vector<>();
        s.data.path(section).forEach(n -> rows.add(Store.PLAIN.convertValue(n, type)));
        return rows;
    }

    /** DELETE_ITEM_COST: removes the cost sheet lines of the ids; nothing is answered. */
    private List<Object> deleteCosts(Object m) {
        if (!"DELETE_ITEM_COST".equals(str(m, "command"))) {
            return null;
        }
        Set<Long> ids = new HashSet<>();
        ((Collection<?>) Store.get(m, "ids")).forEach(id -> ids.add(((Number) id).longValue()));
        for (java.util.Iterator<JsonNode> it = s.data.path("costSheets").elements(); it.hasNext(); ) {
            if (ids.contains(it.next().path("id").asLong())) {
                it.remove();
            }
        }
        return List.of();
    }

    /** Stock entries whose quantity has more decimals than the item's unit allows (e.g. 26.67 Pcs). */
    private Vector<Object> discrepancies() {
        Vector<Object> rows = new Vector<>();
        for (JsonNode n : s.data.path("stock")) {
            Object item = s.list("Items").stream().filter(i -> lng(i, "id") == n.path("itemId").asLong()).findFirst().orElse(null);
            if (item != null && n.path("qty").decimalValue().stripTrailingZeros().scale() > ((ItemMaster) item).getDecimalPlaces()) {
                rows.add(make(StockEntry.class, "fy_from_date", when(n, "date"), "date", when(n, "date"), "accountId", n.path("accountId").asLong(),
                        "itemId", n.path("itemId").asLong(), "typeId", n.path("typeId").asLong(), "styleId", n.path("styleId").asLong(),
                        "qty", n.path("qty").decimalValue(), "voucherType", n.path("type").asText()));
            }
        }
        return rows;
    }

    /** Item_Impact: the stock of every item related to the alternate unit (the request's, else the first relation's), at the request's level, else the company's unit relation level (1 item, 2 inventory, 3 location). */
    private List<Object> unitImpact(Object m) {
        long unit = lng(m, "unitId") > 0 ? lng(m, "unitId") : s.list("UnitRelations").stream().mapToLong(r -> lng(r, "unitId")).findFirst().orElse(0);
        Vector<Object> lines = new Vector<>();
        for (Object r : s.list("UnitRelations")) {
            if (lng(r, "unitId") == unit) {
                lines.add(make(BarcodeLine.class, "itemId", lng(r, "itemId"), "inventoryId", lng(r, "inventoryId"), "locationId", lng(r, "locationId"),
                        "quantity", s.stock(lng(r, "itemId"), null, false)));
            }
        }
        String name = s.list("Units").stream().filter(u -> lng(u, "id") == unit).map(u -> str(u, "name")).findFirst().orElse("");
        return List.of(put(m, "reportType", str(m, "reportType") == null ? String.valueOf(s.company.getUnitRelationLevel()) : str(m, "reportType"), "reportDate", new Date(), "alternateUnit", name,
                "unitId", unit, "lines", lines));
    }

    /** Issue report: the issue slips of the period (department -1 or 0 = all, else its party), answered as an OrderDetailRequest (excise slips are invoiced). */
    private List<Object> issues(Object m) {
        if (m instanceof OrderDetailRequest && !StandInServer.keyOf(m).isEmpty()) {
            return null;
        }
        long dept = lng(m, "departmentId");
        Vector<Object> lines = new Vector<>();
        for (Object t : rows("issues", TransactionRecord.class, "date", m)) {
            if (dept <= 0 || lng(t, "partyId") == dept) {
                lines.add(t);
            }
        }
        String type = str(m, "issueType") == null ? "EIR" : str(m, "issueType");
        return List.of(make(OrderDetailRequest.class, "departmentId", m instanceof OrderDetailRequest ? dept : -1, "groupId", lng(m, "groupId"),
                "issueType", type, "fromDate", from(m), "toDate", to(m), "invoiceMode", flag(m, "invoiceMode") || !(m instanceof OrderDetailRequest), "lines", lines));
    }

    /** VERIFY_SUPPORT: the OTP must match the executive's; response_id 982 when it does not. */
    private List<Object> verifySupport(Object m) {
        boolean ok = false;
        for (JsonNode e : s.data.path("executives")) {
            ok |= e.path("id").asLong() == lng(m, "executiveId") && e.path("otp").asText().equals(str(m, "otp"));
        }
        return List.of(put(m, "response_id", ok ? 0 : 982));
    }

    /** Flags accounts (screen 22: flag_id), order lines (6) or issue transactions (2), or removes their flag; nothing is answered. */
    private List<Object> flagAccounts(Object m) {
        OrderRules.flag(s, m);
        for (Object id : lng(m, "type") == 22 ? (Collection<?>) Store.get(m, "detailIds") : List.of()) {
            Account a = s.account(((Number) id).longValue());
            if (a != null) {
                put(a, "flag_id", flag(m, "deletionRequest") ? 0L : lng(m, "flag_id"));
            }
        }
        return List.of();
    }

    /**
     * Future consumption: the open balance of every sale order line less its manual consumption, as stock that will be consumed (negative quantity),
     * tracked by the order's id; a line whose item is held in a lot (a purchase with a batch) is reserved from that lot ("R"), others are "S".
     */
    private List<Object> futureConsumption(Object m) {
        Vector<Object> rows = new Vector<>();
        AltUnitReportMessage all = make(AltUnitReportMessage.class, "reportType", "SO", "fromDate", s.company.getStartDate(), "toDate", to(m));
        for (Object o : orders(all)) {
            BigDecimal balance = Store.dec(o, "balanceQuantity");
            for (JsonNode c : s.data.path("consumed")) {
                balance = c.path("detailId").asLong() == lng(o, "detailId") ? balance.subtract(c.path("qty").decimalValue()) : balance;
            }
            String lot = null;
            for (JsonNode n : s.data.path("stock")) {
                lot = n.path("itemId").asLong() == lng(o, "itemId") && n.has("batch") ? n.path("batch").asText() : lot;
            }
            if (balance.signum() > 0) {
                rows.add(make(StockEntry.class, "itemId", lng(o, "itemId"), "accountId", lng(o, "accountId"), "accountName", str(o, "accountName"),
                        "invoiceNo", lng(o, "orderId"), "purchaseNo", str(o, "orderNo"), "date", date(o, "orderDate"), "fy_from_date", date(o, "orderDate"),
                        "qty", balance.negate(), "rate", Store.dec(o, "rate"), "purchaseQty", Store.dec(o, "quantity"), "balance", balance,
                        "returnQty", BigDecimal.ZERO, "orderQty", Store.dec(o, "quantity").toPlainString(), "voucherType", lot == null ? "S" : "R",
                        "lotNumber", lot, "lotInfo", str(o, "detailId"), "trackId", str(o, "orderId"), "consumptionDate", Store.sql(day(date(o, "orderDate")).plusDays(lng(o, "deliveryDays")))));
            }
        }
        return List.of(make(AccountSummaryMessage.class, "reportType", "SCons", "fromDate", from(m), "toDate", to(m), "entries", rows));
    }

    /** LJC_DETAIL: the lines of the sale order the request names by its id, with what was delivered and what is open. */
    private List<Object> lotTrack(Object m) {
        Vector<Object> lines = new Vector<>();
        for (Object o : orders(make(AltUnitReportMessage.class, "reportType", "SO", "fromDate", s.company.getStartDate(), "toDate", to(m)))) {
            if (lng(o, "orderId") == lng(m, "orderId")) {
                lines.add(o);
            }
        }
        return reply(m, "lines", lines);
    }

    /**
     * Consumption print of the chosen future consumption rows: each line's quantity to consume (the rows hold it negative)
     * and the item's stock that is left after it.
     */
    private List<Object> consumptionPrint(Object m) {
        for (Object line : (Collection<?>) Store.get(m, "lines")) {
            BigDecimal consumed = Store.dec(line, "consumedQty").negate();
            put(line, "consumedQty", consumed, "balance", s.stock(lng(line, "itemId"), null, false).subtract(consumed));
        }
        return List.of(m);
    }

    /** Payment gateway transactions of the period, with their date as the "getCreated_at" attribute. */
    private List<Object> payments(Object m) {
        Vector<Object> rows = new Vector<>();
        for (JsonNode n : s.data.path("payments")) {
            if (within(when(n, "date"), from(m), to(m))) {
                PaymentRecord p = Store.PLAIN.convertValue(n, PaymentRecord.class);
                p.getAttributes().put("getCreated_at", when(n, "date"));
                rows.add(p);
            }
        }
        return List.of(make(PaymentReportMessage.class, "payments", rows));
    }

    // ---- barcode label templates

    /** Saves (new id), updates or deletes a label template of the "BarcodePrintTemplates" list, and answers it. */
    private List<Object> template(BarcodePrintTemplate t) {
        Vector<Object> list = s.list("BarcodePrintTemplates");
        String key = str(t, "msg_key");
        if (key.startsWith("SAVE")) {
            put(t, "id", list.stream().mapToLong(x -> lng(x, "id")).max().orElse(0) + 1);
        }
        list.removeIf(x -> lng(x, "id") == t.getId());
        if (!key.startsWith("DELETE")) {
            t.getFields().forEach(f -> f.setTemplateId(t.getId()));
            list.add(Store.copy(t));
        }
        return List.of(t);
    }
}
