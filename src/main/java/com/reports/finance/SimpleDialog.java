package com.reports.finance;

import javax.swing.JDialog;

/** Base of the finance dialogs: a titled dialog over the main frame that keeps its mode. */
public class SimpleDialog extends JDialog {

    private String mode;

    public SimpleDialog(String title) {
        super(DataService.getMainFrame(), title);
        setSize(440, 280);
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getMode() {
        return mode;
    }
}
