/*
 * Action listener that ignores every event; it keeps the context it is given but never reads it.
 */
package com.reports.finance;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EmptyActionListener implements ActionListener {
	private ReportContext context;
	
	EmptyActionListener(ReportContext context) {
		this.context = context;
	}
	
	@Override
	public final void actionPerformed(final ActionEvent e) {
	}
}
