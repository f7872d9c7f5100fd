/*
 * The required mark is stored as a client property on the field itself. Only unhighlight(field,
 * true) removes it, so ending a focus highlight never loses the mark.
 */
package com.as.interfaces.utilities;

import java.awt.Color;

import javax.swing.JTextField;
import javax.swing.UIManager;

/** Field colours: highlight(field, true) marks a required field, highlight(field, false) shows focus; unhighlight undoes either. */
public final class FieldHighlighter {

    private static final Color REQUIRED = new Color(255, 250, 205);
    private static final Color FOCUS = new Color(204, 229, 255);
    private static final String KEY = "FieldHighlighter.required";

    private FieldHighlighter() { }

    public static void highlight(JTextField field, boolean required) {
        if (required) {
            field.putClientProperty(KEY, Boolean.TRUE);
        }
        field.setBackground(required ? REQUIRED : FOCUS);
    }

    public static void unhighlight(JTextField field, boolean required) {
        if (required) {
            field.putClientProperty(KEY, null);
        }
        // A required field that loses focus returns to REQUIRED here; a field without the mark
        // falls back to the look-and-feel's TextField.background.
        field.setBackground(Boolean.TRUE.equals(field.getClientProperty(KEY)) ? REQUIRED : UIManager.getColor("TextField.background"));
    }
}
