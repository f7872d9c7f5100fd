package com.as.client.asui.common;

import com.as.common.AccountEntry;

/**
 * Whether the user may change or delete a saved voucher of a recent-entries list; says why when not.
 */
public class EntryPermissions {

    public static boolean canModify(AccountEntry entry) {
        return allowed(ExtraQtyCalculator.getInstance().canModifyOn(entry.getDate()), "Modification not allowed for this user.");
    }

    public static boolean canDelete(AccountEntry entry) {
        return allowed(ExtraQtyCalculator.getInstance().canDeleteOn(entry.getDate()), "Deletion action not available for this user.");
    }

    static boolean allowed(boolean allowed, String message) {
        if (!allowed) {
            DialogUtil.showMessage(AppContext.getInstance().getMainFrame(), message);
        }
        return allowed;
    }
}
