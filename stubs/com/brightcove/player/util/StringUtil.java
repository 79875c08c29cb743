// Stand-in for the Brightcove player SDK's string helper (the SDK is not served).
package com.brightcove.player.util;

public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
