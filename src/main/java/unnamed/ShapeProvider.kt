/*
 * Value holder for a color and an optional Shape2, where equality and hashing cover both fields so
 * equal instances also hash alike; toString labels it RippleConfiguration.
 */
package unnamed

/**
 * Contains information about ripple such as its color and opacity.
 */
class ShapeProvider(
    val color: Color3 = Color3.unspecified,
    val rippleAlpha: Shape2? = null
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShapeProvider) return false

        if (color != other.color) return false
        if (rippleAlpha != other.rippleAlpha) return false

        return true
    }

    override fun hashCode(): Int {
        var result = color.hashCode()
        // A null rippleAlpha adds 0, so two instances with the same color and no Shape2 hash the
        // same.
        result = 31 * result + (rippleAlpha?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RippleConfiguration(color=$color, " +
            "rippleAlpha=$rippleAlpha)"
    }
}
