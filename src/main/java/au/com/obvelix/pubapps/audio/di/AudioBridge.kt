/*
 * Wires the host app's delegates into Koin. The start method builds an audio module from the
 * Contract and starts Koin with the application context, but only when no global Koin instance
 * exists yet. A second call, or a host that started Koin itself, therefore registers nothing from
 * the contract it passes.
 */
package au.com.obvelix.pubapps.audio.di

import android.content.Context
import au.com.obvelix.pubapps.audio.delegate.AudioAnalytics
import au.com.obvelix.pubapps.audio.delegate.EndpointUrls
import au.com.obvelix.pubapps.audio.delegate.FeatureFlag
import au.com.obvelix.pubapps.audio.delegate.PaywallDelegate
import au.com.obvelix.pubapps.audio.delegate.Subscription
import au.com.obvelix.pubapps.audio.delegate.UrlDelegate
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin

object AudioBridge {

    fun start(context: Context, contract: Contract) {
        // Koin is only started when no global instance exists yet
        if (GlobalContext.getOrNull() == null) {
            startKoin {
                // The application context is used so Koin does not hold on to a shorter-lived
                // Activity context.
                val applicationContext = context.applicationContext
                androidContext(applicationContext)
                modules(AudioModuleKt.createAudioModule(contract))
            }
        }
    }

    interface Contract {

        val urlDelegate: UrlDelegate

        val endpointUrls: EndpointUrls

        val analytics: AudioAnalytics

        /**
         * Optional services are null unless the host overrides them.
         */
        val paywallDelegate: PaywallDelegate? get() = null

        val subscription: Subscription? get() = null

        val featureFlag: FeatureFlag? get() = null

        fun isDebugMode(): Boolean = false
    }
}
