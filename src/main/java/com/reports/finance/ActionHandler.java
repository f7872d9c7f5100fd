/*
 * Keeps the ReportForm given at construction as the target of an ActionListener whose
 * actionPerformed body is empty.
 */
package com.reports.finance;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionHandler implements ActionListener {

    private ReportForm target;

    ActionHandler(ReportForm target) {
        this.target = target;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
    }
}
