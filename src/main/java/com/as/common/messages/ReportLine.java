/*
 * Read-only line of a due-payment report: two ledger ids (ledgerId and entryLedgerId), a job id,
 * the amount and date, a remark, a cheque number and a narration. It has getters only.
 */
package com.as.common.messages;

import java.math.BigDecimal;
import java.util.Date;

/** Line of a due-payment report loaded into a voucher. */
public class ReportLine {
    private long ledgerId, entryLedgerId, jobId;
    private BigDecimal amount;
    private Date date;
    private String remark, chequeNo, narration;

    public long getLedgerId() { return ledgerId; }
    public long getEntryLedgerId() { return entryLedgerId; }
    public long getJobId() { return jobId; }
    public BigDecimal getAmount() { return amount; }
    public Date getDate() { return date; }
    public String getRemark() { return remark; }
    public String getChequeNo() { return chequeNo; }
    public String getNarration() { return narration; }
}
