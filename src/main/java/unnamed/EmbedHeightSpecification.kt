/*
 * Holds an optional height ratio, off and zero by default.
 */
package unnamed

data class EmbedHeightSpecification(
    val isRatioBased: Boolean = false,
    val heightRatio: Float = 0f
)
