package com.reports.finance;

/** The package master dialog. */
public final class PackageMasterDialog extends SimpleDialog {

    public PackageMasterDialog() {
        super("Package Master");
    }
}
