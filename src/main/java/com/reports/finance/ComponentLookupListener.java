/*
 * Passes every action event, together with the dialog given at construction, to the static
 * ReportBugDialog.componentSelected. It keeps only that dialog reference.
 */
package com.reports.finance;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Re-enables submitting in ReportBugDialog when a component is chosen. */
final class ComponentLookupListener implements ActionListener {

    private final ReportBugDialog dialog;

    ComponentLookupListener(ReportBugDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ReportBugDialog.componentSelected(dialog, e);
    }
}
