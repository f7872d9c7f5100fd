package com.as.common.messages;

/** A saved voucher: its id, ledger, entry and number. */
public class EntryRecord extends com.as.common.BaseMessage {
    private long id, ledgerId, entryId, voucherNo;

    public long getId() { return id; }
    public long getLedgerId() { return ledgerId; }
    public long getEntryId() { return entryId; }
    public long getVoucherNo() { return voucherNo; }
}
