/*
 * Gathers one attachment for the bug tracker: content type, data, file name, summary and comment,
 * all set-only here, plus a readable list of integer ids.
 */
package com.as.common.bugzillaMessages;

import java.util.ArrayList;
import java.util.List;

/** An image attached to a bug of the bug tracker. */
public class BugAttachment {
    private String content_type, data, file_name, summary, comment;
    /**
     * Starts as an empty list, but setIds stores the given reference, so passing null makes getIds
     * return null.
     */
    private List<Integer> ids = new ArrayList<>();

    public void setContent_type(String content_type) { this.content_type = content_type; }
    public void setData(String data) { this.data = data; }
    public void setFile_name(String file_name) { this.file_name = file_name; }
    public void setSummary(String summary) { this.summary = summary; }
    public void setComment(String comment) { this.comment = comment; }
    public List<Integer> getIds() { return ids; }
    public void setIds(List<Integer> ids) { this.ids = ids; }
}
