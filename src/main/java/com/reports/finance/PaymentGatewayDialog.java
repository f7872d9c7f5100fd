/*
 * Single shared period filter for the payment gateway report, created on the first getInstance and
 * reused. Its mode "PAYMENT_GATEWAY" becomes the report type of the request.
 */
package com.reports.finance;

/** Filter of the payment gateway report. */
public final class PaymentGatewayDialog extends PeriodReportDialog {

    private static PaymentGatewayDialog instance;

    private PaymentGatewayDialog() {
        super("Payment Gateway Report");
        setMode("PAYMENT_GATEWAY");
        setLocationRelativeTo(getOwner());
    }

    public static PaymentGatewayDialog getInstance() {
        if (instance == null) {
            instance = new PaymentGatewayDialog();
        }
        return instance;
    }
}
