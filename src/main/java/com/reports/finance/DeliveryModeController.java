package com.reports.finance;

import com.as.common.BaseMessage;
import com.as.common.TransactionRecord;
import java.util.Vector;

/** Changes the delivery mode of issue slips of ExciseIssueController, prefilled from the first selected row. */
final class DeliveryModeController extends RequestBuilder {

    private static final DeliveryModeController INSTANCE = new DeliveryModeController();

    private DeliveryModeController() {
        super("PRD");
    }

    static DeliveryModeController a() { return INSTANCE; }

    void a(BaseMessage template) { setRemarks(((TransactionRecord) template).getDispatch().getDispatchMode()); }

    void a(String action) { setAction(action); }

    void a(Vector<Long> slipIds) { open(slipIds); }
}
