package com.reports.finance;

/** Report openers of the menu that need no object of their own. */
public final class ReportMenuHelper {

    private ReportMenuHelper() {
    }

    public static void openGroupDiscountReport(DataService context) {
        new ReportLauncher().open("Group Discount Report");
    }
}
