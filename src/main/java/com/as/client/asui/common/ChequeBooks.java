package com.as.client.asui.common;

import com.as.common.messages.Account;
import com.as.common.messages.ChequeBook;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * Cheque books of the payment window, and the party (job worker) names of the receipt window.
 */
public class ChequeBooks {

    private static final ChequeBooks INSTANCE = new ChequeBooks();

    public static ChequeBooks getInstance() {
        return INSTANCE;
    }

    /** Names of the accounts that are parties. */
    public ArrayList<String> getWorkerNames(boolean all) {
        return LedgerLookup.namesWhere(a -> a.getPartyId() > 0);
    }

    /** Asks for the free numbers of the mode's first cheque book; the reply comes as report "CHQ_ISSUE_PAY". */
    public void request(String key, Account mode) {
        Vector<ChequeBook> books = ChequeNumbers.getInstance().booksOf(mode.getId(), true);
        if (!books.isEmpty()) {
            ChequeLog.getInstance().requestCheques(books.firstElement().getId(), "CHQ_ISSUE_PAY", key);
        }
    }

    public HashMap<Long, Vector> toChequeMap(Vector rows, Account mode, boolean payment, Object filter) {
        return ChequeNumbers.getInstance().buildChequeMap(rows, mode, payment, 0);
    }
}
