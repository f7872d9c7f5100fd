package com.reports.finance;

/**
 * Enter in the PDC narration field adds the entry.
 */
final class NarrationFieldHandler extends ActionRelay {

    NarrationFieldHandler(PDCVoucherPanel panel) {
        super(e -> PDCVoucherPanel.onAddAction(panel, e));
    }
}
