/*
 * Opens a stream for one id and caches it as an .mp4 file, then passes that file to the fallback
 * callback on the main thread.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FileDownloadJob(
    private val source: CalbedexImageLoader,
    private val id: String,
    private val headers: Map<String, String>,
    private val fallbackCallback: FallbackCallback
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A null stream ends the job at once, so the callback never runs.
        val inputStream = source.openStream(id, headers) ?: return
        // The stream stays open through delivery and is closed afterwards, even if caching or
        // delivery throws.
        inputStream.use {
            val file = source.cacheStream(id, it, ".mp4")
            // hand the cached file over on the main thread
            withContext(Dispatchers.Main, DeliverFileToCallback(file, fallbackCallback))
        }
    }
}
