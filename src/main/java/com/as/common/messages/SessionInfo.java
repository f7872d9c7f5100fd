/*
 * Describes the current session. Booleans give the user's kind (dealer, sub-dealer, distributor,
 * retailer, company or branch user) and enabled features such as GSTN authorization, barcodes, VOR
 * and cheque printing. It also holds the ho and location ids, session and login details, the
 * server date and the company's GST details. Only name and password can be set.
 */
package com.as.common.messages;

/** Session of the logged-in user: the kind of user and what the company has enabled. */
public class SessionInfo extends com.as.common.BaseMessage {
    private boolean gstnAuthorized, dealer, subDealer, distributor, retailer, companyUser, branchUser, barcodeEnabled, vorEnabled, printCheques;
    private long ho_id, locationId;
    private String sessionId, name, password, loginFrom, mobileNo;
    private java.util.Date serverDate;
    /**
     * Starts as an empty GstDetails, so getGstDetails is not null on a new object, but getGstin on
     * it returns null until gstin is filled.
     */
    private GstDetails gstDetails = new GstDetails();

    public boolean isGstnAuthorized() { return gstnAuthorized; }
    public boolean isDealer() { return dealer; }
    public boolean isSubDealer() { return subDealer; }
    public boolean isDistributor() { return distributor; }
    public boolean isRetailer() { return retailer; }
    public boolean isCompanyUser() { return companyUser; }
    public boolean isBranchUser() { return branchUser; }
    public boolean isBarcodeEnabled() { return barcodeEnabled; }
    public boolean isVorEnabled() { return vorEnabled; }
    /**
     * Reads printCheques, under the name canPrintCheques rather than an is-prefix.
     */
    public boolean canPrintCheques() { return printCheques; }
    public long getHo_id() { return ho_id; }
    public GstDetails getGstDetails() { return gstDetails; }
    public String getSessionId() { return sessionId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public void setPassword(String password) { this.password = password; }
    public String getLoginFrom() { return loginFrom; }
    public String getMobileNo() { return mobileNo; }
    public long getLocationId() { return locationId; }
    public java.util.Date getServerDate() { return serverDate; }

    /** GST registration of the company. */
    public static class GstDetails {
        private String gstin;

        public String getGstin() { return gstin; }
    }
}
