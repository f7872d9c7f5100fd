package com.reports.finance;

/**
 * Requests the free cheque numbers of the chosen PDC book.
 */
final class ChequeBookSelectionHandler extends ActionRelay {

    ChequeBookSelectionHandler(PDCVoucherPanel panel) {
        super(e -> PDCVoucherPanel.onChequeBookAction(panel, e));
    }
}
