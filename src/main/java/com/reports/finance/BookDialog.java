/*
 * Keeps a sale-or-purchase flag and a group name, each stored exactly as passed to its setter, on
 * a dialog titled Book Creation.
 */
package com.reports.finance;

/** The sale or purchase book creation dialog. */
public final class BookDialog extends SimpleDialog {

    private boolean saleBook;
    private String groupName;

    public BookDialog() {
        super("Book Creation");
    }

    public void setSaleBook(boolean saleBook) {
        this.saleBook = saleBook;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
