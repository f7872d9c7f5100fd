package com.reports.finance;

/** The cheque printing configuration dialog. */
public final class ChequeConfigDialog extends SimpleDialog {

    public ChequeConfigDialog() {
        super("Cheque Printing Configuration");
    }
}
