/*
 * Holds an immutable set of sync flags plus a label, with equality and hashing based on the flags
 * alone. The short constructor fixes mode to Inherit, animated to true and the label to its
 * default.
 */
package unnamed

class SyncOptions(
    val persistent: Boolean = true,
    val enabled: Boolean = true,
    val mode: InheritMode = InheritMode.Inherit,
    val visible: Boolean = true,
    val animated: Boolean = true,
    val label: String = ""
) {
    constructor(
        persistent: Boolean = true,
        enabled: Boolean = true,
        visible: Boolean = true
    ) : this(persistent, enabled, InheritMode.Inherit, visible, true, "")

    // label is not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SyncOptions) {
            return false
        }
        if (persistent != other.persistent) {
            return false
        }
        if (enabled != other.enabled) {
            return false
        }
        if (mode != other.mode) {
            return false
        }
        if (visible != other.visible) {
            return false
        }
        return animated == other.animated
    }

    /**
     * The same five fields as equals, mixed with factor 31, so objects equal apart from their
     * label always share a hash.
     */
    override fun hashCode(): Int {
        var result = persistent.hashCode()
        result = result * 31 + enabled.hashCode()
        result = result * 31 + mode.hashCode()
        result = result * 31 + visible.hashCode()
        result = result * 31 + animated.hashCode()
        return result
    }
}
