package com.as.common.messages;

/** Legend entry: the colour used on a column and what it means. */
public class ToolTipMessage {
    private int column;
    private String colorCode, text;

    public ToolTipMessage() { }
    public ToolTipMessage(int column, String colorCode, String text) { this.column = column; this.colorCode = colorCode; this.text = text; }
    public int getColumn() { return column; }
    public String getColorCode() { return colorCode; }
    public String getText() { return text; }
}
