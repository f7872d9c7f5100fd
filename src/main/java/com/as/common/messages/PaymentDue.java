/*
 * Read-only row for one due payment: ledger and bill ids, amount and date, reference and cheque
 * numbers, the bill type and a narration. It has getters only, so rows are filled outside this
 * class.
 */
package com.as.common.messages;

import java.math.BigDecimal;
import java.util.Date;

/** Due payment row (a PDC or bill) offered for a payment voucher. */
public class PaymentDue {
    private long ledgerId, billId;
    private BigDecimal amount;
    private Date date;
    private String referenceNo, chequeNo, billType, narration;

    public long getLedgerId() { return ledgerId; }
    public long getBillId() { return billId; }
    public BigDecimal getAmount() { return amount; }
    public Date getDate() { return date; }
    public String getReferenceNo() { return referenceNo; }
    public String getChequeNo() { return chequeNo; }
    public String getBillType() { return billType; }
    public String getNarration() { return narration; }
}
