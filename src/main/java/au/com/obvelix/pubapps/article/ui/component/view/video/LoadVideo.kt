/*
 * Fetches one video by key on the IO dispatcher and records it in the client's per-key state map.
 * It then reports the video, or null on failure, to the completion callback.
 */
package au.com.obvelix.pubapps.article.ui.component.view.video

import com.brightcove.player.model.Video
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoadVideo(
    private val completion: (Video?) -> Unit,
    private val coordinator: VideoView.Coordinator,
    private val key: String,
    private val view: VideoView
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val video = withContext(Dispatchers.IO) {
            // Any exception, including a null player, becomes null here, and so does any result
            // that is not a Video.
            runCatching {
                coordinator.client?.fetchVideo(key, view.player!!) as? Video
            }.getOrNull()
        }
        // Only a fetched video updates state. An existing state for the key is copied with the new
        // video, otherwise a fresh State is stored.
        video?.let {
            (with(view) { coordinator.findState(key) }?.copy(video = it) ?: VideoView.State(it)).let { state ->
                coordinator.client?.states?.set(key, state)
            }
        }
        completion(video)
    }

}
