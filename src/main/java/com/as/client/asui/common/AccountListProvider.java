package com.as.client.asui.common;

import java.util.ArrayList;

/**
 * Names of the collection boys' accounts, for the PDC window's boy box.
 */
public class AccountListProvider {

    private static final AccountListProvider INSTANCE = new AccountListProvider();

    public static AccountListProvider getInstance() {
        return INSTANCE;
    }

    public ArrayList<String> getAccounts(boolean all) {
        return LedgerLookup.namesWhere(a -> a.getBoyId() > 0);
    }
}
