/*
 * Handles the receipt panel's recent-entries popup. The menu command selects a panel method, and
 * Print builds its server request here. Printing walks the selected rows and sends one order
 * request that holds one voucher action request per voucher.
 */
package com.reports.finance;

import com.as.common.AccountEntry;
import com.as.common.messages.OrderRequest;
import com.as.common.messages.VoucherActionRequest;
import com.as.common.utils.AppPreferences;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * Popup menu of the receipt's recent entries: dispatches on the item text to the panel.
 */
final class ItemSelectionListener implements ActionListener {

    private final ReceiptVoucherPanel panel;

    ItemSelectionListener(ReceiptVoucherPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // String.valueOf turns a null command into "null", so the switch never sees null and falls
        // to the empty default.
        switch (String.valueOf(e.getActionCommand())) {
            case "Modify" -> panel.modifyRecentVoucher(e);
            case "Duplicate" -> panel.duplicateRecentVoucher();
            case "Modify Date" -> panel.modifyRecentVoucherDate(e);
            case "Delete" -> panel.deleteRecentVoucher(e);
            case "Print" -> printSelected();
            default -> { }
        }
    }

    /**
     * Asks the server for the selected vouchers to print, one request per run of rows of one voucher.
     */
    private void printSelected() {
        Vector requests = new Vector();
        // Each row is compared only with the previous row, so a voucher's rows must be adjacent:
        // selected rows for vouchers A, A, B, A give three requests.
        long lastVoucherId = 0L;
        for (Object row : panel.voucherListTable.getSelectedRows()) {
            AccountEntry entry = (AccountEntry) row;
            if (entry.getVoucherId() != lastVoucherId) {
                lastVoucherId = entry.getVoucherId();
                VoucherActionRequest request = new VoucherActionRequest();
                request.setDate(AppPreferences.toSqlDate(entry.getDate()));
                request.setVoucherType(entry.getVoucherType());
                request.setVoucherNo(entry.getVoucherNo());
                request.setSeries(entry.getSeries());
                requests.add(request);
            }
        }
        // When no rows are selected, nothing is sent.
        if (!requests.isEmpty()) {
            OrderRequest printRequest = new OrderRequest();
            printRequest.setEntries(requests);
            printRequest.setRequestKey("VOUCHER_FOR_PRINT");
            printRequest.setPrintRequest(true);
            panel.dataService.send(printRequest);
        }
    }
}
