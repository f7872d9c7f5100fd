// Part of the stand-in for the accounting server.
package com.as.stubserver;

import com.as.client.asui.common.ServerConnection;
import com.as.common.CompanySettings;
import com.as.common.VoucherEntry;
import com.as.common.messages.Account;
import com.as.common.messages.VoucherRequest;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.LongNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/** The company's data, kept in memory and seeded from standin-data.json, with field helpers for the client's message classes. */
final class Store {

    /** Plain field mapper (no type information) for the data file and for building messages out of JSON rows. */
    static final ObjectMapper PLAIN = new ObjectMapper()
            .setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE)
            .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .setTimeZone(java.util.TimeZone.getDefault());

    final JsonNode data;
    final LocalDate today = LocalDate.now();
    final LocalDate from = LocalDate.of(today.getMonthValue() >= 4 ? today.getYear() : today.getYear() - 1, 4, 1);
    final LocalDate to = from.plusYears(1).minusDays(1);
    final CompanySettings company;
    final Map<String, Vector<Object>> lists = new LinkedHashMap<>();
    final Map<Long, BigDecimal> opening = new HashMap<>();
    final List<VoucherRequest> vouchers = new ArrayList<>();
    final List<com.as.common.AccountEntry> pdcs = new ArrayList<>();
    private long nextId = 10000;

    Store() throws IOException {
        try (InputStream in = Store.class.getResourceAsStream("/standin-data.json")) {
            data = PLAIN.readTree(in);
        }
        dates(data);
        company = PLAIN.treeToValue(data.path("company"), CompanySettings.class);
        put(company, "startDate", sql(from.minusYears(1)), "fromDate", sql(from), "toDate", sql(to));
        for (Iterator<Map.Entry<String, JsonNode>> it = data.path("lists").fields(); it.hasNext(); ) {
            Map.Entry<String, JsonNode> list = it.next();
            Vector<Object> rows = new Vector<>();
            for (JsonNode row : list.getValue().path("rows")) {
                rows.add(row.isTextual() ? row.asText() : PLAIN.treeToValue(row, cls(list.getValue().path("class").asText())));
            }
            lists.put(list.getKey(), rows);
        }
        for (Object a : list("Accounts")) {
            BigDecimal b = dec(a, "balance");
            opening.put(((Account) a).getId(), "C".equals(str(a, "balanceType")) ? b.negate() : b);
        }
        for (JsonNode v : data.path("vouchers")) {
            vouchers.add(voucher(v));
        }
        for (JsonNode p : data.path("pdcs")) {
            pdcs.add(PLAIN.treeToValue(p, com.as.common.AccountEntry.class));
        }
        for (Object i : list("Items")) {
            BigDecimal q = stock(lng(i, "id"), null, false);
            put(i, "closingQty", q, "closingAmount", q.multiply(dec(i, "purchaseRate")));
        }
        post();
    }

    /** Day counts in date fields of the data file are days before today (never before the period's start). */
    private void dates(JsonNode node) {
        if (node instanceof ObjectNode o) {
            o.fields().forEachRemaining(f -> {
                if (f.getValue().isInt() && f.getKey().toLowerCase().matches(".*date(time)?")) {
                    LocalDate d = today.minusDays(f.getValue().asInt());
                    o.set(f.getKey(), LongNode.valueOf(millis(d.isBefore(from) ? from : d)));
                } else {
                    dates(f.getValue());
                }
            });
        } else if (node instanceof ArrayNode a) {
            a.forEach(this::dates);
        }
    }

    private VoucherRequest voucher(JsonNode node) throws IOException {
        ObjectNode head = node.deepCopy();
        head.remove("entries");
        VoucherRequest v = PLAIN.treeToValue(head, VoucherRequest.class);
        Vector<Object> entries = new Vector<>();
        for (JsonNode e : node.path("entries")) {
            entries.add(PLAIN.treeToValue(e, VoucherEntry.class));
        }
        v.setEntries(entries);
        return v;
    }

    // ---- master data and postings

    Vector<Object> list(String name) {
        return lists.computeIfAbsent(name, k -> new Vector<>());
    }

    Iterable<JsonNode> rows(String list) {
        return data.path("lists").path(list).path("rows");
    }

    Account account(long id) {
        for (Object a : list("Accounts")) {
            if (((Account) a).getId() == id) {
                return (Account) a;
            }
        }
        return null;
    }

    String accountName(long id) {
        Account a = account(id);
        return a == null ? "" : a.getName();
    }

    /** The group of an account and all the groups above it. */
    List<Long> groupsOf(long accountId) {
        List<Long> chain = new ArrayList<>();
        Account a = account(accountId);
        for (long g = a == null ? 0 : a.getGroupId(); g > 0 && chain.size() < 50; ) {
            chain.add(g);
            long id = g;
            g = list("ItemGroups").stream().filter(x -> lng(x, "id") == id).mapToLong(x -> lng(x, "parentId")).findFirst().orElse(0);
        }
        return chain;
    }

    long nextId() {
        return ++nextId;
    }

    long nextNo(String voucherType) {
        return vouchers.stream().filter(v -> voucherType.equals(v.getVoucherType())).mapToLong(VoucherRequest::getVoucherNo).max().orElse(0) + 1;
    }

    VoucherRequest voucher(long voucherId) {
        return vouchers.stream().filter(v -> v.getVoucherId() == voucherId).findFirst().orElse(null);
    }

    VoucherRequest voucher(String voucherType, long voucherNo) {
        return vouchers.stream().filter(v -> v.getVoucherType().equals(voucherType) && v.getVoucherNo() == voucherNo).findFirst().orElse(null);
    }

    static List<VoucherEntry> entries(VoucherRequest v) {
        List<VoucherEntry> list = new ArrayList<>();
        v.getEntries().forEach(e -> list.add((VoucherEntry) e));
        return list;
    }

    /** Entry amount as posted to its ledger: debit positive. The voucher's own account takes the opposite. */
    static BigDecimal signed(VoucherRequest v, VoucherEntry e) {
        String side = e.getDrCr() != null ? e.getDrCr() : "P".equals(v.getVoucherType()) ? "D" : "C";
        BigDecimal a = e.getAmount() == null ? BigDecimal.ZERO : e.getAmount();
        return side.startsWith("D") ? a : a.negate();
    }

    /** One amount posted to an account: debit positive; type S sale bill, I purchase bill, R receipt, P payment; mode C cash or B bank. */
    record Posting(long account, Date date, String type, BigDecimal amount, String ref, String mode) { }

    /** Every posting of the bills and the stored vouchers, oldest first. */
    List<Posting> postings() {
        List<Posting> list = new ArrayList<>();
        for (JsonNode b : data.path("bills")) {
            boolean sale = "S".equals(b.path("type").asText());
            BigDecimal a = sale ? b.path("amount").decimalValue() : b.path("amount").decimalValue().negate();
            Date d = new Date(b.path("date").asLong());
            list.add(new Posting(b.path("accountId").asLong(), d, sale ? "S" : "I", a, b.path("billNo").asText(), ""));
            list.add(new Posting(data.path("billLedgers").path(b.path("type").asText()).asLong(), d, sale ? "S" : "I", a.negate(), b.path("billNo").asText(), ""));
        }
        for (VoucherRequest v : vouchers) {
            String mode = groupsOf(v.getAccountId()).contains(12L) ? "C" : "B";
            for (VoucherEntry e : entries(v)) {
                String ref = v.getVoucherType() + "-" + v.getVoucherNo();
                list.add(new Posting(e.getLedgerId(), v.getDate(), v.getVoucherType(), signed(v, e), ref, mode));
                list.add(new Posting(v.getAccountId(), v.getDate(), v.getVoucherType(), signed(v, e).negate(), ref, mode));
            }
        }
        list.sort(java.util.Comparator.comparing(p -> p.date() == null ? 0 : p.date().getTime()));
        return list;
    }

    /** An account's balance (debit positive) before a date (null = all postings). */
    BigDecimal balance(long accountId, Date before) {
        BigDecimal b = opening.getOrDefault(accountId, BigDecimal.ZERO);
        for (Posting p : postings()) {
            if (p.account() == accountId && (before == null || day(p.date()).isBefore(day(before)))) {
                b = b.add(p.amount());
            }
        }
        return b;
    }

    /** Sets every account's balance (debit positive): opening balance plus the postings of the bills and stored vouchers. */
    void post() {
        Map<Long, BigDecimal> net = new HashMap<>(opening);
        postings().forEach(p -> net.merge(p.account(), p.amount(), BigDecimal::add));
        for (Object a : list("Accounts")) {
            BigDecimal n = net.getOrDefault(((Account) a).getId(), BigDecimal.ZERO);
            put(a, "balance", n, "balanceType", n.signum() < 0 ? "C" : "D", "ledgerBalance", n);
        }
    }

    /** Stock of an item up to a date (null = all; opening = openings "O" and what moved before the date): "O" and purchases "P" in, sales "S" out. */
    BigDecimal stock(long itemId, Date upTo, boolean opening) {
        BigDecimal q = BigDecimal.ZERO;
        for (JsonNode m : data.path("stock")) {
            LocalDate d = day(new Date(m.path("date").asLong()));
            if (m.path("itemId").asLong() == itemId && (upTo == null || (opening ? d.isBefore(day(upTo)) || "O".equals(m.path("type").asText()) : !d.isAfter(day(upTo))))) {
                q = "S".equals(m.path("type").asText()) ? q.subtract(m.path("qty").decimalValue()) : q.add(m.path("qty").decimalValue());
            }
        }
        return q;
    }

    /** What is still open on a bill of the data file: its amount less what the stored vouchers settled. */
    BigDecimal outstanding(JsonNode bill) {
        BigDecimal open = bill.path("amount").decimalValue();
        for (VoucherRequest v : vouchers) {
            for (VoucherEntry e : entries(v)) {
                if (e.getBillId() == bill.path("id").asLong() && e.getAmount() != null) {
                    open = open.subtract(e.getAmount());
                }
            }
        }
        return open.max(BigDecimal.ZERO);
    }

    /** Whether a cheque number of a book is taken by a stored voucher (other than skip) or a PDC. */
    boolean chequeUsed(long bookId, String chequeNo, VoucherRequest skip) {
        long no = chequeNo(chequeNo);
        for (VoucherRequest v : vouchers) {
            for (VoucherEntry e : entries(v)) {
                long book = e.getChequeBookId() > 0 ? e.getChequeBookId() : v.getChequeBookId();
                if (v != skip && book == bookId && no >= 0 && chequeNo(e.getChequeNo()) == no) {
                    return true;
                }
            }
        }
        return pdcs.stream().anyMatch(p -> p.getChequeBookId() == bookId && no >= 0 && chequeNo(p.getChequeNo()) == no);
    }

    static long chequeNo(String text) {
        return text != null && text.trim().matches("\\d{1,18}") ? Long.parseLong(text.trim()) : -1;
    }

    // ---- dates

    static java.sql.Date sql(LocalDate d) {
        return new java.sql.Date(millis(d));
    }

    static long millis(LocalDate d) {
        return d.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    static LocalDate day(Date d) {
        return d == null ? null : new java.util.Date(d.getTime()).toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** Whether a date lies in from..to (either end may be null); a null date lies nowhere. */
    static boolean within(Date d, Date from, Date to) {
        return d != null && (from == null || !day(d).isBefore(day(from))) && (to == null || !day(d).isAfter(day(to)));
    }

    // ---- field access on the client's message classes (they serialise fields only)

    private static final Map<String, Field> FIELDS = new HashMap<>();

    static Class<?> cls(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static Field field(Class<?> c, String name) {
        return FIELDS.computeIfAbsent(c.getName() + "." + name, k -> {
            for (Class<?> owner = c; owner != null; owner = owner.getSuperclass()) {
                try {
                    Field f = owner.getDeclaredField(name);
                    f.setAccessible(true);
                    return f;
                } catch (NoSuchFieldException e) {
                    // look in the superclass
                }
            }
            return null;
        });
    }

    static Object get(Object o, String name) {
        Field f = o == null ? null : field(o.getClass(), name);
        try {
            return f == null ? null : f.get(o);
        } catch (IllegalAccessException e) {
            return null;
        }
    }

    static long lng(Object o, String name) {
        return get(o, name) instanceof Number n ? n.longValue() : 0;
    }

    static String str(Object o, String name) {
        Object v = get(o, name);
        return v == null ? null : v.toString();
    }

    static boolean flag(Object o, String name) {
        return Boolean.TRUE.equals(get(o, name));
    }

    static BigDecimal dec(Object o, String name) {
        Object v = get(o, name);
        return v == null ? BigDecimal.ZERO : new BigDecimal(v.toString());
    }

    static Date date(Object o, String name) {
        return get(o, name) instanceof Date d ? d : null;
    }

    /** Sets fields by name (pairs of name and value), converting numbers, dates and collections to the field's type. */
    static <T> T put(T o, Object... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            Field f = field(o.getClass(), (String) pairs[i]);
            Object v = pairs[i + 1];
            if (f == null || Modifier.isStatic(f.getModifiers())) {
                throw new IllegalArgumentException("No field " + pairs[i] + " in " + o.getClass().getName());
            } else if (v == null && f.getType().isPrimitive()) {
                continue;
            }
            try {
                f.set(o, convert(v, f.getType()));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return o;
    }

    static <T> T make(Class<T> c, Object... pairs) {
        try {
            return put(c.getDeclaredConstructor().newInstance(), pairs);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object convert(Object v, Class<?> t) {
        if (v instanceof Number n) {
            if (t == long.class || t == Long.class) {
                return n.longValue();
            } else if (t == int.class || t == Integer.class) {
                return n.intValue();
            } else if (t == double.class || t == Double.class) {
                return n.doubleValue();
            } else if (t == BigDecimal.class) {
                return new BigDecimal(n.toString());
            } else if (t == String.class) {
                return n.toString();
            }
        } else if (v instanceof Date d && t == java.sql.Date.class) {
            return new java.sql.Date(d.getTime());
        } else if (v instanceof Date d && t == java.sql.Timestamp.class) {
            return new java.sql.Timestamp(d.getTime());
        } else if (v instanceof Collection<?> c && t == Vector.class && !(v instanceof Vector)) {
            return new Vector<>(c);
        } else if (t == String.class && v != null && !(v instanceof String)) {
            return v.toString();
        }
        return v;
    }

    /** A deep copy made with the client's mapper, so that stored data and replies never share objects. */
    @SuppressWarnings("unchecked")
    static <T> T copy(T o) {
        try {
            ObjectMapper m = ServerConnection.mapper();
            return (T) m.readValue(m.writerFor(Object.class).writeValueAsBytes(o), Object.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String json(Object o) {
        try {
            return PLAIN.writeValueAsString(o);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
