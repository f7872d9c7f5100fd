package com.reports.finance;

/** The designation master dialog of a module. */
public final class DesignationDialog extends SimpleDialog {

    private String module;

    public DesignationDialog() {
        super("Designation Master");
    }

    public void setModule(String module) {
        this.module = module;
    }
}
