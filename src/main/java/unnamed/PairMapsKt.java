/*
 * Factory helpers for preference maps: one returns an empty map, the other a mutable map filled
 * from the given key-value pairs.
 */
package unnamed;

import java.util.Arrays;

public abstract class PairMapsKt {
    public static final PrefsMap emptyPrefs() {
        return new MutablePrefsMap(null, true, 1, null);
    }

    public static final MutablePrefsMap mutablePrefsOf(PrefsMap.KeyValue... pairs) {
        RuntimeChecks.checkNotNullParameter(pairs, "pairs");
        MutablePrefsMap prefs = new MutablePrefsMap(null, false, 1, null);
        // putAll receives a copy of the varargs array, not the caller's array itself.
        prefs.putAll(Arrays.copyOf(pairs, pairs.length));
        return prefs;
    }
}
