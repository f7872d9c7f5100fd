/*
 * A toggle that keeps the import-service-item flag in the imported field, in AppContext and in the
 * user setting "ImportServiceItem". initialize loads the stored value, sets the matching icon,
 * passes the value to AppContext and disables the action. performAction inverts the field and
 * pushes it to the icon, AppContext and the setting.
 */
package com.as.finance.action;

import com.as.client.asui.common.AppContext;
import com.as.common.utils.UserSettings;
import com.as.interfaces.UiFiles.ADCallableSystemAction;
import com.as.interfaces.UiFiles.IconRegistry;

public final class ImportServiceItemAction extends ADCallableSystemAction {

  private boolean imported;

  public ImportServiceItemAction () {
    super ();
  } /* ImportServiceItemAction */

  public final String getActionId () {
    return "com.as.finance.action.ImportServiceItemAction";

  } /* getActionId */

  public final void performAction () {
    // The field is false until initialize loads the setting, so that is the value the first toggle
    // starts from.
    imported = !imported;
    setIcon ((imported) ? IconRegistry.checkedIcon ()
                        : IconRegistry.uncheckedIcon ());
    AppContext.getInstance ().setServiceItemImport (imported);
    UserSettings.getInstance ().putBoolean ("ImportServiceItem", imported);
  } /* performAction */

  @Override
  protected final void initialize () {
    super.initialize ();
    imported =
        UserSettings.getInstance ().getBoolean ("ImportServiceItem");
    setIcon ((imported) ? IconRegistry.checkedIcon ()
                        : IconRegistry.uncheckedIcon ());
    AppContext.getInstance ().setServiceItemImport (imported);
    setEnabled (false);
  } /* initialize */

  public final String getName () {
    return "Import Service Item";
  } /* getName */
}
