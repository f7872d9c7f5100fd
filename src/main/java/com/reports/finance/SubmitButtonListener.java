package com.reports.finance;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Starts the OTP check that submits the bug of ReportBugDialog. */
final class SubmitButtonListener implements ActionListener {

    private final ReportBugDialog dialog;

    SubmitButtonListener(ReportBugDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ReportBugDialog.submitPressed(dialog, e);
    }
}
