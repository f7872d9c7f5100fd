package com.as.common.messages;

/** Legend entry of the order list: the colour used on a column and what it means. */
public class ColorLegendEntry extends ToolTipMessage {
    public ColorLegendEntry(int column, String colorCode, String text) { super(column, colorCode, text); }
}
