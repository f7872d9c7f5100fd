package com.as.interfaces;

import com.as.common.messages.DeleteUpdateMessage;

/** Told the server's answer to a voucher deletion. */
public interface VoucherDeleteListener {

    void clientdeleteupdatereceived(DeleteUpdateMessage message);
}
