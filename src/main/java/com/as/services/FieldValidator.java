package com.as.services;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

/** Checks required fields in order; the first empty one shows its message and takes the focus, and later checks are skipped. */
public final class FieldValidator {

    private boolean valid = true;

    private FieldValidator() { }

    public static FieldValidator create() { return new FieldValidator(); }

    public FieldValidator check(String text, String message, JComponent field) {
        if (valid && (text == null || text.isBlank())) {
            valid = false;
            JOptionPane.showMessageDialog(field, message, "Required", JOptionPane.WARNING_MESSAGE);
            field.requestFocusInWindow();
        }
        return this;
    }

    public boolean isValid() { return valid; }
}
