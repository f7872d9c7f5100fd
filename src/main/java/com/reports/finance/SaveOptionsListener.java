/*
 * Handles clicks on the dialog's ledger checkbox: it saves both the ledger and amount-encode
 * selections to user settings. In sticker mode, a click that leaves both selected clears
 * amount-encode, mirroring the dialog's own amount-encode handler.
 */
package com.reports.finance;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.as.common.utils.StringMatchUtils;
import com.as.common.utils.UserSettings;

final class SaveOptionsListener implements ActionListener {

    private InvoiceIndicatorDialog dialog;
    
    SaveOptionsListener(InvoiceIndicatorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        UserSettings.getInstance().putBoolean("chkAmountEncode_SALE", dialog.amountEncodeCheckBox.isSelected());
        UserSettings.getInstance().putBoolean("chkledger", dialog.ledgerCheckBox.isSelected());
        if (StringMatchUtils.equalsAny(dialog.printMode, new String[]{"STICKER"})) {
            if (dialog.amountEncodeCheckBox.isSelected() && dialog.ledgerCheckBox.isSelected()) {
                dialog.amountEncodeCheckBox.setSelected(false);
                // Keeps the stored flag in step with the box just cleared, since it was saved as
                // true above.
                UserSettings.getInstance().putBoolean("chkAmountEncode_SALE", false);
            }
        }
    }
}
