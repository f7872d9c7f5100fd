/*
 * Carries one commission deduction line: the bill reference and its source reference, the ledger
 * and voucher ids, the debit, percentage and amount as BigDecimal, and whether the line is
 * selected. It is filled only through setters, and no field is read back in this class.
 */
package com.as.common.messages;

import java.math.BigDecimal;

/** Commission to deduct from one bill of an agent. */
public class CommissionDeduction extends com.as.common.BaseMessage {
    private String referenceId, sourceReferenceId;
    private long ledgerId, voucherId;
    private BigDecimal debit, percentage, amount;
    private boolean selected;

    public void setReferenceId(String referenceId) { this.referenceId = referenceId; }
    public void setSourceReferenceId(String sourceReferenceId) { this.sourceReferenceId = sourceReferenceId; }
    public void setLedgerId(long ledgerId) { this.ledgerId = ledgerId; }
    public void setVoucherId(long voucherId) { this.voucherId = voucherId; }
    public void setDebit(BigDecimal debit) { this.debit = debit; }
    public void setPercentage(BigDecimal percentage) { this.percentage = percentage; }
    public void setAmount(BigDecimal amount) { this.amount = amount; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
