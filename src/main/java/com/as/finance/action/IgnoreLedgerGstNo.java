/*
 * A toggle that inverts the user setting "ignoreLedGstNo" on each call and sets the icon to match
 * the new value. No field holds the state; the setting itself is read and written each time.
 * initialize hides the menu icon and disables the action.
 */
package com.as.finance.action;

import com.as.common.utils.UserSettings;
import com.as.interfaces.UiFiles.ADCallableSystemAction;
import com.as.interfaces.UiFiles.IconRegistry;

public final class IgnoreLedgerGstNo extends ADCallableSystemAction {

  public IgnoreLedgerGstNo () {
    super ();
  } /* IgnoreLedgerGstNo */

  public final String getActionId () {
    return "com.as.finance.action.IgnoreLedgerGstNo";
  } /* getActionId */

  public final void performAction () {
    // The icon follows the value before the flip: a stored true becomes false, so the unchecked
    // icon is shown.
    final boolean gstIgnored = UserSettings.getInstance ().getBoolean (
      "ignoreLedGstNo");
    try {
      if (gstIgnored) {
        setIcon (IconRegistry.uncheckedIcon ());
      } else {
        setIcon (IconRegistry.checkedIcon ());
      } /* if */
    } catch (Exception exc) {
      exc.printStackTrace ();
    } /* try */
    UserSettings.getInstance ().putBoolean ("ignoreLedGstNo", !gstIgnored);
  } /* performAction */

  @Override
  protected final void initialize () {
    super.initialize ();
    putValue ("noIconInMenu",Boolean.TRUE);
    setEnabled (false);
  } //initialize

  public final String getName () {
    return "Ignore Ledger GST No.";
  } /* getName */
}
