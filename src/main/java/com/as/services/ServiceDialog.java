package com.as.services;

import com.as.client.asui.common.AppContext;

import javax.swing.JDialog;

/** The services window of another module; here it opens titled and empty. */
public final class ServiceDialog extends JDialog {

    private static ServiceDialog instance;

    private ServiceDialog() {
        super(AppContext.getInstance().getMainFrame(), "Services");
        setSize(480, 320);
    }

    public static ServiceDialog getInstance() {
        if (instance == null) {
            instance = new ServiceDialog();
        }
        return instance;
    }

    public void reload() { }
}
