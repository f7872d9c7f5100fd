package com.as.common;

import java.sql.Timestamp;

/** One sent SMS of the SMS log. */
public class SmsLogEntry {
    private Timestamp dateTime;
    private String userName, message;
    private Integer smsCount;

    public Timestamp getDateTime() { return dateTime; }
    public String getUserName() { return userName; }
    public String getMessage() { return message; }
    public Integer getSmsCount() { return smsCount; }
}
