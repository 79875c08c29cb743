/*
 * Two bitmap configuration preferences, with ARGB 8888 as the default.
 */
package unnamed;

public enum PreferredBitmapConfig {
    PREFER_ARGB_8888,
    PREFER_RGB_565;

    public static final PreferredBitmapConfig DEFAULT = PreferredBitmapConfig.PREFER_ARGB_8888;

}
