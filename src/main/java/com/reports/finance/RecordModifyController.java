package com.reports.finance;

import java.util.Vector;

/** Edits the challan no., notes or worker of issue slips of ExciseIssueController. */
final class RecordModifyController extends RequestBuilder {

    private static final RecordModifyController INSTANCE = new RecordModifyController();

    private RecordModifyController() {
        super("PRD");
    }

    public static RecordModifyController getInstance() { return INSTANCE; }
}
