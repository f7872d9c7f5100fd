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

    public static DeliveryModeController getInstance() { return INSTANCE; }

    void prefill(BaseMessage template) { setCurrentValue(((TransactionRecord) template).getDispatch().getDispatchMode()); }
}
