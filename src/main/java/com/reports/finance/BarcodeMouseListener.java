/*
 * Selects the barcode element under a mouse press and loads its fields into the owner's editors.
 * Only mousePressed acts; the other events are ignored.
 */
package com.reports.finance;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class BarcodeMouseListener implements MouseListener {

	private ReportContext owner;

	BarcodeMouseListener(ReportContext owner) {
		this.owner = owner;
	}

	@Override
	public final void mouseClicked(MouseEvent e) {

	}

	@Override
	public final void mousePressed(MouseEvent e) {
		this.owner.pressX = e.getX();
		this.owner.pressY = e.getY();
		// The heading is read before selectAt, so it reflects the selection made before this press
		// and falls back to "Barcode" when none.
		String heading = this.owner.barcodePreview.getSelectedName();
		if (heading == null)
			heading = "Barcode";
		this.owner.lblHeading.setText(heading);
		this.owner.selectedBounds = this.owner.barcodePreview.selectAt(this.owner.pressX,
				this.owner.pressY);
		// A press on empty space leaves the fields as they were.
		if (this.owner.selectedBounds != null)
			this.owner.loadElementFields(this.owner.selectedBounds);
	}

	@Override
	public final void mouseReleased(MouseEvent e) {

	}

	@Override
	public final void mouseEntered(MouseEvent e) {

	}

	@Override
	public final void mouseExited(MouseEvent e) {

	}

}
