/*
 * Models one invoice of the GST invoice management system as read from the portal's JSON, and
 * Jackson skips any JSON property the class does not declare. The String fields keep the portal's
 * short keys, and the six amounts are nullable Doubles. A localData map lets the program attach
 * its own values to a record.
 */
package com.as.common.gstMessages;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.HashMap;
import java.util.Map;

/** An invoice of the GST invoice management system (IMS), as read from the portal's JSON. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ImsInvoice {
    private String section, idt, stin, inum, rtnprd, action, srcfilstatus, srcform, isRemarksBlocked, ispendactblocked, inv_typ, pos;
    /**
     * Boxed Doubles, so an amount left unset stays null; unboxing or adding one without a check
     * throws NullPointerException, and as binary floating point they can carry rounding error in
     * sums.
     */
    private Double txval, camt, samt, iamt, cess, val;
    /**
     * Created with the object and without a setter, so getLocalData never returns null and values
     * put in it stay with this invoice.
     */
    private Map<String, Object> localData = new HashMap<>();

    /**
     * The only setter in the class, so section is the one field its methods let a caller change
     * after construction.
     */
    public void setSection(String section) { this.section = section; }
    public Map<String, Object> getLocalData() { return localData; }
    public String getSection() { return section; }
    public String getIdt() { return idt; }
    public String getStin() { return stin; }
    public String getInum() { return inum; }
    public String getRtnprd() { return rtnprd; }
    public String getAction() { return action; }
    public String getSrcfilstatus() { return srcfilstatus; }
    public String getSrcform() { return srcform; }
    public String getIsRemarksBlocked() { return isRemarksBlocked; }
    public String getIspendactblocked() { return ispendactblocked; }
    public String getInv_typ() { return inv_typ; }
    public String getPos() { return pos; }
    public Double getTxval() { return txval; }
    public Double getCamt() { return camt; }
    public Double getSamt() { return samt; }
    public Double getIamt() { return iamt; }
    public Double getCess() { return cess; }
    public Double getVal() { return val; }
}
