package com.as.client.asui.common;

import com.as.common.messages.VoucherRequest;

/**
 * Last check of a payment voucher before it is sent (see RequestValidator).
 */
public class VoucherValidator {

    public static boolean isValid(VoucherRequest voucher) {
        return RequestValidator.validate(voucher);
    }
}
