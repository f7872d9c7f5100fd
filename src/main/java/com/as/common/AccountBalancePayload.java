package com.as.common;

import java.math.BigDecimal;

/** One pending bill of an account, as listed by a bill request. */
public class AccountBalancePayload {
    public long billId;
    public String billType, billNo;
    public java.sql.Date date;
    public BigDecimal amount;
    private String referenceNo, adjustment;
    private long branchId;

    public String getReferenceNo() { return referenceNo; }
    public long getBranchId() { return branchId; }
    public String getAdjustment() { return adjustment; }
}
