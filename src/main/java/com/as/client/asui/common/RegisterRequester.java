package com.as.client.asui.common;

/**
 * Register requests of the PDC voucher window (free numbers of a book, see ChequeLog).
 */
public class RegisterRequester {

    private static final RegisterRequester INSTANCE = new RegisterRequester();

    public static RegisterRequester getInstance() {
        return INSTANCE;
    }

    public void request(long bookId, String reportType, String reference) {
        ChequeLog.getInstance().requestCheques(bookId, reportType, reference);
    }
}
