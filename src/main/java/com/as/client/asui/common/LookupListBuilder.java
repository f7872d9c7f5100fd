package com.as.client.asui.common;

import com.as.common.messages.Account;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Account names for the lookup boxes of the PDC voucher window.
 */
public class LookupListBuilder {

    private static final LookupListBuilder INSTANCE = new LookupListBuilder();

    public static LookupListBuilder getInstance() {
        return INSTANCE;
    }

    public ArrayList<String> build(Collection<Account> accounts) {
        return LedgerLookup.getInstance().namesOf(accounts);
    }
}
