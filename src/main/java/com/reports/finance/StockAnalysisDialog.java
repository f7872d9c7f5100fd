/*
 * Builds the filter form of the stock analyses and turns its values into an AltUnitReportMessage
 * that goes out through the shared DataService. buildForm creates the to-date and months spinners
 * for every mode, and the A, B and C months and the value factor only for ABCA. buildRequest reads
 * those four extra spinners only when getMode() is ABCA, so both methods must test the mode the
 * same way, or buildRequest would read spinners that are still null.
 */
package com.reports.finance;

import com.as.client.asui.common.AppContext;
import com.as.common.BaseMessage;
import com.as.common.messages.AltUnitReportMessage;
import java.math.BigDecimal;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Filter of the stock analyses: "FMSA" (fast moving) takes the to-date and months, "ABCA" also
 * the months of stock for categories A, B and C and the value factor.
 */
public final class StockAnalysisDialog extends ReportFilterDialog {

    private JSpinner toDate;
    private JSpinner months;
    private JSpinner monthsA;
    private JSpinner monthsB;
    private JSpinner monthsC;
    private JSpinner valueFactor;

    public StockAnalysisDialog() {
        super("Stock Analysis");
    }

    @Override
    protected void buildForm(String mode) {
        toDate = toField();
        // Months default to 12 and stay between 1 and 120, in steps of 1.
        months = new JSpinner(new SpinnerNumberModel(12, 1, 120, 1));
        addField("To Date", toDate);
        addField("Months", months);
        if ("ABCA".equals(mode)) {
            // These four spinners are created only in ABCA mode; in every other mode they stay
            // null and must not be read.
            monthsA = numberField(1, 120);
            monthsB = numberField(2, 120);
            monthsC = numberField(3, 120);
            valueFactor = numberField(1, 1000);
            addField("Months for A", monthsA);
            addField("Months for B", monthsB);
            addField("Months for C", monthsC);
            addField("Value Factor", valueFactor);
        }
    }

    @Override
    protected BaseMessage buildRequest() {
        AltUnitReportMessage request = new AltUnitReportMessage();
        request.setToDate(sqlDate(toDate));
        request.setBranchId(AppContext.getInstance().getCompanySettings().getBranchId());
        request.setReportType(getMode());
        request.setMonths(intValue(months));
        if ("ABCA".equals(getMode())) {
            request.setCategoryAMonths(intValue(monthsA));
            request.setCategoryBMonths(intValue(monthsB));
            request.setCategoryCMonths(intValue(monthsC));
            // The spinner value is read as any Number and passed through double, so a factor of 2
            // is sent as BigDecimal 2.0.
            request.setValueFactor(BigDecimal.valueOf(((Number) valueFactor.getValue()).doubleValue()));
        }
        request.setModuleName("FIN");
        return request;
    }

    @Override
    protected void send(BaseMessage request) {
        DataService.getInstance().send(request);
    }
}
