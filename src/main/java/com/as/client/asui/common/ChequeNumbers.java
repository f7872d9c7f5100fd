package com.as.client.asui.common;

import com.as.common.messages.Account;
import com.as.common.messages.Cheque;
import com.as.common.messages.ChequeBook;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * The company's cheque and receipt books (master list "ChequeBooks" of AppContext) and their free numbers.
 */
public class ChequeNumbers {

    private static final ChequeNumbers INSTANCE = new ChequeNumbers();

    public static ChequeNumbers getInstance() {
        return INSTANCE;
    }

    Vector<ChequeBook> books() {
        return AppContext.getInstance().getList("ChequeBooks");
    }

    public ChequeBook findById(long id) {
        for (ChequeBook book : books()) {
            if (book.getId() == id) {
                return book;
            }
        }
        return null;
    }

    public ChequeBook findByName(String name) {
        for (ChequeBook book : books()) {
            if (name != null && name.equals(book.getName())) {
                return book;
            }
        }
        return null;
    }

    /** The account's books of one kind: cheque books for payments, receipt books otherwise. */
    Vector<ChequeBook> booksOf(long accountId, boolean payment) {
        Vector<ChequeBook> list = new Vector<>();
        for (ChequeBook book : books()) {
            if (book.getAccountId() == accountId && book.isPayment() == payment) {
                list.add(book);
            }
        }
        return list;
    }

    public boolean isChequeAccount(long accountId, boolean payment) {
        return !booksOf(accountId, payment).isEmpty();
    }

    public ArrayList<String> getBookNames(boolean receipt, Account account) {
        ArrayList<String> names = new ArrayList<>();
        if (account != null) {
            booksOf(account.getId(), !receipt).forEach(book -> names.add(book.getName()));
        }
        return names;
    }

    /**
     * Groups the free cheques of a register reply (Cheque rows) by book, keeping the account's books and, when
     * bookId is not 0, only that book; null when no number is left.
     */
    public HashMap<Long, Vector> buildChequeMap(Object data, Account account, boolean payment, long bookId) {
        HashMap<Long, Vector> map = new HashMap<>();
        for (Object row : data instanceof Vector<?> rows ? rows : new Vector<>()) {
            Cheque cheque = (Cheque) row;
            ChequeBook book = findById(cheque.getBookId());
            if (account != null && book != null && book.getAccountId() == account.getId() && (bookId == 0 || book.getId() == bookId)) {
                map.computeIfAbsent(book.getId(), id -> new Vector()).add(cheque.getChequeNo());
            }
        }
        return map.isEmpty() ? null : map;
    }
}
