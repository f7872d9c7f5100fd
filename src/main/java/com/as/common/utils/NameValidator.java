package com.as.common.utils;

/** Tells whether a name can be used as a file name on every desktop system. */
public final class NameValidator {

    private NameValidator() { }

    public static boolean isValidFileName(String name) {
        return name != null && !name.isBlank() && name.length() <= 200 && !name.matches(".*[\\\\/:*?\"<>|\\p{Cntrl}].*")
                && !name.endsWith(".") && !name.endsWith(" ");
    }
}
