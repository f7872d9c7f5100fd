/*
 * Moves the owner's selected element with the arrow keys by rewriting its X and Y text fields,
 * then redraws the preview. Shift enlarges the step by shiftStep; left and up subtract, right and
 * down add.
 */
package com.reports.finance;

import com.as.common.utils.MathUtil;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.math.BigDecimal;

final class AmountKeyListener implements KeyListener {

	private ReportContext owner;

	AmountKeyListener(ReportContext aOwner) {
		this.owner = aOwner;
	}

	@Override
	public final void keyTyped(KeyEvent e) {
		System.out.println(".keyTyped()");
	}

	@Override
	public final void keyPressed(KeyEvent e) {
		int keycode = e.getKeyCode();
		boolean isShift = e.isShiftDown();
		// With unitStep 1 and shiftStep 9, a plain press moves by 1 and a shifted press moves by
		// 10.
		BigDecimal step = isShift ? this.owner.unitStep.add(this.owner.shiftStep) : this.owner.unitStep;
		switch (keycode) {
		case KeyEvent.VK_RIGHT:
			this.owner.txtX.setText(MathUtil.add(new Object[] { this.owner.txtX.getText(), step }).toString());
			break;
		case KeyEvent.VK_LEFT:
			this.owner.txtX.setText(MathUtil.subtract(new Object[] { this.owner.txtX.getText(), step }).toString());
			break;
		case KeyEvent.VK_UP:
			this.owner.txtY.setText(MathUtil.subtract(new Object[] { this.owner.txtY.getText(), step }).toString());
			break;
		case KeyEvent.VK_DOWN:
			this.owner.txtY.setText(MathUtil.add(new Object[] { this.owner.txtY.getText(), step }).toString());
			break;
		default:
			break;
		}
		// The preview is refreshed on every key press, including keys that change no field.
		this.owner.refreshPreview();
	}

	@Override
	public final void keyReleased(KeyEvent e) {
		System.out.println(".keyReleased()");
	}

}
