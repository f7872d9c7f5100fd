package com.as.interfaces;

import com.as.common.messages.VoucherResponse;

/** Told the server's answer to a modified voucher. */
public interface VoucherUpdatedListener {

    void clientvoucherupdaterecieved(VoucherResponse response);
}
