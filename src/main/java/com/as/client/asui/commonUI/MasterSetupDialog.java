package com.as.client.asui.commonUI;

import com.as.client.asui.common.AppContext;
import javax.swing.JDialog;

/** The master setup window of another module; it opens titled and empty here. */
public class MasterSetupDialog extends JDialog {

    public MasterSetupDialog() {
        super(AppContext.getInstance().getMainFrame(), "Master Setup", false);
        setSize(520, 400);
    }
}
