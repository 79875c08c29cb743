/*
 * Paywall contract: the result arrives through a Boolean callback, and the companion builds the
 * default one from a Context.
 */
package au.com.obvelix.pubapps.audio.delegate

import android.content.Context
import unnamed.DefaultPaywallDelegate

interface PaywallDelegate {

    fun showPaywall(pageTitle: String, onGranted: (Boolean) -> Unit)

    companion object {

        operator fun invoke(context: Context): PaywallDelegate = DefaultPaywallDelegate(context)
    }
}
