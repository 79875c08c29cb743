package com.calbevel.ink.metro.common.utils

import androidx.fragment.app.FragmentActivity
import au.com.obvelix.pubapps.audio.delegate.AudioAnalytics
import au.com.obvelix.pubapps.audio.delegate.EndpointUrls
import au.com.obvelix.pubapps.audio.delegate.UrlDelegate
import au.com.obvelix.pubapps.audio.di.AudioBridge
import javax.inject.Inject
import uicomponents.common.base.Analytics
import uicomponents.common.dependencies.CustomTabsManager
import uicomponents.core.network.Environment
import unnamed.AudioAnalyticsAdapter

/**
 * The app's side of the audio module (AudioBridge.start in BaseActivity): links open in Custom
 * Tabs, the audio API is the app's content endpoint, and the audio screens' views and events go to
 * the app's analytics.
 */
class AppAudioContract @Inject constructor(
    private val customTabsManager: CustomTabsManager,
    private val environment: Environment,
    appAnalytics: Analytics
) : AudioBridge.Contract {

    override val urlDelegate: UrlDelegate = object : UrlDelegate {
        override fun openUrl(activity: FragmentActivity, url: String) {
            customTabsManager.openUrl(activity, url)
        }
    }

    override val endpointUrls: EndpointUrls = object : EndpointUrls {
        override val endpoint: String
            get() = environment.endpoint
    }

    override val analytics: AudioAnalytics = AudioAnalyticsAdapter(appAnalytics)
}
