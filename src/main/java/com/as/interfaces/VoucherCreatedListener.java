package com.as.interfaces;

import com.as.common.messages.VoucherResponse;

/** Told the server's answer to a new voucher. */
public interface VoucherCreatedListener {

    void clientvouchercreatedrecieved(VoucherResponse response);
}
