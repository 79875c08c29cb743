/*
 * Holds one timestamped position sample plus an original position that defaults to
 * DimensionValue.Zero, and exposes each through a getter.
 */
package unnamed

class HistoricalChange(private val uptimeMillis: Long, private val position: Long, private var originalPosition: Long = DimensionValue.Zero) {
    fun getOriginalPosition(): Long {
        return this.originalPosition
    }

    fun getPosition(): Long {
        return this.position
    }

    fun getUptimeMillis(): Long {
        return this.uptimeMillis
    }

    /**
     * The text shows only uptimeMillis and the formatted position; originalPosition is left out.
     */
    public override fun toString(): String {
        val positionText: String = DimensionValue.format(this.position)
        val sb = StringBuilder()
        sb.append("HistoricalChange(uptimeMillis=")
        sb.append(this.uptimeMillis)
        sb.append(", position=")
        sb.append(positionText)
        sb.append(')')
        return sb.toString()
    }
}
