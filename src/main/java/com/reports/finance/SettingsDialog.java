package com.reports.finance;

/** The voucher settings dialog. */
public final class SettingsDialog extends SimpleDialog {

    public SettingsDialog() {
        super("Voucher Configuration");
    }
}
