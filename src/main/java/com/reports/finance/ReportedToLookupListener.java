/*
 * Forwards each action event, with the ReportBugDialog given at construction, to the static
 * ReportBugDialog.reportedToSelected.
 */
package com.reports.finance;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Takes the support executive chosen in ReportBugDialog. */
final class ReportedToLookupListener implements ActionListener {

    private final ReportBugDialog dialog;

    ReportedToLookupListener(ReportBugDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ReportBugDialog.reportedToSelected(dialog, e);
    }
}
