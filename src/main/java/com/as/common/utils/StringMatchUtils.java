/*
 * Tests and compares strings with null read as empty; only isSame also trims.
 */
package com.as.common.utils;

/** Null-safe string tests; a null string counts as empty. */
public final class StringMatchUtils {

    private StringMatchUtils() { }

    public static String nullToEmpty(String s) { return s == null ? "" : s; }




    public static boolean isEmpty(String s) { return s == null || s.isEmpty(); }

    public static boolean isBlank(String s) { return s == null || s.isBlank(); }


    public static boolean hasText(String s) { return !isBlank(s); }


    /**
     * Both sides are trimmed, so null, "" and "  " are all the same, and " a" equals "a ".
     */
    public static boolean isSame(String a, String b) { return nullToEmpty(a).trim().equals(nullToEmpty(b).trim()); }

    /**
     * A null string sorts as empty, so it comes before any non-empty string.
     */
    public static int compare(String a, String b, boolean ignoreCase) {
        return ignoreCase ? nullToEmpty(a).compareToIgnoreCase(nullToEmpty(b)) : nullToEmpty(a).compareTo(nullToEmpty(b));
    }

    public static boolean equalsAny(String s, String... candidates) {
        for (String c : candidates) {
            // A null s never matches, not even a null candidate. With no candidates the answer is
            // false.
            if (s != null && s.equals(c)) {
                return true;
            }
        }
        return false;
    }


    public static boolean startsWithAny(String s, String... prefixes) {
        for (String p : prefixes) {
            if (s != null && p != null && s.startsWith(p)) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsAny(String s, String... parts) {
        for (String p : parts) {
            if (s != null && p != null && s.contains(p)) {
                return true;
            }
        }
        return false;
    }
}
