package com.reports.finance;

/**
 * Loads the chosen PDC party ledger.
 */
final class LedgerSelectionHandler extends ActionRelay {

    LedgerSelectionHandler(PDCVoucherPanel panel) {
        super(e -> PDCVoucherPanel.onLedgerAction(panel, e));
    }
}
