package com.reports.finance;

/**
 * Runs after the receipt form has been cleared on a modify reply, and reloads its recent entries.
 */
final class ReceiptUpdateRefresher implements Runnable {

    private final Fin_ReceiptTopComponent window;

    ReceiptUpdateRefresher(Fin_ReceiptTopComponent window) {
        this.window = window;
    }

    @Override
    public void run() {
        window.updateLastEntry();
    }
}
