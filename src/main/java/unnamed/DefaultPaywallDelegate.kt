package unnamed

import android.content.Context
import au.com.obvelix.pubapps.audio.delegate.PaywallDelegate

/**
 * The audio module's own delegate, used when the host app passes none: the module has no paywall
 * of its own, so the request is granted. A host that gates episodes passes its own delegate.
 */
internal class DefaultPaywallDelegate(@Suppress("unused") private val context: Context) : PaywallDelegate {
    override fun showPaywall(pageTitle: String, onGranted: (Boolean) -> Unit) {
        onGranted(true)
    }
}
