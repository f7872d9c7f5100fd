package com.reports.finance;

/**
 * Renders the narration column of the receipt entries, with the full text as tooltip.
 */
final class NarrationEditor extends NarrationRenderer {

    NarrationEditor(ReceiptVoucherPanel panel) {
    }
}
