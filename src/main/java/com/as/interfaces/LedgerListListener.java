package com.as.interfaces;

import com.as.common.messages.Account;

/** Told when a ledger is added or changed, so ledger lists can be reloaded. */
public interface LedgerListListener {

    void updateLedgerList(Account account);
}
