// Part of the stand-in for the accounting server.
package com.as.stubserver;

import static com.as.stubserver.Store.dec;
import static com.as.stubserver.Store.make;
import static com.as.stubserver.Store.put;
import static com.as.stubserver.Store.str;

import com.as.common.StickerItem;
import com.as.common.StockEntry;
import com.as.common.messages.GoodsReceiptDetail;
import com.as.common.messages.ItemMaster;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.function.Function;

/**
 * The lines of an invoice for its stickers and print options, the bundle stickers, and the bug tracker's web API
 * (components, bugs, attachments, updates) that the bug dialogs call, answered from the "tracker" data.
 */
final class BarcodeBugRules {

    private final Store s;
    private final ArrayNode bugs;
    private int attachments;

    BarcodeBugRules(Store store, Map<String, Function<Object, List<Object>>> rules) {
        s = store;
        bugs = (ArrayNode) store.data.path("tracker").path("bugs");
        rules.put("AltUnitReportMessage:INVOICE_LINES", this::invoiceLines);
        rules.put("AltUnitReportMessage:BNDL_QTY_PRINTSTICKER", this::bundleStickers);
    }

    /** Answers the tracker's paths (/rest/...) on the server's port, the tracker URL defaulting to the server URL. */
    BarcodeBugRules trackerAt(HttpServer http) {
        http.createContext("/rest/", this::tracker);
        return this;
    }

    /** The lines of sale invoice (INDICATOR, with each line's share of the adjustment) or purchase invoice (GR_STICKER, PURCHASE_RETURN) "filter", as that screen's rows. */
    private List<Object> invoiceLines(Object m) {
        String screen = String.valueOf(str(m, "reportType")), no = String.valueOf(str(m, "filter")).trim();
        Vector<Object> rows = new Vector<>();
        for (JsonNode r : s.data.path("stock")) {
            if (!r.path("type").asText().equals("INDICATOR".equals(screen) ? "S" : "P") || !r.path("invoiceNo").asText().equalsIgnoreCase(no)) {
                continue;
            }
            ItemMaster item = (ItemMaster) s.list("Items").stream().filter(i -> ((ItemMaster) i).getId() == r.path("itemId").asLong()).findFirst().orElseThrow();
            BigDecimal qty = r.path("qty").decimalValue(), rate = r.path("rate").decimalValue(), mrp = r.has("mrp") ? r.path("mrp").decimalValue() : rate;
            long account = r.path("accountId").asLong();
            String group = s.list("ItemGroups").stream().filter(g -> Store.lng(g, "id") == item.getGroupId()).map(g -> str(g, "name")).findFirst().orElse("");
            rows.add(switch (screen) {
                case "INDICATOR" -> make(StockEntry.class, "itemId", item.getId(), "itemCode", item.getCode(), "itemName", item.getName(), "unit", item.getUnit(),
                        "qty", qty, "rate", rate, "amount", qty.multiply(rate).setScale(2, RoundingMode.HALF_UP), "value", mrp, "oldName", mrp.toPlainString(),
                        "accountId", account, "accountName", s.accountName(account), "invoiceNo", Long.parseLong(no), "label", no, "date", new java.util.Date(r.path("date").asLong()),
                        "batch", r.path("batch").asText(""), "bundleQuantity", r.path("bundles").asLong(), "noOfPrints", r.path("prints").asText("1"));
                case "GR_STICKER" -> make(GoodsReceiptDetail.class, "itemId", item.getId(), "itemCode", item.getCode(), "groupName", group, "mrp", mrp,
                        "purchaseRate", rate, "accountId", account, "batch", r.path("batch").asText(""), "batchNo", r.path("batch").asText(""));
                default -> make(StickerItem.class, "itemCode", item.getCode(), "itemName", item.getName(), "unit", item.getUnit(), "price", mrp, "amount", rate,
                        "oldName", mrp.toPlainString(), "label", no, "batch", r.path("batch").asText(""), "groupName", group, "flagMessage", s.accountName(account));
            });
        }
        if ("INDICATOR".equals(screen)) {
            // The invoice's adjustment (its bill amount less the lines' amounts), shared over the lines by amount.
            BigDecimal lines = rows.stream().map(e -> ((StockEntry) e).getAmount()).reduce(BigDecimal.ZERO, BigDecimal::add), bill = lines;
            for (JsonNode b : s.data.path("bills")) {
                bill = b.path("type").asText().equals("S") && b.path("billNo").asText().equalsIgnoreCase(no) ? b.path("amount").decimalValue() : bill;
            }
            for (Object e : rows) {
                BigDecimal amount = ((StockEntry) e).getAmount();
                ((StockEntry) e).setRateAmount(lines.signum() == 0 ? BigDecimal.ZERO : bill.subtract(lines).multiply(amount).divide(lines, 2, RoundingMode.HALF_UP));
            }
        }
        return List.of(put(m, "data", rows));
    }

    /** Bundle stickers: each item as many labels (quantity 1) as its bundles, numbered "1 / n" to "n / n"; the client prints them. */
    private List<Object> bundleStickers(Object m) {
        Vector<Object> labels = new Vector<>();
        for (Object item : (List<?>) Store.get(m, "items")) {
            int n = Math.max(1, dec(item, "quantity").intValue());
            for (int i = 1; i <= n; i++) {
                labels.add(put(Store.copy(item), "quantity", BigDecimal.ONE, "label", i + " / " + n));
            }
        }
        return List.of(put(m, "items", labels));
    }

    private synchronized void tracker(HttpExchange x) throws IOException {
        String path = URLDecoder.decode(x.getRequestURI().getRawPath(), StandardCharsets.UTF_8), method = x.getRequestMethod();
        byte[] in = x.getRequestBody().readAllBytes();
        JsonNode body = in.length == 0 ? Store.PLAIN.createObjectNode() : Store.PLAIN.readTree(in);
        ObjectNode answer = Store.PLAIN.createObjectNode();
        String error = null;
        // Only the presence of an api_key parameter is checked, so any key value is accepted,
        // whereas a real tracker's web API rejects a key it does not know.
        if (x.getRequestURI().getRawQuery() == null || !x.getRequestURI().getRawQuery().contains("api_key=")) {
            error = "No api_key given";
        } else if (method.equals("GET") && path.equals("/rest/product/components")) {
            answer.set("components", s.data.path("tracker").path("components"));
        } else if (method.equals("POST") && path.equals("/rest/bug")) {
            error = createBug(body, answer);
        } else if (method.equals("POST") && path.matches("/rest/bug/\\d+/attachment")) {
            error = attach(bug(Integer.parseInt(path.split("/")[3])), body, answer);
        } else if (method.equals("PUT") && path.startsWith("/rest/bug/")) {
            error = update(body, answer.putArray("bugs"));
        } else {
            error = "No such method: " + method + " " + path;
        }
        byte[] out = Store.json(error == null ? answer : Store.PLAIN.createObjectNode().put("error", true).put("message", error)).getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", "application/json");
        x.sendResponseHeaders(error == null ? 200 : 400, out.length);
        try (OutputStream o = x.getResponseBody()) {
            o.write(out);
        }
    }

    private ObjectNode bug(int id) {
        for (JsonNode b : bugs) {
            if (b.path("id").asInt() == id) {
                return (ObjectNode) b;
            }
        }
        return null;
    }

    /** Files a bug against a listed component and sub-component; it starts CONFIRMED. */
    private String createBug(JsonNode report, ObjectNode answer) {
        boolean known = false;
        for (JsonNode c : s.data.path("tracker").path("components")) {
            known |= c.path("component").asText().equals(report.path("component").asText()) && c.path("subComponent").asText().equals(report.path("sub_component").asText());
        }
        if (!known || report.path("summary").asText().isBlank()) {
            return known ? "You must enter a summary for this bug." : "There is no component " + report.path("component").asText() + " / " + report.path("sub_component").asText();
        }
        int id = 1;
        for (JsonNode b : bugs) {
            id = Math.max(id, b.path("id").asInt() + 1);
        }
        ObjectNode bug = bugs.addObject().put("id", id).put("status", "CONFIRMED").put("resolution", "");
        bug.setAll((ObjectNode) report);
        bug.putArray("comments");
        bug.putArray("attachments");
        answer.put("id", id);
        return null;
    }

    /** Adds the attachment (base64 data that must not be empty) to the bug, its comment to the bug's comments. */
    private String attach(ObjectNode bug, JsonNode attachment, ObjectNode answer) {
        byte[] data = Base64.getMimeDecoder().decode(attachment.path("data").asText(""));
        if (bug == null || data.length == 0 || attachment.path("summary").asText().isBlank()) {
            return bug == null ? "Bug does not exist." : data.length == 0 ? "The attachment is empty." : "You must enter a summary for the attachment.";
        }
        ((ArrayNode) bug.path("attachments")).addObject().put("id", ++attachments).put("file_name", attachment.path("file_name").asText())
                .put("content_type", attachment.path("content_type").asText()).put("size", data.length).put("summary", attachment.path("summary").asText());
        if (!attachment.path("comment").asText().isBlank()) {
            ((ArrayNode) bug.path("comments")).add(attachment.path("comment").asText());
        }
        answer.putArray("ids").add(attachments);
        return null;
    }

    /** Sets the body's fields on each bug of "ids" (a comment is added), answering each bug's changes (removed, added). */
    private String update(JsonNode request, ArrayNode changed) {
        for (JsonNode id : request.path("ids")) {
            if (bug(id.asInt()) == null) {
                return "Bug " + id.asInt() + " does not exist.";
            }
        }
        for (JsonNode id : request.path("ids")) {
            ObjectNode bug = bug(id.asInt()), changes = changed.addObject().put("id", id.asInt()).putObject("changes");
            request.fields().forEachRemaining(f -> {
                if (f.getKey().equals("comment")) {
                    ((ArrayNode) bug.path("comments")).add(f.getValue().path("body").asText());
                } else if (!f.getKey().equals("ids") && !bug.path(f.getKey()).asText().equals(f.getValue().asText())) {
                    changes.putObject(f.getKey()).put("removed", bug.path(f.getKey()).asText()).put("added", f.getValue().asText());
                    bug.put(f.getKey(), f.getValue().asText());
                }
            });
        }
        return null;
    }
}
