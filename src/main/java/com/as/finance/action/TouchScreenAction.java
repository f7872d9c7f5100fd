/*
 * A toggle for the user setting "touchScreen". initialize loads the setting into the field, sets
 * the matching icon and disables the action. performAction inverts the field, saves it and updates
 * the icon.
 */
package com.as.finance.action;

import com.as.common.utils.UserSettings;
import com.as.interfaces.UiFiles.ADCallableSystemAction;
import com.as.interfaces.UiFiles.IconRegistry;

public final class TouchScreenAction extends ADCallableSystemAction{
  /**
   * The single source that both the saved setting and the icon are taken from after each flip.
   */
  private boolean touchScreen;
  public TouchScreenAction () {
  }

  public final String getActionId () {
    return "com.as.finance.action.TouchScreenAction";
  } /* getActionId */

   public final void performAction () {
    touchScreen = (!touchScreen);
    UserSettings.getInstance ().putBoolean (
      "touchScreen", touchScreen);
    updateIcon(touchScreen);
  } /* performAction */

  @Override
  protected final void initialize () {
    super.initialize ();
    touchScreen = UserSettings.getInstance ().getBoolean ("touchScreen");
    updateIcon(touchScreen);
    setEnabled (false);
  } /* initialize */

  public final String getName () {
    return "Touch Screen";
  } /* getName */

  private void updateIcon(boolean checked) {
    if (checked) {
      setIcon (IconRegistry.checkedIcon ());
    } else {
      setIcon (IconRegistry.uncheckedIcon ());
    } /* if */
  } /* private void updateIcon(boolean checked) */
}
