package com.as.client.asui.common;

import com.as.common.messages.Account;

import java.util.ArrayList;
import java.util.Collection;
import java.util.function.Predicate;

/**
 * Account names for the lookup boxes of the voucher windows.
 */
public class LedgerLookup {

    private static final LedgerLookup INSTANCE = new LedgerLookup();

    public static LedgerLookup getInstance() {
        return INSTANCE;
    }

    public ArrayList<String> namesOf(Collection<Account> accounts) {
        ArrayList<String> names = new ArrayList<>();
        accounts.forEach(a -> names.add(a.getName()));
        return names;
    }

    /** Names of the accounts that pass the test, e.g. the job workers or collection boys. */
    static ArrayList<String> namesWhere(Predicate<Account> test) {
        ArrayList<String> names = new ArrayList<>();
        AppContext.getInstance().getAccounts().forEach(a -> {
            if (test.test(a)) {
                names.add(a.getName());
            }
        });
        return names;
    }

    /** Name of the first account that passes the test, or the default. */
    static String nameWhere(Predicate<Account> test, String dflt) {
        for (Account a : AppContext.getInstance().getAccounts()) {
            if (test.test(a)) {
                return a.getName();
            }
        }
        return dflt;
    }
}
