package unnamed

/**
 * Two Int values packed into a single Long: the first in the high 32 bits, the second in the low 32 bits.
 */
@JvmInline
internal value class PackedSize(val packedValue: Long) {

    companion object {
        val Zero = PackedSize(0L)
    }

    /**
     * Example: packed value 0x0000000A00000014 prints "10 x 20".
     */
    override fun toString(): String =
        "${(packedValue shr 32).toInt()} x ${(packedValue and 0xffffffffL).toInt()}"
}
