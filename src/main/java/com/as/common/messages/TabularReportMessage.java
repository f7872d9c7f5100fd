package com.as.common.messages;

import java.util.Vector;

/** Rows and title of a report shown as a plain table. */
public class TabularReportMessage extends com.as.common.BaseMessage {
    private Vector rows;
    private String title;

    public Vector getRows() { return rows; }
    public void setRows(Vector rows) { this.rows = rows; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
}
