/*
 * Packs a density and a font scale into one Long, with density's raw float bits in the high 32
 * bits and font scale's in the low 32; the getters shift or truncate to unpack them.
 */
package unnamed

import androidx.compose.ui.unit.Density

@JvmInline
internal value class InlineDensity private constructor(private val packedValue: Long) {

    /**
     * The 0xffffffffL mask stops the sign extension of the font scale's bits from overwriting the
     * density half.
     */
    constructor(density: Float, fontScale: Float) : this(
        density.toRawBits().toLong() shl 32 or
                (fontScale.toRawBits().toLong() and 0xffffffffL)
    )

    constructor(density: Density) : this(density.density, density.fontScale)

    val density: Float
        get() {
            val bits = (packedValue shr 32).toInt()
            return Float.fromBits(bits)
        }

    val fontScale: Float
        get() {
            val bits = packedValue.toInt()
            return Float.fromBits(bits)
        }

    override fun toString(): String {
        return "InlineDensity(density=$density, fontScale=$fontScale)"
    }

    companion object {
        val unspecified: InlineDensity = InlineDensity(Float.NaN, Float.NaN)
    }
}
