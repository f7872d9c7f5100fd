package com.reports.finance;

/** The ledger creation dialog for a group. */
public final class LedgerDialog extends SimpleDialog {

    private String groupName;

    public LedgerDialog() {
        super("Ledger Creation");
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
