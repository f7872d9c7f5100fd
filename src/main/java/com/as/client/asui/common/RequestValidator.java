package com.as.client.asui.common;

import com.as.common.VoucherEntry;
import com.as.common.messages.VoucherRequest;

import java.math.BigDecimal;

/**
 * Last check of a voucher before it is sent: date, account and entries with ledger and amount; says what is wrong.
 */
public class RequestValidator {

    public static boolean validate(VoucherRequest voucher) {
        String error = voucher.getDate() == null ? "Please enter the valid date"
                : voucher.getAccountId() <= 0 ? "Select the cash or bank account"
                : voucher.getEntries() == null || voucher.getEntries().isEmpty() ? "Add entry before Submit." : null;
        for (int i = 0; error == null && i < voucher.getEntries().size(); i++) {
            VoucherEntry entry = (VoucherEntry) voucher.getEntries().elementAt(i);
            if (entry.getLedgerId() <= 0 || entry.getAmount() == null || entry.getAmount().compareTo(BigDecimal.ZERO) <= 0) {
                error = "Invalid ledger or amount at row " + (i + 1);
            }
        }
        if (error != null) {
            DialogUtil.showError(null, error);
        }
        return error == null;
    }
}
