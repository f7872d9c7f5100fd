/*
 * A toggle that flips the check-message preference in AppPreferences and shows a checked or
 * unchecked icon to match. The constructor reads the stored preference into the checked field,
 * performAction inverts it, saves it and updates the icon, and initialize sets the icon from the
 * stored value. The same preference decides whether LoginRequestAction and RequestQueueAction open
 * their panels.
 */
package com.as.finance.action;

import com.as.interfaces.UiFiles.ADCallableSystemAction;
import com.as.interfaces.UiFiles.IconRegistry;

public class CheckMessageAction extends ADCallableSystemAction {

  private boolean checked;

  public CheckMessageAction () {
    checked = com.as.common.utils.AppPreferences.checkMessageEnabled ();
  } /* CheckMessageAction */

  public String getActionId () {
    return "com.as.finance.action.CheckMessageAction";
  } /* getActionId */

  public void performAction () {
    // Flip first, so the saved preference and the icon both show the new state.
    checked = !checked;
    com.as.common.utils.AppPreferences.setCheckMessageEnabled (checked);
    updateIcon (checked);
  } /* performAction */

  public String getName () {
    return "Check Message";
  } /* getName */

  @Override
  protected void initialize () {
    super.initialize ();
    updateIcon (com.as.common.utils.AppPreferences.checkMessageEnabled ());
  } /* initialize */

  private void updateIcon (boolean checked) {
    if (checked) {
      setIcon (IconRegistry.checkedIcon ());
    } else {
      setIcon (IconRegistry.uncheckedIcon ());
    } /* if */
  } /* updateIcon */
}
