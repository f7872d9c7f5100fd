package com.as.client.asui.common;

import com.as.common.messages.VoucherRequest;

/**
 * Records a voucher the server has accepted under its message key in RequestStore, replacing the earlier one.
 */
public class PostingManager {

    private static final PostingManager INSTANCE = new PostingManager();

    public static PostingManager getInstance() {
        return INSTANCE;
    }

    public void releasePosting(VoucherRequest voucher, int code) {
        RequestStore.getInstance().getRequests(voucher.getMsg_key()).clear();
    }

    public void recordPosting(VoucherRequest voucher, int code) {
        RequestStore.getInstance().getRequests(voucher.getMsg_key()).add(voucher);
    }
}
