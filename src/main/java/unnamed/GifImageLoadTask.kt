package unnamed

import android.widget.ImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.InputStream

/**
 * Utility function that loads an animated gif from the cache if it has been
 * previously loaded, or an input stream if it has not. Then passes the file,
 * [imageView] and [callback] on to the main thread.
 */
suspend fun loadGifImage(
    imageFileProvider: CalbedexImageLoader,
    uri: String,
    headers: Map<String, String>?,
    crop: Boolean,
    imageView: ImageView,
    callback: ImageLoadCallback,
) {
    // A cached file of zero length counts as missing and is fetched again.
    val gifFile = imageFileProvider.cachedFile(uri, ".gif")
        ?.takeIf { it.length() > 0L } ?: run {
        // The stream is closed after caching. A null stream leaves gifFile null, so nothing loads
        // and the callback is never reached.
        imageFileProvider.openStream(uri, headers)?.use { stream ->
            imageFileProvider.cacheStream(uri, stream, ".gif")
        }
    }

    gifFile?.let {
        // ImageFileLoader is created on the main thread because it works with imageView.
        withContext(Dispatchers.Main) {
            ImageFileLoader(crop, imageView, it, callback)
        }
    }
}
