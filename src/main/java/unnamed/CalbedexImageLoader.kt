/*
 * Loads a poster image into an ImageView, and optionally a video and an animated GIF into their
 * views, through one lazily created shared loader. showPoster first tries the byte-limited memory
 * cache, then a file in the SDK cache directory named by the URL's hashCode. On a miss it
 * downloads on an IO coroutine, caches the result and sets it on the main thread. Failed downloads
 * retry through getFallbackUrl, which moves the URL's host to the next CDN in cdnMappings. Each
 * launched Job is kept in the target view's tag.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.LruCache
import android.widget.ImageView
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.calbedex.android_sdk.CalbedexMeSdk
import com.calbedex.android_sdk.ui.view.CircleImageView
import com.calbedex.android_sdk.ui.view.VideoPlayerListener
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class CalbedexImageLoader {

    /**
     * sizeOf returns each bitmap's byte count, so this limit caps the bytes held, not the number
     * of bitmaps.
     */
    private val bitmapCache: LruCache<String, Bitmap> =
        object : LruCache<String, Bitmap>((Runtime.getRuntime().maxMemory() / 8).toInt()) {
            override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount
        }

    companion object {
        /**
         * The default lazy mode is synchronized, so concurrent getInstance calls share one loader
         * built on first use.
         */
        private val instanceLazy = lazy { CalbedexImageLoader() }

        fun getInstance(): CalbedexImageLoader {
            return instanceLazy.value
        }

        fun cachedFile(key: String, suffix: String): File? {
            // The name is the key's hashCode plus the suffix, so the same key and suffix always
            // map to the same file.
            val file = File(CalbedexMeSdk.instance.cacheDir, "${key.hashCode()}$suffix")
            return if (file.exists()) file else null
        }
    }

    fun showPoster(
        posterUrl: String,
        imageView: ImageView,
        videoUrl: String?,
        videoPlayerView: VideoPlayerView,
        cdnMappings: Map<String, String>?,
        gifView: GifPosterView
    ) {
        // Load bitmap
        val bitmap = bitmapCache.get(posterUrl) ?: run {
            // This name has no suffix and matches the file storeBitmap writes.
            val cacheFile = File(CalbedexMeSdk.instance.cacheDir, posterUrl.hashCode().toString())
            // decodeFile returns null for unreadable data, which sends control to the download
            // branch.
            if (cacheFile.exists()) BitmapFactory.decodeFile(cacheFile.absolutePath) else null
        }

        if (bitmap != null) {
            imageView.setImageBitmap(bitmap)
        } else {
            // The GIF branch below may replace this tag with its own Job.
            imageView.tag = CoroutineScope(Dispatchers.IO).launch {
                fetchBitmap(posterUrl, cdnMappings)?.let {
                    storeBitmap(posterUrl, imageView, it)
                }
            }
        }

        // Load video if available
        if (videoPlayerView.isVideoEnabled() && !videoUrl.isNullOrEmpty()) {
            (imageView as? CircleImageView)?.startLoadingAnimation()
            // Both onVideoStarted and onVideoReset stop the loading animation started just above.
            videoPlayerView.setVideoPlayerListener(object : VideoPlayerListener {
                override fun onVideoStarted() {
                    if (imageView is CircleImageView) {
                        imageView.stopLoadingAnimation()
                    }
                }

                override fun onVideoPaused() {}

                override fun onVideoEnded() {}

                // The download failed: the poster image stays.
                override fun onVideoReset() = onVideoStarted()
            })

            val videoFile = cachedFile(videoUrl, ".mp4")
            // A zero-length file counts as missing, so the video is downloaded again.
            if (videoFile != null && videoFile.length() > 0) {
                videoPlayerView.setVideoUrl(videoFile.absolutePath)
            } else {
                // An empty URL is passed on the main thread when no stream can be opened or no
                // file written.
                videoPlayerView.tag = CoroutineScope(Dispatchers.IO).launch {
                    val stream = openVideoStream(videoUrl, cdnMappings)
                    if (stream != null) {
                        saveStream(videoUrl, stream, ".mp4")?.let {
                            withContext(Dispatchers.Main) {
                                videoPlayerView.setVideoUrl(it)
                            }
                        } ?: withContext(Dispatchers.Main) { videoPlayerView.setVideoUrl("") }
                    } else {
                        withContext(Dispatchers.Main) { videoPlayerView.setVideoUrl("") }
                    }
                }
            }
        }

        // Load GIF
        if (gifView.isGifEnabled() && posterUrl.contains(".gif")) {
            // This runs whether or not the poster bitmap was already cached, and writes a separate
            // ".gif" file.
            imageView.tag = CoroutineScope(Dispatchers.IO).launch {
                val file = saveStream(posterUrl, openVideoStream(posterUrl, cdnMappings), ".gif")
                if (file != null) {
                    withContext(Dispatchers.Main) {
                        gifView.stop()
                        gifView.setBytes(File(file).readBytes())
                        gifView.start()
                    }
                }
            }
        }
    }

    private suspend fun storeBitmap(url: String, imageView: ImageView, bitmap: Bitmap) {
        // The entry is charged its byteCount against the memory limit.
        bitmapCache.put(url, bitmap)

        val cacheFile = File(CalbedexMeSdk.instance.cacheDir, url.hashCode().toString())
        if (cacheFile.parentFile?.exists() != true) cacheFile.parentFile?.mkdirs()

        try {
            val fos = FileOutputStream(cacheFile)
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // Called from an IO coroutine, so the view is updated on the main thread.
        withContext(Dispatchers.Main) {
            imageView.setImageBitmap(bitmap)
        }
    }

    private fun fetchBitmap(urlString: String, cdnMappings: Map<String, String>?): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            val url = URL(urlString)
            val connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
            connection.connectTimeout = 15000
            connection.readTimeout = 20000
            connection.doInput = true
            connection.connect()
            // decodeStream returns null for data that is not an image, which also leads to the
            // fallback below.
            connection.inputStream.use { bitmap = BitmapFactory.decodeStream(it) }
        } catch (_: IOException) {
        }

        // Recursion ends because each retry moves to a later CDN prefix, and getFallbackUrl
        // returns null once past the last one.
        if (bitmap == null) {
            val fallbackUrl = getFallbackUrl(urlString, cdnMappings)
            if (fallbackUrl != null && fallbackUrl != urlString) {
                return fetchBitmap(fallbackUrl, cdnMappings)
            }
        }
        return bitmap
    }

    private fun getFallbackUrl(url: String, cdnMappings: Map<String, String>?): String? {
        if (cdnMappings == null) return null
        val cdnPrefixes = listOf("c77", "aws")
        // Pick the CDN after the one the URL currently points to, or the first one if none matches
        val startIndex = cdnPrefixes.indexOfFirst { prefix ->
            val cdnUrl = cdnMappings[prefix]
            !cdnUrl.isNullOrEmpty() && url.contains(cdnUrl)
        }.let { if (it == -1) 0 else it + 1 }

        if (startIndex >= cdnPrefixes.size) return null
        // A prefix with no mapping ends the fallback chain.
        val selectedCdnUrl = cdnMappings[cdnPrefixes[startIndex]] ?: return null
        return resolveUrl(url, selectedCdnUrl).ifEmpty { null }
    }

    fun resolveUrl(fromUrl: String, toCdnUrl: String?): String {
        if (toCdnUrl.isNullOrEmpty()) return ""
        return try {
            val fromUri = URL(fromUrl)
            val cdnUri = URL(toCdnUrl)
            val newUri = URL(fromUri.protocol, cdnUri.host, fromUri.file)
            newUri.toString()
        } catch (_: IOException) {
            ""
        }
    }

    /**
     * Returns the written file's path, or null if opening or copying throws before the path is
     * recorded.
     */
    private suspend fun saveStream(uuid: String, inputStream: InputStream?, suffix: String): String? =
        withContext(Dispatchers.IO) {
            var tmpFilePath: String? = null
            val cachePath = CalbedexMeSdk.instance.cacheDir
            try {
                val file = File(cachePath, "${uuid.hashCode()}$suffix")
                val fos = FileOutputStream(file)
                inputStream?.copyTo(fos)
                tmpFilePath = file.path
                fos.close()
            } catch (_: IOException) {
            }
            tmpFilePath
        }

    /**
     * Returns the open response stream for the caller to read. On an IOException it reports the
     * error and retries on the next CDN.
     */
    private fun openVideoStream(url: String, cdnMappings: Map<String, String>?): InputStream? {
        return try {
            val connection = FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as HttpURLConnection
            connection.connectTimeout = 15000
            connection.readTimeout = 20000
            connection.doInput = true
            connection.connect()
            connection.inputStream
        } catch (e: IOException) {
            ErrorReporter().report("CalbedexMeImageLoader - downloadVideo", e, null)
            val fallbackUrl = getFallbackUrl(url, cdnMappings)
            if (fallbackUrl != null && fallbackUrl != url) {
                openVideoStream(fallbackUrl, cdnMappings)
            } else null
        }
    }
}
