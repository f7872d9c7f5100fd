/*
 * Represents a ledger account with its group, agent, worker, boy and party ids, contact text,
 * balances and nested TaxDetails and Summary objects. The account data is read-only here. Only the
 * title, the item name, the four item-track figures and the summary's diff can be set, so the same
 * object can carry the numbers of a printed item track.
 */
package com.as.common.messages;

import java.math.BigDecimal;

/** A ledger account of the company, with its balance and details; also carries the figures of a printed item track. */
public class Account extends com.as.common.BaseMessage {
    /**
     * Primitive longs, so an unset link such as agentId or partyId reads as 0 rather than null.
     */
    private long id, groupId, agentId, workerId, boyId, partyId, flag_id, stateId;
    private String name, description, city, mobile, contact, ledgerDescription, ledgerComment, groupFlag, balanceType, title, itemName;
    /**
     * All seven start null; balance, ledgerBalance and commissionPercent are only read, while
     * closingAmount, actualValue, unitAverage and averageRate have setters for item-track figures.
     */
    private BigDecimal balance, ledgerBalance, commissionPercent, closingAmount, actualValue, unitAverage, averageRate;
    /**
     * Both nested objects are created with the account and have no setters, so getTaxDetails and
     * getSummary never return null, though their own fields start null.
     */
    private TaxDetails taxDetails = new TaxDetails();
    private Summary summary = new Summary();

    /** Tax registration of an account. */
    public static class TaxDetails {
        /**
         * Both start null and have no setters in this class.
         */
        private String panNo, gstin;

        public String getPanNo() { return panNo; }
        public String getGstin() { return gstin; }
    }

    /** Summary figures of a printed report. */
    public static class Summary {
        /**
         * The one summary figure; it is set and read on the object that getSummary returns.
         */
        private BigDecimal diff;

        public BigDecimal getDiff() { return diff; }
        public void setDiff(BigDecimal diff) { this.diff = diff; }
    }

    public long getId() { return id; }
    public long getGroupId() { return groupId; }
    public long getAgentId() { return agentId; }
    public long getWorkerId() { return workerId; }
    public long getBoyId() { return boyId; }
    public long getPartyId() { return partyId; }
    public long getFlag_id() { return flag_id; }
    public long getStateId() { return stateId; }
    public String getName() { return name; }
    public String getDescription() { return description; }
    public String getCity() { return city; }
    public String getMobile() { return mobile; }
    public String getContact() { return contact; }
    public String getLedgerDescription() { return ledgerDescription; }
    public String getLedgerComment() { return ledgerComment; }
    public String getGroupFlag() { return groupFlag; }
    public String getBalanceType() { return balanceType; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getItemName() { return itemName; }
    public void setItemName(String itemName) { this.itemName = itemName; }
    public BigDecimal getBalance() { return balance; }
    public BigDecimal getLedgerBalance() { return ledgerBalance; }
    public BigDecimal getCommissionPercent() { return commissionPercent; }
    public BigDecimal getClosingAmount() { return closingAmount; }
    public void setClosingAmount(BigDecimal closingAmount) { this.closingAmount = closingAmount; }
    public BigDecimal getActualValue() { return actualValue; }
    public void setActualValue(BigDecimal actualValue) { this.actualValue = actualValue; }
    public BigDecimal getUnitAverage() { return unitAverage; }
    public void setUnitAverage(BigDecimal unitAverage) { this.unitAverage = unitAverage; }
    public BigDecimal getAverageRate() { return averageRate; }
    public void setAverageRate(BigDecimal averageRate) { this.averageRate = averageRate; }
    public TaxDetails getTaxDetails() { return taxDetails; }
    public Summary getSummary() { return summary; }
}
