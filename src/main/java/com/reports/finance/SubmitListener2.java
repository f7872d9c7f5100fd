/*
 * Passes a submit button click to the dialog's submit method, which checks the copies count and
 * starts printing.
 */
package com.reports.finance;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SubmitListener2 implements ActionListener {

    private InvoiceIndicatorDialog dialog;

    SubmitListener2(InvoiceIndicatorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.submit();
    }
}
