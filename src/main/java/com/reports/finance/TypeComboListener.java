package com.reports.finance;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Adjusts the component list of ReportBugDialog to the chosen report type. */
final class TypeComboListener implements ActionListener {

    private final ReportBugDialog dialog;

    TypeComboListener(ReportBugDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ReportBugDialog.typeChanged(dialog, e);
    }
}
