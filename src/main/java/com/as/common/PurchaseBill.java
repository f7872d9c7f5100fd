/*
 * Holds one purchase bill as read-only values: the ledger and bill ids, amount, date, bill number,
 * reference, bill type and narration. Only getters are declared and nothing is computed.
 */
package com.as.common;

import java.math.BigDecimal;

/** A purchase bill offered for payment. */
public class PurchaseBill {
    private long ledgerId, billId;
    private BigDecimal amount;
    private java.sql.Date date;
    private String billNo, referenceNo, billType, narration;

    public long getLedgerId() { return ledgerId; }
    public BigDecimal getAmount() { return amount; }
    public java.sql.Date getDate() { return date; }
    public String getBillNo() { return billNo; }
    public String getReferenceNo() { return referenceNo; }
    public String getBillType() { return billType; }
    public long getBillId() { return billId; }
    public String getNarration() { return narration; }
}
