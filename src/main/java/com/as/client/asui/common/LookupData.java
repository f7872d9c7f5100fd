package com.as.client.asui.common;

import java.util.ArrayList;

/**
 * Account names of a lookup type (15 cash and bank, 16 other ledgers) for the payment window.
 */
public class LookupData {

    private static final LookupData INSTANCE = new LookupData();

    public static LookupData getInstance() {
        return INSTANCE;
    }

    public ArrayList<String> getNames(int type) {
        return LedgerLookup.getInstance().namesOf(AccountNames.getInstance().accountsOfType(type));
    }
}
