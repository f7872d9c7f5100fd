/*
 * Each instance serves one of two dialogs, fixed by the constructor that built it. The other
 * dialog field stays null.
 */
package com.reports.finance;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Asks to close BarcodeStickerDialog or ReportBugDialog. */
final class CancelButtonListener implements ActionListener {

    private BarcodeStickerDialog stickerDialog;
    private ReportBugDialog bugDialog;

    CancelButtonListener(BarcodeStickerDialog dialog) {
        this.stickerDialog = dialog;
    }

    CancelButtonListener(ReportBugDialog dialog) {
        this.bugDialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // A set sticker dialog takes the event. Otherwise it goes to the static
        // ReportBugDialog.cancelPressed with the bug dialog.
        if (stickerDialog != null) {
            stickerDialog.cancelButtonActionPerformed(e);
        } else {
            ReportBugDialog.cancelPressed(bugDialog, e);
        }
    }
}
