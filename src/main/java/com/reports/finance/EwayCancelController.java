package com.reports.finance;

import com.as.common.TransactionRecord;
import java.util.Vector;

/** Cancels the E-Way bill of an issue slip: asks the reason and sends "CANCEL_EWAY" with the row, naming the screen it came from. */
final class EwayCancelController extends RequestBuilder {

    private static final EwayCancelController INSTANCE = new EwayCancelController();

    private EwayCancelController() {
        super("PRD");
        setAction("CANCEL_EWAY");
    }

    public static EwayCancelController getInstance() { return INSTANCE; }

    void setSource(String screen) { source = screen; }

    void open(TransactionRecord row) { open(new Vector<>(java.util.List.of(row))); }
}
