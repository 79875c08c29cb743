/*
 * Wraps an Int as a typed in-app kind, and the aliases reuse existing values, so TYPE_NORMAL
 * equals TYPE_DEFAULT.
 */
package unnamed

@JvmInline
value class InAppType(val value: Int) {

    companion object {
        val TYPE_DEFAULT = InAppType(1)
        val TYPE_PRIMARY = InAppType(2)

        // Aliases sharing the values above
        val TYPE_STANDARD = TYPE_DEFAULT
        val TYPE_MAIN = TYPE_PRIMARY

        val TYPE_FALLBACK = InAppType(3)

        val TYPE_NORMAL = TYPE_STANDARD
    }
}
