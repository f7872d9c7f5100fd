/*
 * Holds one sent SMS as read-only values: its timestamp, mobile number, message text and a boxed
 * SMS count that may be null.
 */
package com.as.common;

import java.sql.Timestamp;

/** One sent SMS of the SMS log. */
public class SmsLogEntry {
    private Timestamp dateTime;
    private String mobileNo, message;
    private Integer smsCount;

    public Timestamp getDateTime() { return dateTime; }
    public String getMobileNo() { return mobileNo; }
    public String getMessage() { return message; }
    public Integer getSmsCount() { return smsCount; }
}
