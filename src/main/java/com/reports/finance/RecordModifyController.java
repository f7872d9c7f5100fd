package com.reports.finance;

import java.util.Vector;

/** Edits the challan no., notes or worker of issue slips of ExciseIssueController (b: current value, a: action, then the rows). */
final class RecordModifyController extends RequestBuilder {

    private static final RecordModifyController INSTANCE = new RecordModifyController();

    private RecordModifyController() {
        super("PRD");
    }

    static RecordModifyController a() { return INSTANCE; }

    void b(String current) { setRemarks(current); }

    void a(String action) { setAction(action); }

    void a(Vector rows) { open(rows); }
}
