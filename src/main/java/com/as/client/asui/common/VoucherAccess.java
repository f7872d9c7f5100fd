package com.as.client.asui.common;

import com.as.common.AccountEntry;

/**
 * Permissions of the payment window's recent entries (see EntryPermissions).
 */
public class VoucherAccess {

    public static boolean canModify(AccountEntry entry) {
        return EntryPermissions.canModify(entry);
    }

    public static boolean canDelete(AccountEntry entry) {
        return EntryPermissions.canDelete(entry);
    }
}
