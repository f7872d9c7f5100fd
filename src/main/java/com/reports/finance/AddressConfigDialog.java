package com.reports.finance;

/** The address printing configuration dialog. */
public final class AddressConfigDialog extends SimpleDialog {

    public AddressConfigDialog() {
        super("Address Printing Configuration");
    }
}
