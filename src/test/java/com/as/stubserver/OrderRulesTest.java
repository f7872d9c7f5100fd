package com.as.stubserver;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.as.common.BarcodeLine;
import com.as.common.ItemTransaction;
import com.as.common.LedgerEntry;
import com.as.common.OrderLine;
import com.as.common.TransactionRecord;
import com.as.common.messages.AltUnitReportMessage;
import com.as.common.messages.ClearBalanceRequest;
import com.as.common.messages.ItemTrackRequest;
import com.as.common.messages.ItemTrackResponse;
import com.as.common.messages.OrderDetailRequest;
import com.as.common.messages.OrderPrintRequest;
import com.as.common.messages.OrderRequest;
import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;
import java.util.Vector;
import java.util.stream.Collectors;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The stand-in's rules the order lists, the issue report, the clearing statements and the item track rest on, on a server of their own. */
class OrderRulesTest {

    private StandInServer server;

    @BeforeEach
    void start() throws Exception {
        server = StandInServer.start(0);
    }

    @AfterEach
    void stop() {
        server.stop();
    }

    private Object ask(Object message) {
        return server.answer(message).get(0);
    }

    private String orders(String list) {
        AltUnitReportMessage m = Store.make(AltUnitReportMessage.class, "reportType", list);
        return ((AltUnitReportMessage) ask(m)).getData().stream().map(o -> ((OrderLine) o).getOrderNo() + " " + ((OrderLine) o).getBalanceQuantity())
                .collect(Collectors.joining(", ")).toString();
    }

    private static AltUnitReportMessage action(String action, Object... data) {
        return Store.make(AltUnitReportMessage.class, "action", action, "data", new Vector<>(List.of(data)));
    }

    @Test
    void orderBalances() {
        assertEquals("PO-5 185.71", orders("PO"));
        OrderLine line = Store.put(new OrderLine(), "detailId", 703L, "clearQuantity", new BigDecimal("500"));
        assertEquals("PO 435", Store.str(ask(action("PCBalance", line)), "reportType") + " " + Store.str(ask(action("PCBalance", line)), "status"));
        assertEquals("PO-5 0.00", orders("PO"));
        assertEquals("436", Store.str(ask(action("MODIFY_REMARKS", 999L)), "status"));
        ClearBalanceRequest unclear = Store.make(ClearBalanceRequest.class, "detailIds", new Vector<>(List.of(703L)));
        assertEquals("435 437", Store.str(ask(unclear), "status") + " " + Store.str(ask(unclear), "status"));
        assertEquals("PO-5 185.71", orders("PO"));
        OrderRequest delete = Store.make(OrderRequest.class, "requestType", "PODel", "detailIds", new Vector<>(List.of(705L)));
        assertEquals("VOR_PO 408", Store.str(ask(delete), "reportType") + " " + ((OrderRequest) ask(delete)).getResponse_id());
        assertEquals("", orders("VOR_PO"));
        OrderRequest reset = Store.make(OrderRequest.class, "requestType", "RESET_SALE_ORDER_BAL", "orderId", 63L);
        assertEquals("SO 464", Store.str(ask(reset), "reportType") + " " + ((OrderRequest) ask(reset)).getResponse_id());
        assertEquals("SO-11 200, SO-12 30, SO-13 0, SO-14 0", orders("SO"));
        OrderDetailRequest consumption = Store.make(OrderDetailRequest.class, "requestType", "SODetails", "detailIds", new Vector<>(List.of(701L)));
        assertEquals("-300 200", ((List<?>) Store.get(ask(consumption), "entries")).stream().map(e -> Store.str(e, "qty") + " " + Store.str(e, "balance")).findFirst().get());
    }

    @Test
    void issueCommands() {
        OrderPrintRequest generate = Store.make(OrderPrintRequest.class, "action", "PRD_EWAY_BILL", "orderId", 31L);
        String first = ((AltUnitReportMessage) ask(generate)).getReportName();
        assertEquals(first, ((AltUnitReportMessage) ask(generate)).getReportName());
        assertEquals(12, first.length());
        ask(Store.put(action("CHANGE_RATE_TRAN", 3101L), "filter", "150"));
        ask(Store.put(action("CHANGE_RATE_TRAN", 3102L), "filter", "abc"));
        ask(Store.put(action("MODIFY_WORKER", 31L), "filter", "Nobody"));
        AltUnitReportMessage print = (AltUnitReportMessage) ask(Store.make(OrderPrintRequest.class, "action", "IS_MULTI", "ids", "[31, 32]"));
        assertEquals("3101 150 1 " + first + ", 3102 380 1 " + first + ", 3201 380 1 ", print.getData().stream()
                .map(t -> ((TransactionRecord) t).e() + " " + ((TransactionRecord) t).i() + " " + ((TransactionRecord) t).t() + " " + Objects.toString(((TransactionRecord) t).H().f(), ""))
                .collect(Collectors.joining(", ")));
        AltUnitReportMessage byType = (AltUnitReportMessage) ask(Store.put(action("IREM", 31L, 32L), "filter", "TYPE"));
        assertEquals("Plain 185 224.59, Printed 40 380.00", byType.getData().stream()
                .map(b -> ((BarcodeLine) b).getRemarks() + " " + ((BarcodeLine) b).getQuantity() + " " + ((BarcodeLine) b).getRate()).collect(Collectors.joining(", ")));
    }

    @Test
    void clearingStatementsAndItemTrack() {
        OrderRequest ledger = Store.make(OrderRequest.class, "reportType", "LB", "entries", new Vector<>(List.of(Store.make(com.as.common.messages.LedgerEntry.class, "accountId", 106L))));
        List<?> rows = ((OrderRequest) ask(ledger)).getEntries();
        assertEquals(0, new BigDecimal("-26000").compareTo(((LedgerEntry) rows.get(rows.size() - 1)).getAmount()));
        OrderRequest bills = Store.make(OrderRequest.class, "requestCode", 693, "entries", new Vector<>(List.of(Store.make(com.as.common.messages.LedgerEntry.class, "accountId", 104L))));
        assertEquals("101 22000, 108 15600", ((OrderRequest) ask(bills)).getEntries().stream()
                .map(e -> ((LedgerEntry) e).getBillNo() + " " + ((LedgerEntry) e).getAmount()).collect(Collectors.joining(", ")));
        ItemTrackResponse track = (ItemTrackResponse) ask(Store.make(ItemTrackRequest.class, "itemName", "Formal Shirt"));
        assertEquals("O/Bal Tran 120, VS-77 146.67, 108 116.67", track.getData().stream()
                .map(t -> ((ItemTransaction) t).getInvoice() + " " + ((ItemTransaction) t).getBalanceQty()).collect(Collectors.joining(", ")));
    }
}
