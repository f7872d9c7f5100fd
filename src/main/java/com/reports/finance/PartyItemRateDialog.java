package com.reports.finance;

/** The party item rate dialog of an account. */
public final class PartyItemRateDialog extends SimpleDialog {

    private long accountId;

    public PartyItemRateDialog() {
        super("Party Item Rate");
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }
}
