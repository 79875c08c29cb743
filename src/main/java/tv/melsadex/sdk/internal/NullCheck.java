/*
 * Throws ClassCastException for any non-null argument and returns normally on null.
 */
package tv.melsadex.sdk.internal;

public abstract class NullCheck {
    public static void requireNull(Object obj) {
        if (obj != null) throw new ClassCastException();
    }
}
