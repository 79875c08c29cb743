package unnamed

import uicomponents.model.Asset
import uicomponents.model.AssetSummary
import uicomponents.model.SectionAsset

/**
 * Builds the placeholder section that stands for an ad unit in the home feed: one asset of type
 * "standard_ads", which the feed turns into an ad row.
 */
object StringFactory {
    fun create(adKey: String): SectionAsset = SectionAsset(
        "", adKey, 1, null, null, null, -1, null,
        listOf(
            Asset(
                adKey, "standard_ads", null, null, AssetSummary(null, null, null), null, null, null, null, null,
                null, adKey
            )
        )
    )
}
