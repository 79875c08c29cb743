/*
 * Feed ad that keeps its sizes and adds an optional id on top of Ad.
 */
package uicomponents.model.ads

import com.google.android.gms.ads.AdSize

/**
 * Two feed ads with different ids still compare equal when their unit and targeting match.
 */
class NewsFeedAd(
        val id: String = "",
        adSizes: List<AdSize>,
        adUnitId: String,
        targetingParams: Map<String, Any>,
        contentUrl: String,
        publisherProvidedId: String,
) : Ad(adSizes, adUnitId, targetingParams, contentUrl, publisherProvidedId)
