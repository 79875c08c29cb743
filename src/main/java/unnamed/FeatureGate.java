/*
 * Static gate whose isEnabled() check returns true unconditionally.
 */
package unnamed;

public abstract class FeatureGate {
    public static boolean isEnabled() {
        return true;
    }
}
