/*
 * A toggle for the user setting "ResetToCurrentDate". initialize reads the setting into the field
 * and sets the matching icon. performAction inverts the field, updates the icon and saves the new
 * value. Unlike several other toggles here, initialize does not change the enabled state.
 */
package com.as.finance.action;

import com.as.common.utils.UserSettings;
import com.as.interfaces.UiFiles.ADCallableSystemAction;
import com.as.interfaces.UiFiles.IconRegistry;

public class ResetToCurrentDateAction extends ADCallableSystemAction {

  /**
   * Mirrors the stored setting. It is false until initialize loads the setting.
   */
  private boolean resetToCurrentDate;
  public String getActionId() {
    return "com.as.finance.action.ResetToCurrentDateAction";
  } /* getActionId */

  public void performAction() {
    resetToCurrentDate =!resetToCurrentDate;
    updateIcon(resetToCurrentDate);
    UserSettings.getInstance ().putBoolean (
      "ResetToCurrentDate" , resetToCurrentDate);
  } /* performAction */

  public String getName() {
    return "Reset To Current Date";
  } /* getName */

  @Override
  protected void initialize() {
    super.initialize();
    resetToCurrentDate =UserSettings.getInstance ().getBoolean (
      "ResetToCurrentDate");
    updateIcon(resetToCurrentDate);
  } /* protected void initialize () */
  private void updateIcon(boolean checked) {
    if (checked) {
      setIcon (IconRegistry.checkedIcon ());
    } else {
      setIcon (IconRegistry.uncheckedIcon ());
    } /* if */
  } /* private void updateIcon(boolean checked) */
}
