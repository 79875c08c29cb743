package unnamed

import android.view.View
import au.com.obvelix.pubapps.article.ui.component.view.video.VideoClient
import com.brightcove.player.view.BaseVideoView
import kotlinx.coroutines.rx2.await

/**
 * The article video client: looks a video up in the Brightcove catalog of the app's account, through the player
 * view's event emitter, and keeps the per-video state in [states].
 */
class BrightcoveVideoClient(
    override val states: MutableMap<String, Any?>?,
    private val accountId: String?,
    private val policyKey: String?,
) : VideoClient {

    override suspend fun fetchVideo(id: String, host: View): Any? =
        BrightCoveManager(accountId.orEmpty(), policyKey.orEmpty())
            .fetchVideo((host as BaseVideoView).eventEmitter, id)
            .await()
}
