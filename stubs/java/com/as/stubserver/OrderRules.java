// Part of the stand-in for the accounting server.
package com.as.stubserver;

import static com.as.stubserver.Store.dec;
import static com.as.stubserver.Store.lng;
import static com.as.stubserver.Store.make;
import static com.as.stubserver.Store.put;
import static com.as.stubserver.Store.str;

import com.as.common.BarcodeLine;
import com.as.common.OrderLine;
import com.as.common.StockEntry;
import com.as.common.TransactionRecord;
import com.as.common.messages.AccountSummaryMessage;
import com.as.common.messages.AltUnitReportMessage;
import com.as.common.messages.LedgerEntry;
import com.as.common.messages.OrderRequest;
import com.as.common.messages.StockUpdateResponse;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.Function;

/** Commands of the order lists, the issue report and the group-wise clearing statement, applied to the store's orders, issue slips and postings. */
final class OrderRules {

    private final Store s;

    OrderRules(Store store, Map<String, Function<Object, List<Object>>> rules) {
        s = store;
        rules.put("AltUnitReportMessage:PCBalance", this::editOrders);
        for (String key : new String[] {"MODIFY_REMARKS", "ATTACH_LOT_NO", "REMOVE_LOT_NO", "MODIFY_TRAN_DETAILS"}) {
            rules.put("AltUnitReportMessage:" + key, this::editOrders);
        }
        for (String key : new String[] {"SO_ACKNOWLEDGEMENT", "SO_PICK_LIST", "SO_JOB_CARD", "SO_JOB_CARD_DETAIL", "SO_PRODUCTION_DETAIL",
            "SHOW_SO_TRAN_DETAIL", "SO_STOCKIST_ORDER", "SO_REQUIREMENT_SHEET", "SO_TO_PO"}) {
            rules.put("OrderRequest:" + key, this::saleOrders);
        }
        rules.put("OrderPrintRequest", this::order);
        rules.put("OrderDetailRequest:SODetails", this::consumption);
        rules.put("OrderDetailRequest:PODetails", this::consumption);
        rules.put("AltUnitReportMessage:SHOW_SO_MULTIPLE_TRAN_DETAIL", this::consumption);
        for (String key : new String[] {"MODIFY_LOT_NAME", "MODIFY_NOTES", "MODIFY_WORKER", "CHANGE_RATE_TRAN", "DMode_ExciseIssue", "CANCEL_EWAY", "MODIFY_INV_DATE"}) {
            rules.put("AltUnitReportMessage:" + key, this::editIssues);
        }
        rules.put("DeleteRequest:Request", this::deleteIssues);
        rules.put("DeleteRequest:DEL_ISSUE_SLIP_TRAN", this::deleteIssues);
        rules.put("OrderPrintRequest:IS_MULTI", m -> slips(m, ids(str(m, "ids"))));
        rules.put("OrderPrintRequest:PRD_EWAY_BILL", this::ewayBill);
        rules.put("EwayBillRequest:getewaybill", m -> List.of(reply("getewaybill", str(m, "ewayNo"), records(n -> n.path("dispatch").path("ewayNo").asText().equals(str(m, "ewayNo"))))));
        rules.put("AltUnitReportMessage:IREM", this::issueSummary);
        rules.put("AltUnitReportMessage:REPAIR_ALLOC_SUMMARY", this::issueSummary);
        rules.put("AltUnitReportMessage:GEN_GST_TIC04", this::issueSummary);
        rules.put("LedgerEntry:ACSO", m -> statements(List.of(lng(m, "accountId")), "ACSO", false));
        rules.put("OrderRequest", m -> accounts(m).isEmpty() ? null : statements(accounts(m), "ACSOP", true));
        rules.put("OrderRequest:LB", m -> statements(accounts(m), "LB", false));
    }

    private static AltUnitReportMessage reply(String action, String name, Vector<?> rows) {
        return make(AltUnitReportMessage.class, "action", action, "reportName", name, "data", rows);
    }

    // ---- orders

    /** The order line of a detail id (or the first line of an order id), or null. */
    static JsonNode order(Store s, long id, boolean byOrder) {
        for (JsonNode o : s.data.path("orders")) {
            if (o.path(byOrder ? "orderId" : "detailId").asLong() == id) {
                return o;
            }
        }
        return null;
    }

    /** The order list a line is shown in: SO for sale orders, VOR_PO for purchase lines for a vehicle, else PO. */
    static String listOf(Store s, long id, boolean byOrder) {
        JsonNode o = order(s, id, byOrder);
        return o == null ? "PO" : "S".equals(o.path("orderType").asText()) ? "SO" : o.has("vehicle") ? "VOR_PO" : "PO";
    }

    private static long id(Object row, String field) {
        return row instanceof Number n ? n.longValue() : lng(row, field);
    }

    /** Sets or removes (deletionRequest) the flag of order lines (type 6) or issue transactions (type 2). */
    static void flag(Store s, Object m) {
        Object ids = Store.get(m, "detailIds");
        for (Object id : ids == null ? List.of() : (Collection<?>) ids) {
            JsonNode row = lng(m, "type") == 6 ? order(s, id(id, ""), false) : lng(m, "type") == 2 ? find(s, "tranId", id(id, "")) : null;
            if (row != null) {
                ((ObjectNode) row).put(row.has("orderType") ? "flag" : "flagMessage", Store.flag(m, "deletionRequest") ? "" : str(m, "flagName"));
            }
        }
    }

    /**
     * PCBalance: clears the entered quantity of each line's balance; MODIFY_REMARKS, ATTACH_LOT_NO, MODIFY_TRAN_DETAILS: sets the lines'
     * remarks, lot no. or transport details (delivery mode); REMOVE_LOT_NO: removes their lot no. 435 done, 436 no line found.
     */
    private List<Object> editOrders(Object m) {
        String list = "PO";
        int found = 0;
        for (Object row : (Collection<?>) Store.get(m, "data")) {
            ObjectNode o = (ObjectNode) order(s, id(row, "detailId"), false);
            if (o != null) {
                found++;
                list = listOf(s, o.path("detailId").asLong(), false);
                if (row instanceof OrderLine line) {
                    BigDecimal open = o.path("quantity").decimalValue().subtract(delivered(o.path("detailId").asLong(), null));
                    o.put("clearQuantity", o.path("clearQuantity").decimalValue().add(dec(line, "clearQuantity")).min(open).max(BigDecimal.ZERO));
                } else if (str(m, "filter") == null) {
                    o.remove("lotNumber");
                } else {
                    o.put(Map.of("MODIFY_REMARKS", "remarks", "MODIFY_TRAN_DETAILS", "deliveryMode").getOrDefault(StandInServer.keyOf(m), "lotNumber"), str(m, "filter"));
                }
            }
        }
        return List.of(make(StockUpdateResponse.class, "status", found > 0 ? 435 : 436, "originalClient", true, "reportType", list));
    }

    private BigDecimal delivered(long detailId, Date upTo) {
        BigDecimal q = BigDecimal.ZERO;
        for (JsonNode n : s.data.path("stock")) {
            if (n.path("detailId").asLong() == detailId && (upTo == null || n.path("date").asLong() <= upTo.getTime())) {
                q = q.add(n.path("qty").decimalValue());
            }
        }
        return q;
    }

    /** Modify / Print Order: the lines of the order, answered as MODIFY_ORDER or PRINT_ORDER with the form type (SOM, POM). */
    private List<Object> order(Object m) {
        Vector<Object> lines = new Vector<>();
        for (JsonNode o : s.data.path("orders")) {
            if (o.path("orderId").asLong() == lng(m, "orderId")) {
                long id = o.path("detailId").asLong();
                lines.add(put(Store.PLAIN.convertValue(o, OrderLine.class), "accountName", s.accountName(o.path("accountId").asLong()),
                        "balanceQuantity", o.path("quantity").decimalValue().subtract(delivered(id, null)).subtract(o.path("clearQuantity").decimalValue()).max(BigDecimal.ZERO)));
            }
        }
        return List.of(put(reply(Store.flag(m, "printRequest") ? "PRINT_ORDER" : "MODIFY_ORDER", str(m, "formType"), lines), "reportType", str(m, "formType")));
    }

    /** Show Consumption / Show Multiple Tran Details: the stock moved against the order lines, each with the line's balance after it. */
    private List<Object> consumption(Object m) {
        Collection<?> ids = (Collection<?>) Store.get(m, m instanceof AltUnitReportMessage ? "mapIds" : "detailIds");
        Vector<Object> rows = new Vector<>();
        for (JsonNode n : s.data.path("stock")) {
            JsonNode o = ids.stream().anyMatch(id -> id(id, "") == n.path("detailId").asLong()) ? order(s, n.path("detailId").asLong(), false) : null;
            if (o != null) {
                Date day = new Date(n.path("date").asLong());
                String no = n.path("invoiceNo").asText().replaceAll("\\D", "");
                rows.add(make(StockEntry.class, "itemId", n.path("itemId").asLong(), "accountId", n.path("accountId").asLong(), "voucherType", n.path("type").asText(),
                        "invoiceNo", no.isEmpty() ? 0 : Long.parseLong(no), "billNo", n.path("invoiceNo").asText(), "purchaseNo", o.path("orderNo").asText(),
                        "fy_from_date", new Date(o.path("orderDate").asLong()), "date", day, "consumptionDate", day, "qty", n.path("qty").decimalValue().negate(),
                        "rate", n.path("rate").decimalValue(), "purchaseQty", o.path("quantity").decimalValue(), "orderQty", o.path("quantity").decimalValue().toPlainString(),
                        "balance", o.path("quantity").decimalValue().subtract(delivered(o.path("detailId").asLong(), day)), "returnQty", BigDecimal.ZERO));
            }
        }
        if (m instanceof AltUnitReportMessage) {
            return List.of(reply("SHOW_SO_MULTIPLE_TRAN_DETAIL", "Transaction Details", rows));
        }
        return List.of(make(AccountSummaryMessage.class, "reportType", "OCons", "fromDate", Store.date(m, "fromDate"), "toDate", Store.date(m, "toDate"), "entries", rows));
    }

    /**
     * The sale-order list's commands on the chosen lines: each line with what was delivered against it, its balance and the
     * item's stock (extra "cQty"); the pick list, job cards and Convert to Purchase Order only the lines still open, the
     * purchase order for their balance at the item's purchase rate; the stockist order and requirement sheet the balances
     * summed by item.
     */
    private List<Object> saleOrders(Object m) {
        String key = StandInServer.keyOf(m);
        boolean byItem = key.equals("SO_STOCKIST_ORDER") || key.equals("SO_REQUIREMENT_SHEET");
        boolean open = key.equals("SO_PICK_LIST") || key.startsWith("SO_JOB_CARD") || key.equals("SO_TO_PO");
        Map<Long, OrderLine> rows = new LinkedHashMap<>();
        for (Object id : (Collection<?>) Store.get(m, "detailIds")) {
            JsonNode o = order(s, id(id, ""), false);
            if (o == null) {
                continue;
            }
            long item = o.path("itemId").asLong();
            BigDecimal done = delivered(id(id, ""), null);
            BigDecimal balance = o.path("quantity").decimalValue().subtract(done).subtract(o.path("clearQuantity").decimalValue()).max(BigDecimal.ZERO);
            OrderLine sum = rows.get(byItem ? item : id(id, ""));
            if (sum != null) {
                put(sum, "balanceQuantity", sum.getBalanceQuantity().add(balance));
            } else if (!open || balance.signum() > 0) {
                OrderLine line = put(Store.PLAIN.convertValue(o, OrderLine.class), "accountName", s.accountName(o.path("accountId").asLong()),
                        "purchaseQty", done, "balanceQuantity", balance);
                if (key.equals("SO_TO_PO")) {
                    put(line, "quantity", balance, "rate", s.list("Items").stream().filter(i -> lng(i, "id") == item).map(i -> dec(i, "purchaseRate")).findFirst().orElse(null));
                }
                line.getExtra().put("cQty", s.stock(item, null, false).toPlainString());
                rows.put(byItem ? item : id(id, ""), line);
            }
        }
        return List.of(reply(key, "", new Vector<>(rows.values())));
    }

    // ---- issue slips

    private static JsonNode find(Store s, String field, long id) {
        for (JsonNode n : s.data.path("issues")) {
            if (n.path(field).asLong() == id) {
                return n;
            }
        }
        return null;
    }

    private Vector<Object> records(java.util.function.Predicate<JsonNode> test) {
        Vector<Object> rows = new Vector<>();
        for (JsonNode n : s.data.path("issues")) {
            if (test.test(n)) {
                rows.add(Store.PLAIN.convertValue(n, TransactionRecord.class));
            }
        }
        return rows;
    }

    private static List<Long> ids(String text) {
        List<Long> ids = new ArrayList<>();
        for (String id : text == null ? new String[0] : text.replaceAll("[\\[\\] ]", "").split(",")) {
            if (!id.isEmpty()) {
                ids.add(Long.valueOf(id));
            }
        }
        return ids;
    }

    /** Delete Slip (every transaction of the slip) or Delete Row (one transaction): their status becomes D. */
    private List<Object> deleteIssues(Object m) {
        boolean slip = "Request".equals(str(m, "action"));
        for (JsonNode n : s.data.path("issues")) {
            if (n.path(slip ? "slipId" : "tranId").asLong() == lng(m, "id")) {
                ((ObjectNode) n).put("status", "D");
            }
        }
        return List.of(m);
    }

    /** The edits of the issue report on the chosen slips (rows or slip ids; transaction ids for a rate): the entered value, the date, or no e-way bill. */
    private List<Object> editIssues(Object m) {
        String action = StandInServer.keyOf(m);
        String value = str(m, "filter");
        for (Object row : (Collection<?>) Store.get(m, "data")) {
            boolean tran = action.equals("CHANGE_RATE_TRAN");
            for (JsonNode n : s.data.path("issues")) {
                if (n.path(tran ? "tranId" : "slipId").asLong() == id(row, "slipId")) {
                    ObjectNode o = (ObjectNode) n;
                    switch (action) {
                        case "MODIFY_LOT_NAME" -> o.put("invoiceNo", value);
                        case "MODIFY_NOTES" -> o.put("notes", value);
                        case "MODIFY_WORKER" -> s.list("IssueParties").stream().filter(p -> value.equalsIgnoreCase(str(p, "name")))
                                .findFirst().ifPresent(p -> o.put("partyId", lng(p, "id")));
                        case "CHANGE_RATE_TRAN" -> o.put("rate", new BigDecimal(value));
                        case "DMode_ExciseIssue" -> o.with("dispatch").put("dispatchMode", value);
                        case "CANCEL_EWAY" -> o.with("dispatch").remove("ewayNo");
                        default -> o.put("date", Store.date(m, "reportDate").getTime());
                    }
                }
            }
        }
        return List.of(m);
    }

    /** Print: the transactions of the slips, answered as IS_MULTI. */
    private List<Object> slips(Object m, List<Long> slips) {
        return List.of(reply(str(m, "action"), str(m, "formType"), records(n -> slips.contains(n.path("slipId").asLong()))));
    }

    /** Generate E-Way bill: a new e-way bill number for the slip's active transactions, unless it has one. */
    private List<Object> ewayBill(Object m) {
        long slip = lng(m, "orderId");
        JsonNode first = find(s, "slipId", slip);
        String no = first == null ? "" : first.path("dispatch").path("ewayNo").asText();
        if (first != null && no.isEmpty()) {
            no = String.valueOf(100000000000L + s.nextId());
            for (JsonNode n : s.data.path("issues")) {
                if (n.path("slipId").asLong() == slip && !"D".equals(n.path("status").asText())) {
                    ((ObjectNode) n).with("dispatch").put("ewayNo", no);
                }
            }
        }
        return List.of(reply("PRD_EWAY_BILL", no, records(n -> n.path("slipId").asLong() == slip)));
    }

    /** Change Rate (Consolidate On), Allocation Summary and GST ITC-04: the chosen active transactions summed by the grouping, by party and item, or by slip. */
    private List<Object> issueSummary(Object m) {
        String action = StandInServer.keyOf(m);
        List<Long> picked = new ArrayList<>();
        for (Object row : (Collection<?>) Store.get(m, "data")) {
            picked.add(id(row, action.equals("IREM") ? "slipId" : "tranId"));
        }
        Map<String, BarcodeLine> sums = new LinkedHashMap<>();
        for (Object t : records(n -> picked.contains(n.path(action.equals("IREM") ? "slipId" : "tranId").asLong()) && !"D".equals(n.path("status").asText()))) {
            String label = switch (action.equals("IREM") ? String.valueOf(str(m, "filter")) : action) {
                case "ITEM" -> s.list("Items").stream().filter(i -> lng(i, "id") == lng(t, "itemId")).map(i -> str(i, "name")).findFirst().orElse("");
                case "TYPE", "STYLE" -> s.data.path("names").path(str(m, "filter")).path(str(t, str(m, "filter").toLowerCase() + "Id")).asText();
                case "REMARKS" -> String.valueOf(str(t, "remarks"));
                case "RATE" -> dec(t, "rate").toPlainString();
                case "GEN_GST_TIC04" -> str(t, Store.flag(m, "showInvoice") ? "invoiceNo" : "challanNo");
                default -> s.list("IssueParties").stream().filter(p -> lng(p, "id") == lng(t, "partyId")).map(p -> str(p, "name")).findFirst().orElse("");
            };
            String key = action.equals("IREM") ? label : label + "|" + lng(t, "itemId");
            BarcodeLine sum = sums.computeIfAbsent(key, k -> make(BarcodeLine.class, "remarks", label, "itemId", lng(t, "itemId"), "accountId", lng(t, "partyId"),
                    "date", Store.date(t, "date"), "quantity", BigDecimal.ZERO, "amount", BigDecimal.ZERO));
            put(sum, "quantity", dec(sum, "quantity").add(dec(t, "quantity")), "amount", dec(sum, "amount").add(dec(t, "quantity").multiply(dec(t, "rate"))));
        }
        sums.values().forEach(b -> put(b, "rate", b.getQuantity().signum() == 0 ? BigDecimal.ZERO : dec(b, "amount").divide(b.getQuantity(), 2, RoundingMode.HALF_UP)));
        return List.of(reply(action, str(m, "filter"), new Vector<>(sums.values())));
    }

    // ---- clearing statements

    private static List<Long> accounts(Object m) {
        List<Long> ids = new ArrayList<>();
        ((OrderRequest) m).getEntries().forEach(e -> {
            if (e instanceof LedgerEntry l) {
                ids.add(l.getAccountId());
            }
        });
        return ids;
    }

    /** Per account: its postings with the running balance (debit positive, from the opening), or its bills still open (billWise). */
    private List<Object> statements(List<Long> ids, String key, boolean billWise) {
        Vector<Object> rows = new Vector<>();
        for (long id : ids) {
            BigDecimal balance = s.opening.getOrDefault(id, BigDecimal.ZERO);
            for (JsonNode b : billWise ? s.data.path("bills") : s.data.path("none")) {
                if (b.path("accountId").asLong() == id && s.outstanding(b).signum() > 0) {
                    rows.add(make(com.as.common.LedgerEntry.class, "accountId", id, "accountName", s.accountName(id), "date", new Date(b.path("date").asLong()),
                            "billNo", b.path("billNo").asText(), "debit", b.path("amount").decimalValue(), "amount", s.outstanding(b)));
                }
            }
            for (Store.Posting p : billWise ? List.<Store.Posting>of() : s.postings()) {
                if (p.account() == id) {
                    balance = balance.add(p.amount());
                    rows.add(make(com.as.common.LedgerEntry.class, "accountId", id, "accountName", s.accountName(id), "date", p.date(), "billNo", p.ref(),
                            "voucherType", p.type(), "debit", p.amount().max(BigDecimal.ZERO), "credit", p.amount().min(BigDecimal.ZERO).negate(), "amount", balance));
                }
            }
        }
        return List.of(make(OrderRequest.class, "reportType", key, "entries", rows));
    }
}
