/*
 * isEnabled returns true on every call, so the flag is always reported as on.
 */
package unnamed;

public abstract class FeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
