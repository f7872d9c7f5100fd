package com.reports.finance;

import com.as.client.asui.common.AppContext;
import com.as.client.asui.common.AsuiReportPanelTopComponent;
import com.as.common.BaseMessage;
import com.as.common.messages.AltUnitReportMessage;
import com.as.common.messages.CommissionReportRequest;
import com.as.common.messages.RegisterReport;
import com.as.common.utils.AppPreferences;
import java.sql.Date;

/**
 * Opens a keyed report: sends the report's request for the current period and shows the report
 * window of that key, which the reply then fills.
 */
public class ReportLauncher {

    public void open(String key) {
        DataService.getInstance().send(request(key));
        show(key);
    }

    /** The request that loads the report of that key for the current period. */
    protected BaseMessage request(String key) {
        var period = AppContext.getInstance().getCompanySettings();
        Date from = AppPreferences.toSqlDate(period.getFromDate());
        Date to = AppPreferences.toSqlDate(period.getToDate());
        switch (key) {
            case "SO", "PO", "VOR_PO", "pdcReport" -> {
                AltUnitReportMessage m = new AltUnitReportMessage();
                m.setReportType(key.equals("pdcReport") ? "PDC" : key);
                m.setFromDate(from);
                m.setToDate(to);
                m.setModuleName("FIN");
                return m;
            }
            case "CM" -> {
                CommissionReportRequest m = new CommissionReportRequest();
                m.setFromDate(from);
                m.setToDate(to);
                m.setBranchId(AppContext.getInstance().getCompanySettings().getBranchId());
                m.setReportCode(key);
                return m;
            }
            default -> {
                RegisterReport m = new RegisterReport();
                m.setReportType(key);
                m.setFromDate(from);
                m.setToDate(to);
                return m;
            }
        }
    }

    /** Shows and focuses the open report window of that key's type, or a new one. */
    public static AsuiReportPanelTopComponent show(String key) {
        String type = FinanceContext.windowOf(key);
        AsuiReportPanelTopComponent report = DataService.getInstance().findReport(type);
        if (report == null) {
            report = new AsuiReportPanelTopComponent();
            report.setReportType(type);
        }
        report.open();
        report.requestActive();
        return report;
    }
}
