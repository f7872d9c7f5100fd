package com.as.common;

import java.math.BigDecimal;

/** An open bill or job of a ledger that a receipt can adjust. */
public class AdjustmentItem {
    public long id;
    public String type, billNo, series;
    public java.sql.Date date;
    public BigDecimal amount;
    private String remark, linkedVoucher;
    private long referenceId;

    public String getRemark() { return remark; }
    public long getReferenceId() { return referenceId; }
    public String getLinkedVoucher() { return linkedVoucher; }
}
