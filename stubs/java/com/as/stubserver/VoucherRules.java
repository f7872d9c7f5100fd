// Part of the stand-in for the accounting server.
package com.as.stubserver;

import static com.as.stubserver.Store.date;
import static com.as.stubserver.Store.flag;
import static com.as.stubserver.Store.lng;
import static com.as.stubserver.Store.make;
import static com.as.stubserver.Store.put;
import static com.as.stubserver.Store.str;

import com.as.common.AccountBalancePayload;
import com.as.common.AccountEntry;
import com.as.common.AdjustmentItem;
import com.as.common.VoucherEntry;
import com.as.common.messages.AccountSummaryMessage;
import com.as.common.messages.AdjustmentRequest;
import com.as.common.messages.BillRequest;
import com.as.common.messages.Cheque;
import com.as.common.messages.DeleteUpdateMessage;
import com.as.common.messages.HistoryResponse;
import com.as.common.messages.OrderRequest;
import com.as.common.messages.RegisterReport;
import com.as.common.messages.VoucherRequest;
import com.as.common.messages.VoucherResponse;
import com.fasterxml.jackson.databind.JsonNode;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.function.Function;

/** Voucher traffic of the receipt, payment and PDC windows: open bills, free cheques, save, modify, delete, lookups and the PDC register. */
final class VoucherRules {

    private final Store s;
    /** Entries of receipts that were refused; the receipt window resends such a voucher as failed, which is then only kept. */
    private final Set<String> refused = new HashSet<>();
    private final List<VoucherRequest> failed = new ArrayList<>();

    VoucherRules(Store store, Map<String, Function<Object, List<Object>>> rules) {
        s = store;
        rules.put("AdjustmentRequest", m -> adjustments((AdjustmentRequest) m));
        rules.put("BillRequest", m -> bills((BillRequest) m));
        rules.put("RegisterReport:CHQ_ISSUE_REC", m -> cheques((RegisterReport) m));
        rules.put("RegisterReport:CHQ_ISSUE_PAY", m -> cheques((RegisterReport) m));
        rules.put("VoucherRequest", m -> save((VoucherRequest) m));
        rules.put("VoucherRequest:CREATE_PDC", m -> createPdc((VoucherRequest) m));
        rules.put("VoucherLookupRequest", this::lookup);
        rules.put("VoucherActionRequest", this::lookup);
        rules.put("OrderRequest:VOUCHER_FOR_PRINT", m -> print((OrderRequest) m));
        rules.put("AccountEntry:Modify_Date_Panel", this::moveDate);
        rules.put("AccountEntry:UPDATE_PDC", m -> updatePdc((AccountEntry) m));
        rules.put("AltUnitReportMessage:PDC", this::pdcRegister);
    }

    private List<JsonNode> openBills(long accountId, long keep) {
        List<JsonNode> bills = new ArrayList<>();
        for (JsonNode b : s.data.path("bills")) {
            if (b.path("accountId").asLong() == accountId && (s.outstanding(b).signum() > 0 || b.path("id").asLong() == keep)) {
                bills.add(b);
            }
        }
        return bills;
    }

    /** R1: the open bills of the party a receipt adjusts ("RM" keeps the bill being edited). */
    private List<Object> adjustments(AdjustmentRequest r) {
        r.items = new Vector<>();
        for (JsonNode b : openBills(r.accountId, "RM".equals(r.requestType.trim()) ? r.adjustmentId : -1)) {
            r.items.add(make(AdjustmentItem.class, "id", b.path("id").asLong(), "type", b.path("type").asText(), "date", new Date(b.path("date").asLong()),
                    "billNo", b.path("billNo").asText(), "series", b.path("series").asText(), "amount", s.outstanding(b),
                    "remark", b.path("remark").asText(), "referenceId", b.path("referenceId").asLong()));
        }
        return List.of(r);
    }

    /** P1: the unpaid bills of the party a payment settles ("PM" keeps the bill being edited). */
    private List<Object> bills(BillRequest r) {
        r.bills = new Vector<>();
        for (JsonNode b : openBills(r.accountId, "PM".equals(r.requestType.trim()) ? r.billId : -1)) {
            r.bills.add(make(AccountBalancePayload.class, "billId", b.path("id").asLong(), "billType", b.path("type").asText(), "date", new Date(b.path("date").asLong()),
                    "billNo", b.path("billNo").asText(), "amount", s.outstanding(b), "referenceNo", b.path("referenceNo").textValue(),
                    "branchId", b.path("branchId").asLong()));
        }
        return List.of(r);
    }

    /** R2, P2, D1: the unused numbers of the book (of every payment or receipt book when none is named). */
    private List<Object> cheques(RegisterReport r) {
        boolean payment = "CHQ_ISSUE_PAY".equals(r.getReportType());
        Vector<Object> free = new Vector<>();
        for (JsonNode book : s.rows("ChequeBooks")) {
            long id = book.path("id").asLong();
            if (r.getBookId() > 0 ? id == r.getBookId() : book.path("payment").asBoolean() == payment) {
                for (long no = book.path("fromNo").asLong(); no <= book.path("toNo").asLong(); no++) {
                    if (!s.chequeUsed(id, String.valueOf(no), null)) {
                        free.add(make(Cheque.class, "bookId", id, "chequeNo", String.valueOf(no)));
                    }
                }
            }
        }
        r.setEntries(free);
        return List.of(r);
    }

    private static long bookOf(VoucherRequest v, VoucherEntry e) {
        return e.getChequeBookId() > 0 ? e.getChequeBookId() : v.getChequeBookId();
    }

    /** Why a voucher cannot be saved, or null. */
    private String refusal(VoucherRequest v, VoucherRequest old, boolean modify) {
        if (modify && old == null) {
            return "The voucher to modify was not found";
        } else if (v.getEntries() == null || v.getEntries().isEmpty()) {
            return "The voucher has no entries";
        } else if (s.account(v.getAccountId()) == null) {
            return "Unknown account " + v.getAccountId();
        }
        for (VoucherEntry e : Store.entries(v)) {
            if (s.account(e.getLedgerId()) == null) {
                return "Unknown ledger " + e.getLedgerId();
            } else if (e.getAmount() == null || e.getAmount().signum() <= 0) {
                return "The amount of " + s.accountName(e.getLedgerId()) + " must be more than zero";
            } else if (bookOf(v, e) > 0 && e.getChequeNo() != null && !e.getChequeNo().isBlank() && s.chequeUsed(bookOf(v, e), e.getChequeNo(), old)
                    && !ownPdc(e)) {
                return "Cheque no. " + e.getChequeNo() + " is already used";
            }
        }
        return null;
    }

    /** R3/R4/P3: saves a new or modified receipt or payment (numbers, bill settlement, cheques, balances, PDCs generated). */
    private List<Object> save(VoucherRequest v) {
        String type = v.getVoucherType();
        if (!"R".equals(type) && !"P".equals(type)) {
            return null;
        }
        String print = Store.json(v.getEntries());
        if (refused.remove(print)) {
            failed.add(v);
            return List.of();
        }
        boolean modify = v.isModifyRequest() || "M".equals(str(v, "action"));
        VoucherRequest old = modify ? s.voucher(lng(v, "originalId") > 0 ? lng(v, "originalId") : v.getVoucherId()) : null;
        List<VoucherEntry> entries = Store.entries(v);
        long firstLedger = entries.isEmpty() ? 0 : entries.get(0).getLedgerId();
        String why = refusal(v, old, modify);
        if (why != null) {
            if ("R".equals(type)) {
                refused.add(print);
            }
            String key = v.getMsg_key() != null && v.getMsg_key().startsWith("SO_RECEIPT_") ? v.getMsg_key() : type + ":FAILED";
            return List.of(make(VoucherResponse.class, "msg_key", key, "failMessage", why, "requestId", firstLedger, "originalClient", true));
        }
        Set<Long> touched = new LinkedHashSet<>(List.of(v.getAccountId()));
        VoucherRequest saved = Store.copy(v);
        long id = old == null ? s.nextId() : old.getVoucherId();
        long no = old == null ? s.nextNo(type) : old.getVoucherNo();
        if (old != null) {
            s.vouchers.remove(old);
            touched.add(old.getAccountId());
            Store.entries(old).forEach(e -> touched.add(e.getLedgerId()));
            markPdcs(old, 0);
        }
        put(saved, "voucherId", id, "voucherNo", no, "voucherState", id, "modifyRequest", false, "action", null, "originalId", 0, "success", true);
        for (VoucherEntry e : Store.entries(saved)) {
            put(e, "entryId", s.nextId(), "voucherType", type);
            if (e.getAccountName() == null) {
                e.setAccountName(s.accountName(e.getLedgerId()));
            }
            if (e.getDrCr() == null) {
                e.setDrCr("P".equals(type) ? "D" : "C");
            }
            touched.add(e.getLedgerId());
        }
        s.vouchers.add(saved);
        markPdcs(saved, id);
        s.post();
        VoucherEntry first = Store.entries(saved).get(0);
        Vector<Object> accounts = new Vector<>(List.of(Store.copy(s.account(v.getAccountId())), Store.copy(s.account(firstLedger))));
        List<Object> replies = new ArrayList<>();
        if ("P".equals(type)) {
            replies.add(make(HistoryResponse.class, "payload", Store.copy(saved), "voucherId", id, "ledgerId", firstLedger, "voucherNo", no));
        }
        replies.add(make(VoucherResponse.class, "msg_key", type + (old == null ? ":CREATED" : ":UPDATED"), "originalClient", true, "voucherNo", no,
                "id", id, "ledgerId", firstLedger, "entryId", first.getEntryId(), "requestId", firstLedger, "accounts", accounts));
        touched.forEach(a -> replies.add(Store.copy(s.account(a))));
        return replies;
    }

    /** The entry clears the post-dated cheque it was generated from (extra "PDC_ID"), whose number it carries. */
    private boolean ownPdc(VoucherEntry e) {
        long pdc = Store.chequeNo(e.getExtra() == null ? null : e.getExtra().get("PDC_ID"));
        return s.pdcs.stream().anyMatch(p -> p.getEntryId() == pdc && Store.chequeNo(p.getChequeNo()) == Store.chequeNo(e.getChequeNo()));
    }

    /** D5: a voucher generated from PDC rows (entries' extra "PDC_ID") marks them with its id (0 clears). */
    private void markPdcs(VoucherRequest v, long voucherId) {
        for (VoucherEntry e : Store.entries(v)) {
            long pdc = Store.chequeNo(e.getExtra() == null ? null : e.getExtra().get("PDC_ID"));
            s.pdcs.stream().filter(p -> p.getEntryId() == pdc).forEach(p -> put(p, "generatedVoucherId", voucherId));
        }
    }

    /** R6/P4 delete, R7/P5 modify or duplicate lookup of a stored voucher. */
    private List<Object> lookup(Object m) {
        VoucherRequest v = s.voucher(str(m, "voucherType"), lng(m, "voucherNo"));
        String key = str(m, "msg_key");
        if (v == null) {
            return null;
        } else if (key != null && key.startsWith("DELETE_VOU") || flag(m, "deletionRequest")) {
            s.vouchers.remove(v);
            markPdcs(v, 0);
            s.post();
            List<Object> replies = new ArrayList<>(List.of(make(DeleteUpdateMessage.class, "msg_key", key)));
            Set<Long> touched = new LinkedHashSet<>(List.of(v.getAccountId()));
            Store.entries(v).forEach(e -> touched.add(e.getLedgerId()));
            touched.forEach(a -> replies.add(Store.copy(s.account(a))));
            return replies;
        }
        VoucherRequest r = Store.copy(v);
        put(r, "voucherState", v.getVoucherId(), "modifyRequest", flag(m, "modifyRequest"));
        if (flag(m, "duplicateRequest")) {
            put(r, "voucherId", 0, "voucherNo", 0, "voucherState", 0, "date", date(m, "date"));
        }
        return List.of(r);
    }

    /** B1: the stored vouchers named by the print request. */
    private List<Object> print(OrderRequest r) {
        Vector<Object> found = new Vector<>();
        for (Object o : r.getEntries()) {
            VoucherRequest v = s.voucher(str(o, "voucherType"), lng(o, "voucherNo"));
            if (v != null) {
                found.add(Store.copy(v));
            }
        }
        r.setEntries(found);
        return List.of(r);
    }

    /** B2: moves a voucher to a new date; nothing is answered. */
    private List<Object> moveDate(Object m) {
        VoucherRequest v = s.voucher(lng(m, "voucherId"));
        v = v != null ? v : s.voucher(str(m, "voucherType"), lng(m, "voucherNo"));
        if (v != null && date(m, "date") != null) {
            v.setDate(date(m, "date"));
        }
        return List.of();
    }

    /** D2: stores one post-dated cheque per entry and echoes the request; a modify replaces the cheque it names. */
    private List<Object> createPdc(VoucherRequest v) {
        AccountEntry old = s.pdcs.stream().filter(p -> v.isModifyRequest() && p.getEntryId() == lng(v, "originalId")).findFirst().orElse(null);
        int at = s.pdcs.indexOf(old);
        s.pdcs.remove(old);
        String why = v.getEntries() == null || v.getEntries().isEmpty() ? "No cheque entered" : s.account(v.getAccountId()) == null ? "Unknown mode account" : null;
        for (VoucherEntry e : why == null ? Store.entries(v) : List.<VoucherEntry>of()) {
            if (s.account(e.getLedgerId()) == null || e.getAmount() == null || e.getAmount().signum() <= 0) {
                why = "Each cheque needs a known ledger and an amount";
            } else if (bookOf(v, e) > 0 && e.getChequeNo() != null && !e.getChequeNo().isBlank() && s.chequeUsed(bookOf(v, e), e.getChequeNo(), null)) {
                why = "Cheque no. " + e.getChequeNo() + " is already used";
            }
        }
        if (why != null) {
            if (old != null) {
                s.pdcs.add(at, old);
            }
            return List.of(make(VoucherResponse.class, "msg_key", "CREATE_PDC", "failMessage", why));
        }
        long no = old != null ? old.getVoucherNo() : s.pdcs.stream().filter(p -> v.getVoucherType().equals(p.getVoucherType())).mapToLong(AccountEntry::getVoucherNo).max().orElse(0) + 1;
        for (VoucherEntry e : Store.entries(v)) {
            Object day = e.getLocalData() == null ? null : e.getLocalData().get("Date");
            AccountEntry p = make(AccountEntry.class, "entryId", s.nextId(), "date", day instanceof Date d ? d : v.getDate(), "narration", e.getNarration(),
                    "accountId", v.getAccountId(), "ledgerId", e.getLedgerId(), "accountName", s.accountName(e.getLedgerId()), "partyId", e.getPartyId(),
                    "chequeNo", e.getChequeNo(), "chequeBookId", bookOf(v, e), "voucherNo", no, "voucherType", v.getVoucherType(),
                    "P".equals(v.getVoucherType()) ? "withdrawal" : "deposit", e.getAmount(), "amount", e.getAmount(), "boyId", e.getBoyId(),
                    "jobWorkerId", e.getJobWorkerId());
            s.pdcs.add(p);
            put(e, "entryId", p.getEntryId());
        }
        v.setVoucherNo(no);
        return List.of(v);
    }

    /** D4: deletes (or replaces) a PDC row; nothing is answered. */
    private List<Object> updatePdc(AccountEntry e) {
        int at = s.pdcs.indexOf(s.pdcs.stream().filter(p -> p.getEntryId() == e.getEntryId()).findFirst().orElse(null));
        if (at >= 0 && flag(e, "deletionRequest")) {
            s.pdcs.remove(at);
        } else if (at >= 0) {
            e.setMsg_key(null);
            s.pdcs.set(at, e);
        }
        return List.of();
    }

    /** D3: the PDC rows of the period (group = a mode account or its group, 0 = all); the opening is what was still pending before it. */
    private List<Object> pdcRegister(Object m) {
        Date from = date(m, "fromDate") != null ? date(m, "fromDate") : s.company.getFromDate();
        Date to = date(m, "toDate") != null ? date(m, "toDate") : s.company.getToDate();
        long group = lng(m, "groupId");
        BigDecimal opening = BigDecimal.ZERO;
        Vector<Object> rows = new Vector<>();
        for (AccountEntry p : s.pdcs) {
            if (group == 0 || p.getAccountId() == group || s.groupsOf(p.getAccountId()).contains(group)) {
                if (Store.within(p.getDate(), from, to)) {
                    rows.add(Store.copy(p));
                } else if (p.getDate() != null && p.getDate().before(from) && p.getGeneratedVoucherId() == 0) {
                    opening = opening.add(Store.dec(p, "deposit")).subtract(Store.dec(p, "withdrawal"));
                }
            }
        }
        rows.sort(Comparator.comparing(o -> ((AccountEntry) o).getDate()));
        return List.of(make(AccountSummaryMessage.class, "reportType", "PDC", "accountId", s.account(group) != null ? group : 0, "fromDate", from,
                "toDate", to, "group", group, "openingBalance", opening, "entries", rows));
    }
}
