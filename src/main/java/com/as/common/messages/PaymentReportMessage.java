/*
 * Holds the payment rows in a vector that starts empty and has no setter, so getPayments is not
 * null on a new object.
 */
package com.as.common.messages;

import java.util.Vector;

/** Payment gateway transactions report. */
public class PaymentReportMessage extends com.as.common.BaseMessage {
    private Vector payments = new Vector();

    public Vector getPayments() { return payments; }
}
