/*
 * Turns a Brightcove catalog lookup by video id into an RxJava Single, building a catalog for the
 * stored account and policy key on each call. A found video becomes onSuccess, and the listener's
 * error text becomes an IllegalStateException.
 */
package unnamed

import com.brightcove.player.edge.Catalog
import com.brightcove.player.edge.VideoListener
import com.brightcove.player.event.EventEmitter
import com.brightcove.player.model.Video
import io.reactivex.Single

/** Looks videos up in the Brightcove catalog of the app's account. */
class BrightCoveManager(private val accountId: String, private val policyKey: String) {
    fun fetchVideo(eventEmitter: EventEmitter, videoId: String): Single<Video> = Single.create { emitter ->
        Catalog.Builder(eventEmitter, accountId)
            .setPolicy(policyKey)
            .build()
            .findVideoByID(videoId, object : VideoListener() {
                override fun onVideo(video: Video) {
                    emitter.onSuccess(video)
                }

                override fun onError(error: String) {
                    emitter.tryOnError(IllegalStateException(error))
                }
            })
    }
}
