package com.reports.finance;

/**
 * Deletes the selected row of the PDC entries.
 */
final class DeleteButtonHandler extends ActionRelay {

    DeleteButtonHandler(PDCVoucherPanel panel) {
        super(e -> PDCVoucherPanel.onDeleteAction(panel, e));
    }
}
