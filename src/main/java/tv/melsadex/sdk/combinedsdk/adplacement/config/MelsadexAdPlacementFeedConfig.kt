/*
 * Immutable settings for a feed placement: articleUrl, widgetId, installationKey and widgetIndex
 * are required, while the other fields default to null or false.
 */
package tv.melsadex.sdk.combinedsdk.adplacement.config

import android.net.Uri

data class MelsadexAdPlacementFeedConfig(
    val articleUrl: Uri,
    val widgetId: String,
    val installationKey: String,
    val widgetIndex: Int,
    val userId: String? = null,
    val darkMode: Boolean = false,
    val testDisplay: Boolean = false,
    val extId: String? = null,
    val extSecondaryId: String? = null,
    val obPubImpl: String? = null
)
