/*
 * Represents one ledger line used in two shapes. One is a commission row with account, PAN,
 * commission, percentage and deducted amounts. The other is an open bill with bill number, series,
 * date, debit, credit and amount. The selected flag can be toggled through its setter, and the
 * agentIds vector and extra map hold further values. No method ties the amounts together, so
 * commission is not derived from percentage here.
 */
package com.as.common;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/** One ledger line: a commission report row or an open bill of a ledger. */
public class LedgerEntry implements java.io.Serializable {
    /**
     * returnFlag is a long rather than a boolean, so it can hold more than two states, and no
     * method here gives meaning to its values.
     */
    private long id, ledgerId, groupId, accountId, returnFlag, branchId;
    private String referenceId, accountName, folioNo, billNo, voucherType, voucherNo, applicableTax, particulars, chequeNo, panNo, commissionSource, type, series, remark, narration;
    private java.sql.Date date;
    private BigDecimal debit, credit, commission, percentage, amount, deducted;
    private boolean selected, voucherGenerated;
    /**
     * A raw Vector with no element type, so its contents are unchecked at compile time and callers
     * must cast elements when reading. Vector methods are synchronized.
     */
    private Vector agentIds;
    /**
     * Each entry starts with its own empty HashMap, which getExtra returns live.
     */
    private Map<String, Object> extra = new HashMap<>();

    public long getId() { return id; }
    public long getLedgerId() { return ledgerId; }
    public long getGroupId() { return groupId; }
    public void setGroupId(long groupId) { this.groupId = groupId; }
    public long getAccountId() { return accountId; }
    public void setAccountId(long accountId) { this.accountId = accountId; }
    public long getReturnFlag() { return returnFlag; }
    public long getBranchId() { return branchId; }
    public String getReferenceId() { return referenceId; }
    public String getAccountName() { return accountName; }
    public void setAccountName(String accountName) { this.accountName = accountName; }
    public String getFolioNo() { return folioNo; }
    public void setFolioNo(String folioNo) { this.folioNo = folioNo; }
    public String getBillNo() { return billNo; }
    public void setBillNo(String billNo) { this.billNo = billNo; }
    public String getVoucherType() { return voucherType; }
    public String getVoucherNo() { return voucherNo; }
    public String getApplicableTax() { return applicableTax; }
    public String getParticulars() { return particulars; }
    public void setParticulars(String particulars) { this.particulars = particulars; }
    public String getChequeNo() { return chequeNo; }
    public String getPanNo() { return panNo; }
    public void setPanNo(String panNo) { this.panNo = panNo; }
    public void setCommissionSource(String commissionSource) { this.commissionSource = commissionSource; }
    public String getType() { return type; }
    public String getSeries() { return series; }
    public String getRemark() { return remark; }
    public String getNarration() { return narration; }
    public java.sql.Date getDate() { return date; }
    public BigDecimal getDebit() { return debit; }
    public void setDebit(BigDecimal debit) { this.debit = debit; }
    public BigDecimal getCredit() { return credit; }
    public void setCredit(BigDecimal credit) { this.credit = credit; }
    public BigDecimal getCommission() { return commission; }
    public void setCommission(BigDecimal commission) { this.commission = commission; }
    public BigDecimal getPercentage() { return percentage; }
    public void setPercentage(BigDecimal percentage) { this.percentage = percentage; }
    public BigDecimal getAmount() { return amount; }
    public void setAmount(BigDecimal amount) { this.amount = amount; }
    public BigDecimal getDeducted() { return deducted; }
    public void setDeducted(BigDecimal deducted) { this.deducted = deducted; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public boolean isVoucherGenerated() { return voucherGenerated; }
    public Vector getAgentIds() { return agentIds; }
    public void setAgentIds(Vector agentIds) { this.agentIds = agentIds; }
    public Map<String, Object> getExtra() { return extra; }
}
