/*
 * Holds enabled and visible flags plus a mode and two override fields fixed at construction, with
 * equality and hashing over all five fields.
 */
package unnamed

internal class InheritableFlags(
    val enabled: Boolean = true,
    val visible: Boolean = true
) {
    /**
     * The initializer sets this for every instance, because the constructor does not take it; the
     * two overrides below are likewise always null.
     */
    val mode: InheritMode = InheritMode.Inherit

    val enabledOverride: Boolean? = null

    val visibleOverride: Boolean? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InheritableFlags) return false
        if (mode != other.mode) return false
        if (visibleOverride != other.visibleOverride) return false
        if (enabledOverride != other.enabledOverride) return false
        if (visible != other.visible) return false
        return enabled == other.enabled
    }

    /**
     * The fields are combined in a different order than equals checks them, but both cover the
     * same five fields, so equal instances still hash alike.
     */
    override fun hashCode(): Int {
        var result = mode.hashCode()
        result = 31 * result + enabled.hashCode()
        result = 31 * result + (visibleOverride?.hashCode() ?: 0)
        result = 31 * result + (enabledOverride?.hashCode() ?: 0)
        result = 31 * result + visible.hashCode()
        return result
    }
}
