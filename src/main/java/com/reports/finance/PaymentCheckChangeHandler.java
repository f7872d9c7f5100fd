package com.reports.finance;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Change listener of the hidden PDC payment check; the action listener does the work.
 */
final class PaymentCheckChangeHandler implements ChangeListener {

    PaymentCheckChangeHandler(PDCVoucherPanel panel) {
    }

    @Override
    public void stateChanged(ChangeEvent e) {
    }
}
