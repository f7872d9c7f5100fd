package com.reports.finance;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Lets the next ReportBugDialog.getInstance build a fresh dialog once this one is closed. */
final class DialogCloseListener extends WindowAdapter {

    private final ReportBugDialog dialog;

    DialogCloseListener(ReportBugDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosed(WindowEvent e) {
        ReportBugDialog.resetInstance(dialog);
    }
}
