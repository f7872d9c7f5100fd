package com.reports.finance;

/**
 * Loads the chosen PDC mode account and its cheque books.
 */
final class ModeSelectionHandler extends ActionRelay {

    ModeSelectionHandler(PDCVoucherPanel panel) {
        super(e -> PDCVoucherPanel.onModeAction(panel, e));
    }
}
