// Part of the stand-in for the accounting server.
package com.as.stubserver;

import static com.as.stubserver.Store.date;
import static com.as.stubserver.Store.lng;
import static com.as.stubserver.Store.make;
import static com.as.stubserver.Store.put;
import static com.as.stubserver.Store.str;
import static com.as.stubserver.Store.within;

import com.as.common.Gstr2bInvoice;
import com.as.common.StockLedgerEntry;
import com.as.common.messages.AccountSummaryMessage;
import com.as.common.messages.AltUnitReportMessage;
import com.as.common.messages.GstApiMessage;
import com.as.common.messages.RegisterReport;
import com.as.common.utils.DateUtil;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;
import java.util.function.Function;

/** Consumption track, flexible sales pivot, manual consumption, cost entries, and the GST portal's IMS and GSTR-2B answers. */
final class ConsumptionGstRules {

    private final Store s;

    ConsumptionGstRules(Store store, Map<String, Function<Object, List<Object>>> rules) {
        s = store;
        rules.put("RegisterReport:CONSUMPTION_TRACK", this::consumptionTrack);
        rules.put("RegisterReport:FLEXIBLE_REPORT", this::salesPivot);
        rules.put("StockAdjustmentMessage", this::adjustConsumption);
        rules.put("RegisterReport:SAVE_ITEM_COST", this::saveCost);
        rules.put("ImsInvoiceMessage:getImsInvoiceCount", m -> List.of(make(GstApiMessage.class, "action", "getImsInvoiceCount", "responseJson", imsCounts())));
        rules.put("GstApiMessage:getImsInvoices", this::imsInvoices);
        rules.put("GstReportMessage:IMS_2B", this::gstr2b);
    }

    private Date from(Object m) {
        return date(m, "fromDate") != null ? date(m, "fromDate") : s.company.getFromDate();
    }

    private Date to(Object m) {
        return date(m, "toDate") != null ? date(m, "toDate") : s.company.getToDate();
    }

    private static Date when(JsonNode n) {
        return new Date(n.path("date").asLong());
    }

    private List<JsonNode> sales(Object m) {
        List<JsonNode> sales = new ArrayList<>();
        s.data.path("stock").forEach(n -> {
            if ("S".equals(n.path("type").asText()) && within(when(n), from(m), to(m))) {
                sales.add(n);
            }
        });
        return sales;
    }

    /** Each sale of the period with the rate, date and invoice of the item's last purchase (or opening stock) before it. */
    private List<Object> consumptionTrack(Object m) {
        Vector<Object> records = new Vector<>();
        for (JsonNode sale : sales(m)) {
            JsonNode bought = null;
            for (JsonNode n : s.data.path("stock")) {
                if (n.path("itemId").equals(sale.path("itemId")) && !"S".equals(n.path("type").asText()) && !when(n).after(when(sale))
                        && (bought == null || when(n).after(when(bought)))) {
                    bought = n;
                }
            }
            records.add(make(StockLedgerEntry.class, "invoiceNo", sale.path("invoiceNo").asText(), "invoiceDate", when(sale), "accountId", sale.path("accountId").asLong(),
                    "itemId", sale.path("itemId").asLong(), "quantity", sale.path("qty").decimalValue(), "saleRate", sale.path("rate").decimalValue(),
                    "purchaseRate", bought == null ? BigDecimal.ZERO : bought.path("rate").decimalValue(), "purchaseDate", bought == null ? null : when(bought),
                    "challanNo", bought == null ? "" : bought.path("invoiceNo").asText("Opening"), "saleBookId", s.data.path("billLedgers").path("S").asLong()));
        }
        return List.of(make(AccountSummaryMessage.class, "reportType", "CONSUMPTION_TRACK", "oldName", "All Items", "fromDate", from(m), "toDate", to(m), "records", records));
    }

    /** Sale value of the period by party and city (rows) and item (columns). */
    private List<Object> salesPivot(Object m) {
        Map<String, Map<String, BigDecimal>> values = new TreeMap<>();
        TreeSet<String> items = new TreeSet<>();
        for (JsonNode sale : sales(m)) {
            Object party = s.account(sale.path("accountId").asLong());
            String city = str(party, "city");
            String item = s.list("Items").stream().filter(i -> lng(i, "id") == sale.path("itemId").asLong()).map(i -> str(i, "name")).findFirst().orElse("");
            items.add(item);
            values.computeIfAbsent(str(party, "name") + "#_#" + (city == null ? "&678;" : city.isEmpty() ? "&987;" : city), k -> new LinkedHashMap<>())
                    .merge(item, sale.path("qty").decimalValue().multiply(sale.path("rate").decimalValue()), BigDecimal::add);
        }
        Vector<Object> data = new Vector<>(List.of(new ArrayList<>(List.of("Party", "City")), new ArrayList<>(items), new ArrayList<>(List.of(String.class, String.class)), values));
        return List.of(make(AltUnitReportMessage.class, "reportType", "FLEXIBLE_REPORT", "oldName", "Sale Value by Party and Item", "showTotal", true, "data", data));
    }

    /** A manual consumption adjustment consumes that quantity of the sale order line its lot names; nothing is answered. */
    private List<Object> adjustConsumption(Object m) {
        if (!str(m, "adjustType").startsWith("MANUAL_ADJUST_CONS")) {
            return null;
        }
        ((ObjectNode) s.data).withArrayProperty("consumed").addObject().put("detailId", Long.parseLong(str(m, "lot"))).put("qty", Store.dec(m, "quantity"));
        return List.of();
    }

    /** Stores the new cost sheet lines (new ids) and answers the cost sheet of the period. */
    private List<Object> saveCost(Object m) {
        for (Object line : ((RegisterReport) m).getData()) {
            ((ArrayNode) s.data.path("costSheets")).add(((ObjectNode) Store.PLAIN.valueToTree(line)).put("id", s.nextId()));
        }
        RegisterReport sheet = make(RegisterReport.class, "reportType", "ITEM_COST_SHEET", "fromDate", s.company.getFromDate(), "toDate", s.company.getToDate());
        s.data.path("costSheets").forEach(n -> {
            if (within(when(n), from(sheet), to(sheet))) {
                sheet.getData().add(Store.PLAIN.convertValue(n, com.as.common.BarcodeLine.class));
            }
        });
        return List.of(sheet);
    }

    /** An IMS invoice as the portal writes it: dates as dd-MM-yyyy text and the return period as MMyyyy. */
    private ObjectNode imsInvoice(JsonNode n) {
        ObjectNode invoice = ((ObjectNode) n.deepCopy()).put("idt", DateUtil.format(when(n))).put("rtnprd", new java.text.SimpleDateFormat("MMyyyy").format(when(n)));
        invoice.remove(List.of("section", "date"));
        return invoice;
    }

    /** Per section the invoices by action (N no action, R reject, P pending, A accept) and their total. */
    private String imsCounts() {
        ObjectNode all = Store.PLAIN.createObjectNode().put("ttl_cnt", s.data.path("ims").size());
        for (JsonNode n : s.data.path("ims")) {
            ObjectNode section = all.has(n.path("section").asText()) ? (ObjectNode) all.get(n.path("section").asText())
                    : all.putObject(n.path("section").asText()).put("noaction", 0).put("reject", 0).put("pending", 0).put("accept", 0).put("total", 0);
            String action = Map.of("N", "noaction", "R", "reject", "P", "pending", "A", "accept").get(n.path("action").asText());
            section.put(action, section.get(action).asInt() + 1).put("total", section.get("total").asInt() + 1);
        }
        return Store.PLAIN.createObjectNode().set("all_oth", all).toString();
    }

    /** The IMS invoices of the requested section. */
    private List<Object> imsInvoices(Object m) {
        String section = String.valueOf(((GstApiMessage) m).getExtra().get("section"));
        ArrayNode invoices = Store.PLAIN.createArrayNode();
        s.data.path("ims").forEach(n -> {
            if (n.path("section").asText().equalsIgnoreCase(section)) {
                invoices.add(imsInvoice(n));
            }
        });
        return List.of(put(m, "responseJson", Store.PLAIN.createObjectNode().set(section, invoices).toString()));
    }

    /** The GSTR-2B invoices dated on or after the requested date. */
    private List<Object> gstr2b(Object m) {
        Vector<Gstr2bInvoice> invoices = new Vector<>();
        Date since = DateUtil.parse(str(m, "fy_from_date"));
        s.data.path("gstr2b").forEach(n -> {
            if (!when(n).before(since)) {
                invoices.add(Store.PLAIN.convertValue(n, Gstr2bInvoice.class));
            }
        });
        return List.of(put(m, "invoices", invoices));
    }
}
