package com.reports.finance;

import java.util.Vector;

/** Changes the rate of issue transactions of ExciseIssueController: asks the new rate and sends it with their ids. */
final class ChangeRateController extends RequestBuilder {

    private static final ChangeRateController INSTANCE = new ChangeRateController();

    private ChangeRateController() {
        super("PRD");
    }

    public static ChangeRateController getInstance() { return INSTANCE; }
}
