/*
 * Holds the query for an item's tracking record: the item name, a from/to date range, text filters
 * on type, style and group, a msg_key, and the ho, sis and flag ids. ItemTrackResponse extends
 * this class, so a reply carries every field set here.
 */
package com.as.common.messages;

import java.util.Date;

/** Request for the tracking record of an item over a period. */
public class ItemTrackRequest extends com.as.common.BaseMessage {
    private String itemName, typeFilter, styleFilter, groupFilter, msg_key;
    private long hoId, sisId, flagId;
    private Date fromDate, toDate;

    public String getItemName() { return itemName; }
    public void setItemName(String itemName) { this.itemName = itemName; }
    public Date getFromDate() { return fromDate; }
    public void setFromDate(Date fromDate) { this.fromDate = fromDate; }
    public Date getToDate() { return toDate; }
    public void setToDate(Date toDate) { this.toDate = toDate; }
    public String getTypeFilter() { return typeFilter; }
    public void setTypeFilter(String typeFilter) { this.typeFilter = typeFilter; }
    public String getStyleFilter() { return styleFilter; }
    public void setStyleFilter(String styleFilter) { this.styleFilter = styleFilter; }
    public String getGroupFilter() { return groupFilter; }
    public void setGroupFilter(String groupFilter) { this.groupFilter = groupFilter; }
    public String getMsg_key() { return msg_key; }
    public void setMsg_key(String msg_key) { this.msg_key = msg_key; }
    /**
     * The getter and setter names differ here: getHo_id pairs with setHoId, and the sis and flag
     * ids below pair the same way.
     */
    public long getHo_id() { return hoId; }
    public void setHoId(long hoId) { this.hoId = hoId; }
    public long getSis_id() { return sisId; }
    public void setSisId(long sisId) { this.sisId = sisId; }
    public long getFlag_id() { return flagId; }
    public void setFlagId(long flagId) { this.flagId = flagId; }
}
