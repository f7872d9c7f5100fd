/*
 * Passes a button action to the dialog's cancel method, which asks for confirmation before it
 * disposes of the dialog.
 */
package com.reports.finance;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener2 implements ActionListener {

    private InvoiceIndicatorDialog dialog;

    CancelListener2(InvoiceIndicatorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.cancel();
    }
}
