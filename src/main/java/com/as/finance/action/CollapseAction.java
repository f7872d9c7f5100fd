/*
 * A toggle that keeps the collapse flag in three places: the collapsed field, the user setting
 * under the key "Colapsable", and AppContext. initialize loads the stored value, sets the icon,
 * passes the value to AppContext and then disables the action. performAction inverts the field and
 * writes it to the setting, the icon and AppContext in that order.
 */
package com.as.finance.action;

import com.as.client.asui.common.AppContext;
import com.as.common.utils.UserSettings;
import com.as.interfaces.UiFiles.ADCallableSystemAction;
import com.as.interfaces.UiFiles.IconRegistry;

import org.openide.util.HelpCtx;

public final class CollapseAction extends ADCallableSystemAction {

  private boolean collapsed;

  public CollapseAction () {
  }

  public final void performAction () {
    collapsed = !collapsed;
    UserSettings.getInstance ().putBoolean ("Colapsable", collapsed);
    updateIcon (collapsed);
    AppContext.getInstance ().setCollapsed (collapsed);
  } /* performAction */

  public final String getName () {
    return "Collapsable";
  } /* getName */

  @Override
  protected final void initialize () {
    super.initialize ();
    // The key must match the one written in performAction exactly, or this reads a different
    // setting from the one that was saved.
    collapsed = UserSettings.getInstance ().getBoolean ("Colapsable");
    updateIcon (collapsed);
    AppContext.getInstance ().setCollapsed (collapsed);
    setEnabled (false);
  } /* initialize */

  public final HelpCtx getHelpCtx () {
    return HelpCtx.DEFAULT_HELP;
  }

  protected final boolean asynchronous () {
    return false;
  }

  public final String getActionId () {
    return "com.as.finance.action.CollapseAction";
  }

  private void updateIcon (boolean checked) {
    if (checked) {
        setIcon (IconRegistry.checkedIcon ());
    } else {
        setIcon (IconRegistry.uncheckedIcon ());
    } /* if */
  } /* updateIcon */

}
