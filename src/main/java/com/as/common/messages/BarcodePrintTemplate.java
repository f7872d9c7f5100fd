/*
 * Defines a barcode label layout: an id, name and remarks, page height and width as ints, and the
 * list of BarcodePrintField entries printed on it. It is both a BaseMessage and Serializable, and
 * msg_key and moduleName can only be set here.
 */
package com.as.common.messages;

import java.util.ArrayList;
import java.util.List;

/** A barcode label layout: page size and the printed fields. */
public class BarcodePrintTemplate extends com.as.common.BaseMessage implements java.io.Serializable {
    private long id;
    private String name, remarks, msg_key, moduleName;
    private int pageHeight, pageWidth;
    /**
     * Starts as an empty ArrayList, but setFields stores the given list itself, so passing null
     * makes getFields return null and later edits to the passed list show through here.
     */
    private List<BarcodePrintField> fields = new ArrayList<>();

    public long getId() { return id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getRemarks() { return remarks; }
    public void setRemarks(String remarks) { this.remarks = remarks; }
    public void setMsg_key(String msg_key) { this.msg_key = msg_key; }
    public void setModuleName(String moduleName) { this.moduleName = moduleName; }
    public int getPageHeight() { return pageHeight; }
    public void setPageHeight(int pageHeight) { this.pageHeight = pageHeight; }
    public int getPageWidth() { return pageWidth; }
    public void setPageWidth(int pageWidth) { this.pageWidth = pageWidth; }
    public List<BarcodePrintField> getFields() { return fields; }
    public void setFields(List<BarcodePrintField> fields) { this.fields = fields; }
}
