package unnamed

import android.graphics.drawable.Drawable

import tv.melsadex.coil.memory.MemoryCache
import tv.melsadex.coil.request.ImageRequest

/** The result of an [ImageRequest]. */
sealed class ImageResult {
    /** The input [ImageRequest]. */

    abstract val request: ImageRequest

    abstract val drawable: Drawable

    /**
     * Equality and hashing cover all four fields, including the private ones.
     */
    data class Metadata(

        /** The [MemoryCache.Key] used to store the request result in the memory cache (if any). */
        private val memoryCacheKey: MemoryCache.Key?,

        /** 'true' if the result was sampled. */
        private val isSampled: Boolean,

        /** The source of the result drawable. */
        val dataSource: DataSource,

        /** 'true' if there was a [MemoryCache.Key] provided for the placeholder. */
        private val isPlaceholderMemoryCacheKeyPresent: Boolean,
    )
}
