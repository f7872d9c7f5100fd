package com.as.common;

/** Checks a mobile number as typed: an optional "+" and 10 to 15 digits; spaces and dashes are ignored. */
public final class MobileNumberValidator {
    private MobileNumberValidator() { }

    public static boolean isValid(String number, long countryId) {
        return number != null && number.replaceAll("[\\s-]", "").matches("\\+?\\d{10,15}");
    }
}
