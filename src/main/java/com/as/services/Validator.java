package com.as.services;

import javax.swing.JComponent;

/** Entry point for checking one required field. */
public final class Validator {

    private static final Validator INSTANCE = new Validator();

    private Validator() { }

    public static Validator getInstance() { return INSTANCE; }

    public FieldValidator validateRequired(String text, String message, JComponent field) {
        // Starts a new chain on every call, so more fields can be added with check(); once one
        // fails, the later checks show nothing.
        return FieldValidator.create().check(text, message, field);
    }
}
