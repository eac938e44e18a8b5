// Stand-in for com.xieqing.yfoo.advertising.utils.EncodeUtils (private library, not served here):
// Base64 decoding; invalid input throws IllegalArgumentException.
package com.xieqing.yfoo.advertising.utils;

import android.util.Base64;

public final class EncodeUtils {

    private EncodeUtils() {
    }

    public static byte[] base64Decode(String input) {
        return Base64.decode(input, Base64.DEFAULT);
    }
}
