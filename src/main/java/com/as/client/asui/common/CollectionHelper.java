/*
 * Collects account ids into a collection the caller supplies, so the caller picks list, set or
 * sorted set, and duplicates follow that collection's rules.
 */
package com.as.client.asui.common;

import com.as.common.messages.Account;
import java.util.Collection;
import java.util.function.Supplier;

/** Collection helpers of the account lists. */
public class CollectionHelper {

    public static <C extends Collection<Long>> C collectIds(Collection<? extends Account> accounts, Supplier<C> factory) {
        C ids = factory.get();
        accounts.forEach(a -> ids.add(a.getId()));
        return ids;
    }
}
