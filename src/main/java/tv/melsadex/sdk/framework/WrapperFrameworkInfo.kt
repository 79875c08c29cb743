package tv.melsadex.sdk.framework

/**
 * Information about a wrapper framework (Flutter, React Native) used in cross-platform
 * SDK integrations.
 *
 * Use this for cross-platform framework integrations (Flutter, React Native).
 * For native Android apps, use `null` instead.
 *
 * Example usage:
 * ```
 * // Flutter integration
 * val wrapperInfo = WrapperFrameworkInfo.flutter("3.32.0")
 *
 * // React Native integration
 * val wrapperInfo = WrapperFrameworkInfo.reactNative("0.81.1")
 * ```
 *
 * @property type The framework type (FLUTTER or REACT_NATIVE)
 * @property version The version of the wrapper framework
 */
data class WrapperFrameworkInfo private constructor(
    val type: FrameworkType,
    @get:JvmName("getVersion")
    val version: FrameworkVersion,
) {
    init {
        // Both factories pass only these two types, so this check fails only if a new enum
        // constant is constructed here.
        require(type in listOf(FrameworkType.FLUTTER, FrameworkType.REACT_NATIVE)) {
            "WrapperFrameworkInfo can only be used with Flutter or React Native. " +
                    "Native integration should use null."
        }
    }

    companion object {
        /**
         * JvmStatic lets Java callers write WrapperFrameworkInfo.flutter(...) without going
         * through Companion.
         */
        @JvmStatic
        fun flutter(flutterVersion: String): WrapperFrameworkInfo =
            WrapperFrameworkInfo(FrameworkType.FLUTTER, FrameworkVersion(flutterVersion))

        @JvmStatic
        fun reactNative(reactNativeVersion: String): WrapperFrameworkInfo =
            WrapperFrameworkInfo(FrameworkType.REACT_NATIVE, FrameworkVersion(reactNativeVersion))
    }
}
