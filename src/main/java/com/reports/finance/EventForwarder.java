package com.reports.finance;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the amount encode check box to the owning dialog's handler for it.
 */
final class EventForwarder implements ActionListener {

	private InvoiceIndicatorDialog owner;

	EventForwarder(InvoiceIndicatorDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		owner.amountEncodeCheckBoxActionPerformed(e);
	}
}
