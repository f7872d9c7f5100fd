/*
 * Describes one element printed on a barcode label: its name, integer position and size,
 * alignment, font size and bold flag, and a free-form extra map. templateId links it to its
 * template. It is a Serializable bean with no logic, and BarcodePrintTemplate keeps these in its
 * fields list.
 */
package com.as.common.messages;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/** One printed element of a barcode label template, with its position and font. */
public class BarcodePrintField implements java.io.Serializable {
    private long templateId;
    private String name, alignment;
    /**
     * Position and size default to 0; this class fixes no unit and does not check that they fit
     * inside the template's page size.
     */
    private int x, y, width, height;
    /**
     * BigDecimal, so a fractional size is kept exactly; null until set.
     */
    private BigDecimal fontSize;
    private boolean bold;
    /**
     * Created with the field and without a setter, so it is never null; for Java serialization to
     * succeed, every value put in it must itself be Serializable.
     */
    private Map<String, Object> extra = new HashMap<>();

    public void setTemplateId(long templateId) { this.templateId = templateId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAlignment() { return alignment; }
    public void setAlignment(String alignment) { this.alignment = alignment; }
    public int getX() { return x; }
    public void setX(int x) { this.x = x; }
    public int getY() { return y; }
    public void setY(int y) { this.y = y; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public BigDecimal getFontSize() { return fontSize; }
    public void setFontSize(BigDecimal fontSize) { this.fontSize = fontSize; }
    public boolean isBold() { return bold; }
    public void setBold(boolean bold) { this.bold = bold; }
    public Map<String, Object> getExtra() { return extra; }
}
