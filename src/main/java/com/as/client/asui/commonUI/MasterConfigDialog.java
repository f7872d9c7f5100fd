package com.as.client.asui.commonUI;

import com.as.client.asui.common.AppContext;
import javax.swing.JDialog;

/** The master configuration window of another module; it opens titled and empty here. */
public class MasterConfigDialog extends JDialog {

    public MasterConfigDialog() {
        super(AppContext.getInstance().getMainFrame(), "Master Configuration", false);
        setSize(520, 400);
    }
}
