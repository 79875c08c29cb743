/*
 * Ad that also acts as an ArticleElement with a fixed view type.
 */
package uicomponents.model.ads

import com.google.android.gms.ads.AdSize

import uicomponents.model.article.ArticleElement

class InlineAd(
        adSizes: List<AdSize>,
        adUnitId: String,
        targetingParams: Map<String, Any>,
        contentUrl: String,
        publisherProvidedId: String
) : Ad(adSizes, adUnitId, targetingParams, contentUrl, publisherProvidedId), ArticleElement {

    /**
     * Every InlineAd reports view type 12, whatever its sizes or targeting.
     */
    override val viewType: Int get() = 12
}
