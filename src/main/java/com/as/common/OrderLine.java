/*
 * Carries one line of a sale, purchase or job order, or of a consumption print. It holds
 * head-office and sync ids, order, detail, account, item, type, style, agent and linked ids, and
 * piece counts. It also holds order text such as remarks, delivery terms and lot number, the order
 * date, and quantity, balance, clear, rate, tax and consumption figures. The nested Vehicle class
 * groups the line's vehicle details. No method updates one figure from another, so balance and
 * consumedQty stay as stored until a caller sets them.
 */
package com.as.common;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/** One line of a sale, purchase or job order, or a consumption print line. */
public class OrderLine {
    /**
     * pieces and balancePieces are longs while quantities are BigDecimal, so piece counts carry no
     * fraction.
     */
    private long ho_id, hoSyncId, detailId, mapId, accountId, orderId, originalItemId, itemId, typeId, styleId, agentId, linkedId, pieces, balancePieces;
    /**
     * A boxed Long, so a line can have no delivery days (null) as opposed to zero days. Unboxing
     * null into a long throws NullPointerException.
     */
    private Long deliveryDays;
    private String orderType, orderNo, accountName, remarks, masterRemarks, destination, deliveryMode, deliveryTerm, description, lotNumber, purchaseRef;
    private java.sql.Date orderDate;
    private BigDecimal quantity, balanceQuantity, clearQuantity, originalItemQuantity, rate, tax1, tax2, purchaseQty, balance, consumedQty;
    /**
     * One HashMap per line, which getExtra returns live, for values that have no field.
     */
    private Map<String, Object> extra = new HashMap<>();
    /**
     * Has no initializer, so getVehicle returns null for a line without vehicle details, and
     * callers must check before reading its fields.
     */
    private Vehicle vehicle;

    /** Vehicle details of an order line. */
    public static class Vehicle {
        private String fir, model, engineNo, chassisNo;

        public String getFir() { return fir; }
        public String getModel() { return model; }
        public String getEngineNo() { return engineNo; }
        public String getChassisNo() { return chassisNo; }
    }

    public long getHo_id() { return ho_id; }
    public long getHoSyncId() { return hoSyncId; }
    public long getDetailId() { return detailId; }
    public long getMapId() { return mapId; }
    public long getAccountId() { return accountId; }
    public long getOrderId() { return orderId; }
    public long getOriginalItemId() { return originalItemId; }
    public long getItemId() { return itemId; }
    public void setItemId(long itemId) { this.itemId = itemId; }
    public long getTypeId() { return typeId; }
    public void setTypeId(long typeId) { this.typeId = typeId; }
    public long getStyleId() { return styleId; }
    public void setStyleId(long styleId) { this.styleId = styleId; }
    public long getAgentId() { return agentId; }
    public long getLinkedId() { return linkedId; }
    public long getPieces() { return pieces; }
    public void setBalancePieces(long balancePieces) { this.balancePieces = balancePieces; }
    public Long getDeliveryDays() { return deliveryDays; }
    public String getOrderType() { return orderType; }
    public String getOrderNo() { return orderNo; }
    public String getAccountName() { return accountName; }
    public void setAccountName(String accountName) { this.accountName = accountName; }
    public String getRemarks() { return remarks; }
    public String getMasterRemarks() { return masterRemarks; }
    public String getDestination() { return destination; }
    public String getDeliveryMode() { return deliveryMode; }
    public String getDeliveryTerm() { return deliveryTerm; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getLotNumber() { return lotNumber; }
    public void setLotNumber(String lotNumber) { this.lotNumber = lotNumber; }
    public void setPurchaseRef(String purchaseRef) { this.purchaseRef = purchaseRef; }
    public java.sql.Date getOrderDate() { return orderDate; }
    public BigDecimal getQuantity() { return quantity; }
    public BigDecimal getBalanceQuantity() { return balanceQuantity; }
    public BigDecimal getClearQuantity() { return clearQuantity; }
    public void setClearQuantity(BigDecimal clearQuantity) { this.clearQuantity = clearQuantity; }
    public BigDecimal getOriginalItemQuantity() { return originalItemQuantity; }
    public BigDecimal getRate() { return rate; }
    public void setRate(BigDecimal rate) { this.rate = rate; }
    public BigDecimal getTax1() { return tax1; }
    public BigDecimal getTax2() { return tax2; }
    public BigDecimal getPurchaseQty() { return purchaseQty; }
    public void setPurchaseQty(BigDecimal purchaseQty) { this.purchaseQty = purchaseQty; }
    public BigDecimal getBalance() { return balance; }
    public BigDecimal getConsumedQty() { return consumedQty; }
    public void setBalance(BigDecimal balance) { this.balance = balance; }
    public void setConsumedQty(BigDecimal consumedQty) { this.consumedQty = consumedQty; }
    public Map<String, Object> getExtra() { return extra; }
    public Vehicle getVehicle() { return vehicle; }
}
