/*
 * Tests whether an object is a ForegroundServiceStartNotAllowedException; null yields false.
 */
package unnamed;

import android.app.ForegroundServiceStartNotAllowedException;

public abstract class ForegroundStartChecker {
    public static boolean isForegroundStartNotAllowed(Object obj) {
        return obj instanceof ForegroundServiceStartNotAllowedException;
    }
}
