/*
 * Holds the settings of the logged-in company as read-only values. These are its own, branch,
 * head-office and country ids, the name, the financial start date and the from/to period, numeric
 * modes, and a set of on/off feature switches. Only getters are declared, so an instance exposes
 * whatever state it holds, and no method here changes or checks it.
 */
package com.as.common;

import java.math.BigDecimal;
import java.sql.Date;

/** The logged-in company: its ids, name, financial period and settings. */
public class CompanySettings {
    private long id, branchId, ho_id, countryId;
    private String name, adjustmentOrder;
    private int module, narrationMode, rateGrouping, scheduleType, systemType, unitRelationLevel;
    /**
     * Defaults to 2, the only field with an explicit start value. Every other int mode is 0 and
     * every switch is false until set.
     */
    private int decimalPlaces = 2;
    private BigDecimal exchangeRate, dueAmount, minimumProfitPercent;
    /**
     * The dates are java.sql.Date and are returned as the stored mutable objects. A caller that
     * calls setTime on a returned date therefore changes the company's period.
     */
    private Date startDate, fromDate, toDate;
    private boolean allocationSummary, altQuantityEnabled, approvalRequired, barcodeEnabled, billWise, chequeBookMandatory, chequeConfirmation, foreignCurrency, inclusiveByDefault, shelfEnabled, splitByLedger;

    public long getId() { return id; }
    public long getBranchId() { return branchId; }
    public long getHo_id() { return ho_id; }
    public long getCountryId() { return countryId; }
    public String getName() { return name; }
    public String getAdjustmentOrder() { return adjustmentOrder; }
    public int getModule() { return module; }
    public int getDecimalPlaces() { return decimalPlaces; }
    public int getNarrationMode() { return narrationMode; }
    public int getRateGrouping() { return rateGrouping; }
    public int getScheduleType() { return scheduleType; }
    public int getSystemType() { return systemType; }
    public int getUnitRelationLevel() { return unitRelationLevel; }
    public BigDecimal getExchangeRate() { return exchangeRate; }
    public BigDecimal getDueAmount() { return dueAmount; }
    public BigDecimal getMinimumProfitPercent() { return minimumProfitPercent; }
    public Date getStartDate() { return startDate; }
    public Date getFromDate() { return fromDate; }
    public Date getToDate() { return toDate; }
    public boolean isAllocationSummary() { return allocationSummary; }
    public boolean isAltQuantityEnabled() { return altQuantityEnabled; }
    public boolean isApprovalRequired() { return approvalRequired; }
    public boolean isBarcodeEnabled() { return barcodeEnabled; }
    public boolean isBillWise() { return billWise; }
    public boolean isChequeBookMandatory() { return chequeBookMandatory; }
    public boolean isChequeConfirmation() { return chequeConfirmation; }
    public boolean isForeignCurrency() { return foreignCurrency; }
    public boolean isInclusiveByDefault() { return inclusiveByDefault; }
    public boolean isShelfEnabled() { return shelfEnabled; }
    public boolean isSplitByLedger() { return splitByLedger; }
}
