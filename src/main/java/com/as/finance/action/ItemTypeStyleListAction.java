/*
 * Opens the item type style list through the shared ItemTypeStyleManager instance, using the name
 * "ItemTypeStyleList". initialize hides the menu icon and disables the action. Help is the
 * default, and the asynchronous flag is false.
 */
package com.as.finance.action;

import com.reports.finance.ItemTypeStyleManager;
import com.as.interfaces.UiFiles.ADCallableSystemAction;

import org.openide.util.HelpCtx;

public final class ItemTypeStyleListAction extends ADCallableSystemAction {

  public ItemTypeStyleListAction () {
    super ();
  } /* ItemTypeStyleListAction */

  public final void performAction () {
    // The manager is fetched on every call, not kept in a field.
    final ItemTypeStyleManager manager = ItemTypeStyleManager.getInstance ();
    manager.open ("ItemTypeStyleList");
  } /* performAction */

  public final String getName () {
    return "Item Type Style List";
  } /* getName */

  @Override
  protected final void initialize () {
    super.initialize ();
    putValue ("noIconInMenu", Boolean.TRUE);
    setEnabled (false);
  } /* initialize */

  public final HelpCtx getHelpCtx () {
    return HelpCtx.DEFAULT_HELP;
  } /* getHelpCtx */

  protected final boolean asynchronous () { return false; } /* asynchronous */

  public final String getActionId () {
    return "com.as.finance.action.ItemTypeStyleListAction";
  } /* getActionId */
}
