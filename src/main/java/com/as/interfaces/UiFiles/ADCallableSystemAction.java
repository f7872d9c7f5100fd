package com.as.interfaces.UiFiles;

import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;

/** Base of the module's menu actions: an id, no help page, run on the Swing thread. */
public abstract class ADCallableSystemAction extends CallableSystemAction {

    public abstract String getActionId();

    @Override
    public HelpCtx getHelpCtx() { return HelpCtx.DEFAULT_HELP; }

    @Override
    protected boolean asynchronous() { return false; }
}
