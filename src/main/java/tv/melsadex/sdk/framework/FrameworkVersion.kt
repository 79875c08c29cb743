package tv.melsadex.sdk.framework

/**
 * Inline value class wrapping a framework version string.
 *
 * Provides type safety to distinguish framework versions from other strings.
 *
 * @property value The version string.
 */
@JvmInline
value class FrameworkVersion(val value: String) {
    /**
     * Returns the bare version so string templates print "3.32.0" rather than a wrapper form.
     */
    override fun toString() = value
}
