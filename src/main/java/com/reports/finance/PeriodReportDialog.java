/*
 * Adds From Date and To Date fields to the filter form and turns them into a RegisterReport that
 * carries the dialog's mode as report type and both dates as SQL dates.
 */
package com.reports.finance;

import com.as.common.BaseMessage;
import com.as.common.messages.RegisterReport;
import javax.swing.JSpinner;

/** Filter of the reports that need only a period: sends a RegisterReport of the mode's type. */
public class PeriodReportDialog extends ReportFilterDialog {

    private JSpinner fromDate;
    private JSpinner toDate;

    public PeriodReportDialog(String title) {
        super(title);
    }

    @Override
    protected void buildForm(String mode) {
        // The spinners are created here rather than in the constructor, so buildRequest needs the
        // form to be built first.
        fromDate = fromField();
        toDate = toField();
        addField("From Date", fromDate);
        addField("To Date", toDate);
    }

    @Override
    protected BaseMessage buildRequest() {
        RegisterReport request = new RegisterReport();
        request.setReportType(getMode());
        request.setFromDate(sqlDate(fromDate));
        request.setToDate(sqlDate(toDate));
        return request;
    }
}
