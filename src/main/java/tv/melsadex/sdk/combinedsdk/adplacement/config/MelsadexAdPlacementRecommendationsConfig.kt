/*
 * Recommendations placement settings; widgetIndex defaults to zero when omitted.
 */
package tv.melsadex.sdk.combinedsdk.adplacement.config

import android.net.Uri

data class MelsadexAdPlacementRecommendationsConfig(
    val articleUrl: Uri,
    val widgetId: String,
    val widgetIndex: Int = 0
)
