/*
 * A menu action that opens the profile color chooser through ProfileColorChooser.show. It is
 * enabled once initialized, and reports default help, an asynchronous flag of true and a fixed
 * action id.
 */
package com.as.finance.action;

import com.as.client.asui.common.ProfileColorChooser;
import com.as.interfaces.UiFiles.ADCallableSystemAction;

import org.openide.util.HelpCtx;

public class ChangeProfileColorAction extends ADCallableSystemAction {

  public ChangeProfileColorAction () {
    super ();
  } /* ChangeProfileColorAction */

  public void performAction () {
    ProfileColorChooser.show ();
  } /* performAction */

  public String getName () {
    return "Change Profile Color";
  } /* getName */

  public HelpCtx getHelpCtx () {
    return HelpCtx.DEFAULT_HELP;
  } /* getHelpCtx */

  @Override
  protected void initialize () {
    super.initialize ();
    // Enabled after the base setup, so the entry works without any session or setting check.
    setEnabled (true);
  } /* initialize */

  protected boolean asynchronous () {
    return true;
  } /* asynchronous */

  public String getActionId () {
    return "com.as.finance.action.ChangeProfileColorAction";
  } /* getActionId */
}
