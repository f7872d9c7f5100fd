/*
 * Read-only view of a received item line whose stickers are printed: account and item ids, group
 * name and item code, the two batch strings batch and batchNo, and the MRP and purchase rate as
 * BigDecimal.
 */
package com.as.common.messages;

import java.math.BigDecimal;

/** One received item line whose stickers are printed. */
public class GoodsReceiptDetail extends com.as.common.BaseMessage {
    private long accountId, itemId;
    private String groupName, itemCode, batch, batchNo;
    private BigDecimal mrp, purchaseRate;

    public long getAccountId() { return accountId; }
    public long getItemId() { return itemId; }
    public String getGroupName() { return groupName; }
    public String getItemCode() { return itemCode; }
    public String getBatch() { return batch; }
    public String getBatchNo() { return batchNo; }
    public BigDecimal getMrp() { return mrp; }
    public BigDecimal getPurchaseRate() { return purchaseRate; }
}
