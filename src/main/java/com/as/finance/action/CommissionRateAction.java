/*
 * Opens the commission rate dialog when a session exists and shows a login warning otherwise. The
 * dialog comes from FinanceContext's dialog factory, is centered by its own size, and gets a title
 * and the report type "Commission_Rate" before it is shown. initialize turns off the menu icon.
 */
package com.as.finance.action;

import com.as.client.asui.common.AppContext;
import com.as.client.asui.common.ColorHelper;
import com.as.client.asui.common.DialogUtil;
import com.reports.finance.CommissionRateDialog;
import com.reports.finance.FinanceContext;
import com.as.interfaces.UiFiles.ADCallableSystemAction;

import org.openide.util.HelpCtx;

public final class CommissionRateAction extends ADCallableSystemAction {

  public CommissionRateAction () {
    super ();
  } /* CommissionRateAction */

  public final void performAction () {
    // With a null session the dialog is never built; only the warning over the main frame appears.
    if (AppContext.getInstance ().getSession () != null) {
      final CommissionRateDialog dialog =
        FinanceContext.getInstance().getDialogs().createCommissionRateDialog(true);
      // Centering uses the dialog's size, so it is done right after the dialog is created.
      dialog.setLocation (ColorHelper.centerOf (dialog.getSize ()));
      dialog.setTitle ("Commission Rate: ledgerapp.example");
      dialog.setReportType ("Commission_Rate");
      dialog.setVisible (true);
    } else {
      DialogUtil.showWarning (AppContext.getInstance ().getMainFrame (),
        "Kindly Login First");
    } /* if */
  } /* performAction */

  public final String getName () {
    return "Commission Rate";
  } /* getName */

  public final HelpCtx getHelpCtx () {
    return HelpCtx.DEFAULT_HELP;
  } /* getHelpCtx */

  protected final boolean asynchronous () { return false; } /* asynchronous */

  public final String getActionId () {
    return "com.as.finance.action.CommissionRateAction";
  } /* getActionId */

  @Override
  protected final void initialize () {
    super.initialize ();
    putValue ("noIconInMenu", Boolean.TRUE);
  } /* initialize */
}
