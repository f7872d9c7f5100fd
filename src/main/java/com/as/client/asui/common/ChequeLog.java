package com.as.client.asui.common;

import com.as.common.messages.RegisterReport;

/**
 * Asks the server for the free numbers of a cheque or receipt book; the reply is a RegisterReport of the same
 * report type and reference whose data are the free Cheque rows.
 */
public class ChequeLog {

    private static final ChequeLog INSTANCE = new ChequeLog();

    public static ChequeLog getInstance() {
        return INSTANCE;
    }

    public void requestCheques(long bookId, String reportType, String reference) {
        RegisterReport request = new RegisterReport();
        request.setReportType(reportType);
        request.setBookId(bookId);
        request.setReference(reference);
        AppContext.getInstance().send(request);
    }
}
