package com.as.common.messages;

import java.util.Vector;

/** Rows and title of a report shown as a plain table. */
public class TabularReportMessage extends com.as.common.BaseMessage {
    private Vector rows;
    private String title;

    public void setRows(Vector rows) { this.rows = rows; }
    public void setTitle(String title) { this.title = title; }
}
