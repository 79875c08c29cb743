/*
 * Navigation argument type named "long" that does not allow null. It writes values to a Bundle
 * through ujc, reads them through ljc, and parses text forms of long numbers.
 */
package unnamed;

import android.os.Bundle;

import androidx.navigation.NavType;

import kotlin.text.l;

public final class LongNavType extends NavType {
    public LongNavType() {
        super(false);
    }

    @Override
    public String getName() {
        return "long";
    }

    @Override
    public void put(Bundle bundle, String key, Object o) {
        // o must be a Number: any other type throws ClassCastException, and null throws
        // NullPointerException.
        putLong(bundle, key, ((Number) o).longValue());
    }

    @Override
    public Long get(Bundle bundle, String key) {
        ez6.h(bundle, "bundle");
        ez6.h(key, "key");
        return ljc.l(ljc.a(bundle), key);
    }

    @Override
    public Long parseValue(String value) {
        ez6.h(value, "value");
        // When l.I matches "L", the last character is dropped. When l.Y then matches "0x", the
        // first two characters are dropped and the rest is parsed with the radix from
        // kotlin.text.a_2.a(16).
        if (l.I(value, "L", false, 2, null)) {
            String strSubstring = value.substring(0, value.length() - 1);
            ez6.g(strSubstring, "substring(...)");
            value = strSubstring;
        }
        if (l.Y(value, "0x", false, 2, null)) {
            String strSubstring2 = value.substring(2);
            ez6.g(strSubstring2, "substring(...)");
            return Long.valueOf(Long.parseLong(strSubstring2, kotlin.text.a_2.a(16)));
        }
        // Other input goes to Long.parseLong, so "42" gives 42 and non-numeric text throws
        // NumberFormatException.
        return Long.valueOf(Long.parseLong(value));
    }

    public void putLong(Bundle bundle, String key, long value) {
        ez6.h(bundle, "bundle");
        ez6.h(key, "key");
        ujc.i(ujc.a(bundle), key, value);
    }
}
