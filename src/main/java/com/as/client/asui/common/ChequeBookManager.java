/*
 * Forwards each query of the PDC voucher window to the shared ChequeNumbers instance, which reads
 * the books from the AppContext master list; this class keeps no state.
 */
package com.as.client.asui.common;

import com.as.common.messages.Account;
import com.as.common.messages.ChequeBook;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * Cheque and receipt books of the PDC voucher window (see ChequeNumbers).
 */
public class ChequeBookManager {

    private static final ChequeBookManager INSTANCE = new ChequeBookManager();

    public static ChequeBookManager getInstance() {
        return INSTANCE;
    }

    public boolean isChequeBookEnabled(long modeId, boolean payment) {
        return ChequeNumbers.getInstance().isChequeAccount(modeId, payment);
    }

    public ArrayList<String> getChequeBooks(boolean receipt, Account mode) {
        // receipt true gives the mode's receipt books and false its cheque books; a null mode
        // gives an empty list.
        return ChequeNumbers.getInstance().getBookNames(receipt, mode);
    }

    public ChequeBook findChequeBook(String name) {
        return ChequeNumbers.getInstance().findByName(name);
    }

    public HashMap<Long, Vector> getAvailableCheques(Object data, Account mode, boolean payment, String reference) {
        // Book id 0 keeps the free cheques of every book of the mode; the result is null when none
        // are left.
        return ChequeNumbers.getInstance().buildChequeMap(data, mode, payment, 0);
    }
}
