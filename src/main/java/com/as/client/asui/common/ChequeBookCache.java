package com.as.client.asui.common;

import com.as.common.messages.ChequeBook;

/**
 * Cheque books by id, for the PDC register's book column (see ChequeNumbers).
 */
public class ChequeBookCache {

    private static final ChequeBookCache INSTANCE = new ChequeBookCache();

    public static ChequeBookCache getInstance() {
        return INSTANCE;
    }

    public ChequeBook getChequeBook(long id) {
        return ChequeNumbers.getInstance().findById(id);
    }
}
