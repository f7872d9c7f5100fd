/*
 * A SimpleDialog built with the text Taxation, with nothing added.
 */
package com.reports.finance;

/** The taxation dialog. */
public final class TaxationDialog extends SimpleDialog {

    public TaxationDialog() {
        super("Taxation");
    }
}
