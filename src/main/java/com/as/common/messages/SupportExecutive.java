package com.as.common.messages;

/** Support executive to whom bugs are reported. */
public class SupportExecutive {
    private long id;
    private String name, mobileNo, qaContact;

    public long getId() { return id; }
    public String getName() { return name; }
    public String getMobileNo() { return mobileNo; }
    public String getQaContact() { return qaContact; }
}
