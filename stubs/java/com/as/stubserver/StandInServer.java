// Part of the stand-in for the accounting server.
package com.as.stubserver;

import com.as.client.asui.common.ServerConnection;
import com.as.common.messages.AltUnitReportMessage;
import com.as.common.messages.SessionInfo;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.Vector;
import java.util.function.Function;

/**
 * Stand-in for the accounting server: answers the client's JSON message lists over HTTP on this machine only,
 * from the data of {@link Store}. Each message goes to the rule of its class and key; a message without a rule
 * is answered with itself.
 */
public final class StandInServer {

    /** Fields that name a request, in the order the client reads them. */
    private static final String[] KEY_FIELDS = {"action", "reportType", "reportCode", "requestKey", "requestType", "msg_key"};

    private final HttpServer http;
    private final Store store;
    private final Map<String, Function<Object, List<Object>>> rules = new HashMap<>();

    private StandInServer(int port) throws IOException {
        store = new Store();
        rules.put("SessionInfo", m -> login((SessionInfo) m));
        rules.put("CompanySettings", m -> List.of(store.company));
        rules.put("AltUnitReportMessage:GET_RELEASE_NOTES", m -> releaseNotes((AltUnitReportMessage) m));
        new VoucherRules(store, rules);
        new ReportRules(store, rules);
        new AgentStatementRules(store, rules);
        new ConsumptionGstRules(store, rules);
        new OrderRules(store, rules);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        new BarcodeBugRules(store, rules).trackerAt(http);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(Integer.getInteger("finance.server.port", 8765));
        System.out.println("Stand-in accounting server at http://localhost:" + server.getPort());
    }

    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        ObjectMapper mapper = ServerConnection.mapper();
        List<Object> replies = new ArrayList<>();
        int status = 200;
        try (JsonParser p = mapper.createParser(exchange.getRequestBody())) {
            if (p.nextToken() != JsonToken.START_ARRAY) {
                status = 400;
            }
            for (JsonToken t = p.nextToken(); status == 200 && t != null && t != JsonToken.END_ARRAY; t = p.nextToken()) {
                replies.addAll(answer(mapper.readValue(p, Object.class)));
            }
        } catch (IOException e) {
            e.printStackTrace();
            status = 400;
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (JsonGenerator g = mapper.createGenerator(body)) {
            g.writeStartArray();
            for (Object reply : replies) {
                mapper.writerFor(Object.class).writeValue(g, reply);
            }
            g.writeEndArray();
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.size());
        try (OutputStream out = exchange.getResponseBody()) {
            body.writeTo(out);
        }
    }

    /** The replies to one message: those of its rule, or the message itself when no rule takes it. */
    synchronized List<Object> answer(Object message) {
        String name = message.getClass().getSimpleName();
        Function<Object, List<Object>> rule = rules.getOrDefault(name + ":" + keyOf(message), rules.get(name));
        try {
            List<Object> replies = rule == null ? null : rule.apply(message);
            return replies == null ? List.of(message) : replies;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return List.of(message);
        }
    }

    static String keyOf(Object message) {
        for (String field : KEY_FIELDS) {
            if (Store.get(message, field) instanceof String key && !key.isBlank()) {
                return key.trim();
            }
        }
        return "";
    }

    /** Login: a known user and password get the session, the company and the master lists; others the reason. */
    private List<Object> login(SessionInfo request) {
        for (JsonNode user : store.data.path("users")) {
            if (user.path("name").asText().equalsIgnoreCase(request.getName()) && user.path("password").asText().equals(Store.str(request, "password"))) {
                ObjectNode node = store.data.path("session").deepCopy();
                node.setAll((ObjectNode) user.deepCopy());
                node.remove("password");
                SessionInfo session;
                try {
                    session = Store.PLAIN.treeToValue(node, SessionInfo.class);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                List<Object> replies = new ArrayList<>(List.of(Store.put(session, "sessionId", UUID.randomUUID().toString(), "serverDate", new Date()), store.company));
                store.lists.forEach((name, rows) -> replies.add(Store.make(AltUnitReportMessage.class, "reportType", name, "data", rows)));
                store.data.path("names").fields().forEachRemaining(kind -> {
                    HashMap<String, String> names = new HashMap<>();
                    kind.getValue().fields().forEachRemaining(n -> names.put(n.getKey(), n.getValue().asText()));
                    replies.add(Store.make(AltUnitReportMessage.class, "reportType", kind.getKey(), "secondaryData", names));
                });
                return replies;
            }
        }
        return List.of("Wrong user name or password");
    }

    /** The release notes, newest first: a title line, then per release a "Release ..." line and its notes; limit 0 = all. */
    private List<Object> releaseNotes(AltUnitReportMessage request) {
        JsonNode notes = store.data.path("releaseNotes");
        Vector<String> lines = new Vector<>(List.of(notes.path("title").asText()));
        long limit = Store.lng(request, "limit");
        for (JsonNode release : notes.path("releases")) {
            if (limit > 0 && lines.stream().filter(l -> l.startsWith("Release")).count() >= limit) {
                break;
            }
            lines.add(release.path("name").asText());
            release.path("notes").forEach(n -> lines.add(n.asText()));
        }
        request.setData(lines);
        return List.of(request);
    }
}
