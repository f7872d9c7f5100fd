/*
 * Forwards each action event to ReportContext.handleAction, along with the ReportContext given at
 * construction.
 */
package com.reports.finance;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReportActionAdapter implements ActionListener {

    private ReportContext target;

    ReportActionAdapter(ReportContext target) {
        this.target = target;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        ReportContext.handleAction(target, e);
    }
}
