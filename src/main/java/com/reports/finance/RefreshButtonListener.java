package com.reports.finance;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Reloads the components and executives of ReportBugDialog from the tracker and the server. */
final class RefreshButtonListener implements ActionListener {

    private final ReportBugDialog dialog;

    RefreshButtonListener(ReportBugDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ReportBugDialog.refreshPressed(dialog, e);
    }
}
