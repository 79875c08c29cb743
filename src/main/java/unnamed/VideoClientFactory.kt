package unnamed

import au.com.obvelix.pubapps.article.ui.component.view.video.VideoClient
import au.com.obvelix.pubapps.article.ui.component.view.video.VideoView
import uicomponents.core.UICConfig

/** The article screen's video client, for the app's Brightcove account (the config's first account and policy key). */
object VideoClientFactory {
    fun create(config: UICConfig): VideoClient =
        VideoView.Coordinator.from(config.brightCove.accountId.firstOrNull() to config.brightCove.policyKey.firstOrNull()).client!!
}
