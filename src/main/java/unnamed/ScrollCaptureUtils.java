/*
 * Casts an untyped object to ScrollCaptureCallback, throwing ClassCastException for any other
 * type.
 */
package unnamed;

import android.view.ScrollCaptureCallback;

public abstract class ScrollCaptureUtils {
    public static ScrollCaptureCallback toScrollCaptureCallback(Object obj) {
        return (ScrollCaptureCallback) obj;
    }
}
