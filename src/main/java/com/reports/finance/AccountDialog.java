package com.reports.finance;

/** The account creation dialog. */
public final class AccountDialog extends SimpleDialog {

    public AccountDialog() {
        super("Account Creation");
    }
}
