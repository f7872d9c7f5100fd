package com.reports.finance;

/**
 * Stores the keep-narration choice of the PDC panel.
 */
final class NarrationCheckHandler extends ActionRelay {

    NarrationCheckHandler(PDCVoucherPanel panel) {
        super(e -> PDCVoucherPanel.onNarrationCheckAction(panel, e));
    }
}
