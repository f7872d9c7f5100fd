/*
 * Saves the address checkbox's selection under the chkAddress user setting on every click, and the
 * dialog restores it when next built.
 */
package com.reports.finance;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.as.common.utils.UserSettings;

final class SaveAddressOptionListener implements ActionListener {

    private InvoiceIndicatorDialog dialog;

    SaveAddressOptionListener(InvoiceIndicatorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        UserSettings.getInstance().putBoolean("chkAddress", dialog.addressCheckBox.isSelected());
    }
}
