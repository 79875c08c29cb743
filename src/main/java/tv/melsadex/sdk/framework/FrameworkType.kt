package tv.melsadex.sdk.framework

/**
 * Identifies the framework wrapper used in cross-platform SDK integrations.
 *
 * @property value The string identifier of the framework.
 */
enum class FrameworkType(val value: String) {
    /**
     * The value strings are the identifiers reported for each wrapper; renaming them changes what
     * is sent, not just the enum.
     */
    FLUTTER("flutter"),
    REACT_NATIVE("react_native")
}
