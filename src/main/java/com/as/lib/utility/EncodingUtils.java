package com.as.lib.utility;

import java.util.Base64;

/** Text encodings of binary data. */
public final class EncodingUtils {

    private EncodingUtils() { }

    public static String encode(byte[] data) { return Base64.getEncoder().encodeToString(data); }
}
