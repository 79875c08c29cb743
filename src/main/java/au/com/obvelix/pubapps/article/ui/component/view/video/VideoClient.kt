/*
 * Abstracts fetching a video for a host view and holding per-key state. Its factory always builds
 * the Brightcove-backed client.
 */
package au.com.obvelix.pubapps.article.ui.component.view.video

import android.content.Context
import android.view.View
import unnamed.BrightcoveVideoClient
import unnamed.ClientProvider

interface VideoClient {

    /**
     * A null map makes LoadVideo skip its state write.
     */
    val states: MutableMap<String, Any?>?

    suspend fun fetchVideo(id: String, host: View): Any?

    companion object {
        fun create(context: Context, accountId: String?, policyKey: String?): VideoClient =
            BrightcoveVideoClient(
                ClientProvider.get(context, "brightcove", false),
                accountId,
                policyKey
            )
    }
}
