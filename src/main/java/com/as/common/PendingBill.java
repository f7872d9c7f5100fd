/*
 * Holds one unpaid bill as read-only values: ledger, series and bill-series ids, the amount, date,
 * bill number and reference number. It declares getters only and has no logic.
 */
package com.as.common;

import java.math.BigDecimal;

/** An unpaid bill offered for payment. */
public class PendingBill {
    private long ledgerId, seriesId, billSeriesId;
    private BigDecimal amount;
    private java.sql.Date date;
    private String billNo, referenceNo;

    public long getLedgerId() { return ledgerId; }
    public BigDecimal getAmount() { return amount; }
    public long getSeriesId() { return seriesId; }
    public java.sql.Date getDate() { return date; }
    public String getBillNo() { return billNo; }
    public String getReferenceNo() { return referenceNo; }
    public long getBillSeriesId() { return billSeriesId; }
}
