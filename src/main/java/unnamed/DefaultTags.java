/*
 * Holds a public, mutable static default tag string.
 */
package unnamed;

public abstract class DefaultTags {
    public static String DEFAULT_TAG = "fb9";
}
