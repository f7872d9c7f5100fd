/*
 * Opens the login request manager panel after two checks. If the check-message preference is off,
 * a coming-soon message is shown. If there is no session, a login warning is shown. Otherwise the
 * panel is reused if a top component exists under "LoginRequestManagerReportClass", or a new one
 * is created with that report type. The panel is then opened, activated and shown.
 */
package com.as.finance.action;

import com.as.client.asui.common.AsuiReportPanelTopComponent;
import com.as.client.asui.common.AppContext;
import com.as.client.asui.common.DialogUtil;
import com.as.interfaces.UiFiles.ADCallableSystemAction;

import javax.swing.SwingUtilities;

import org.openide.util.HelpCtx;

public class LoginRequestAction extends ADCallableSystemAction {

  public LoginRequestAction () {
    super ();
  } /* LoginRequestAction */

  public void performAction () {
    if (!com.as.common.utils.AppPreferences.checkMessageEnabled ()) {
      DialogUtil.showMessage (null, "Feature will be coming soon...");
      return;
    } /* if */
    if (AppContext.getInstance ().getSession () == null) {
      DialogUtil.showWarning (null, "Kindly Login First");
      return;
    } /* if */
    // Doing the component work inside invokeLater keeps it on the Swing event dispatch thread,
    // whatever thread called performAction.
    SwingUtilities.invokeLater (() -> {
      AsuiReportPanelTopComponent gui = (AsuiReportPanelTopComponent)
        AppContext.getInstance ().findTopComponent ("LoginRequestManagerReportClass");
      if (gui == null) {
        gui = new AsuiReportPanelTopComponent ();
        gui.setReportType ("LoginRequestManagerReportClass");
      } /* if */
      // The response is cleared before opening, so a reused panel starts with no response set.
      gui.setResponse (null);
      gui.open ();
      gui.requestActive ();
      gui.setVisible (true);
    });
  } /* performAction */

  public String getName () {
    return "Login Requests";
  } /* getName */

  public HelpCtx getHelpCtx () {
    return HelpCtx.DEFAULT_HELP;
  } /* getHelpCtx */

  @Override
  protected void initialize () {
    super.initialize ();
    setEnabled (true);
  } /* initialize */

  protected boolean asynchronous () {
    return true;
  } /* asynchronous */

  public String getActionId () {
    return "com.as.finance.action.LoginRequestAction";
  } /* getActionId */
}
