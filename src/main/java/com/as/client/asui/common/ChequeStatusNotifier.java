package com.as.client.asui.common;

/**
 * Asks for the cheque status of a PDC register entry (a register request, see ChequeLog).
 */
public class ChequeStatusNotifier {

    private static final ChequeStatusNotifier INSTANCE = new ChequeStatusNotifier();

    public static ChequeStatusNotifier getInstance() {
        return INSTANCE;
    }

    public void sendStatus(long id, String reportType, Object reference) {
        ChequeLog.getInstance().requestCheques(id, reportType, reference == null ? null : reference.toString());
    }
}
