/*
 * Supplies a VideoClient built from an untyped pair that holds an account id and a policy key.
 */
package au.com.obvelix.pubapps.article.ui.component.view.video

import unnamed.AppContext

internal class ClientCoordinator(private val pair: Pair<*, *>) : VideoView.Coordinator {

    override val client: VideoClient?
        get() {
        // The getter runs on every read, so each access builds a new client. It yields null when
        // no context is available.
        val context = AppContext.get() ?: return null
        // Each element must be a String or null, otherwise the cast throws.
        val accountId = pair.first as String?
        val policyKey = pair.second as String?
        return VideoClient.create(context, accountId, policyKey)
        }
}
