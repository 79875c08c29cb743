package unnamed

import androidx.compose.foundation.lazy.layout.PrefetchRequest

class PrefetchItem(
    val index: Int,
    val request: PrefetchRequest,
) {
    /**
     * The priority values are plain integers, and HIGH_PRIORITY sorts above DEFAULT_PRIORITY.
     */
    companion object {
        /** The default priority to prefetch elements. */
        val DEFAULT_PRIORITY = 0
        /** A higher priority to prefetch elements. */
        val HIGH_PRIORITY = 1
    }
}
