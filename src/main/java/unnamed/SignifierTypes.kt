/*
 * Maps a content asset to the signifier badge shown for it, choosing one SignifierType from its
 * type, label, sponsor and live timing.
 */
package unnamed

import org.joda.time.DateTime
import org.joda.time.Minutes

import uicomponents.model.Asset
import uicomponents.model.SignifierType

// A live article flagged as live, or a live article whose last post is less than 90 minutes old
private fun isLiveOrRecent(asset: Asset): Boolean {
    return if (asset.assetType == "liveArticle" && asset.asset.live == true) {
        true
    } else {
        val lastPostPublished = asset.dates?.lastPostPublished?.takeIf {
            asset.assetType == "LIVE_ARTICLE"
        }
        // A post 45 minutes old gives true and one 120 minutes old gives false; a missing date or
        // another asset type also gives false.
        val withinTime = lastPostPublished?.let {
            Minutes.minutesBetween(it, DateTime.now()).minutes < 90
        } ?: false
        withinTime
    }
}

fun Asset.toSignifierType(external: Boolean) = let { asset ->
    val label = asset.label.orEmpty().replaceFirstChar { char -> char.uppercase() }
    val tag = asset.tags?.primaryTag?.displayName.orEmpty()
    // Secondary tag display names are joined with commas and used only by the DEFAULT case.
    val displayFilter = asset.tags?.secondaryTag?.map {
        it.displayName
    }?.joinToString(separator = ",").orEmpty()
    val hasSponsor = asset.sponsor != null
    // Labels are compared lowercased, so "Breaking" and "breaking" match alike.
    val labelLower = label.lowercase()
    // Branches are checked in order and the first match wins: a collection labelled "breaking"
    // becomes SIGNIFIER, and a sponsored explainer becomes SPONSORED.
    when {
        isLiveOrRecent(asset) -> SignifierType.LIVE(
            tag,
            external = external
        )

        listOf("breaking", "live").contains(labelLower) -> SignifierType.SIGNIFIER(
            label = label,
            tag = tag,
            external = external
        )

        asset.assetType == "collection" -> SignifierType.COLLECTION(
            label = label,
            external = external,
            tag = tag
        )

        labelLower == "sponsored" || hasSponsor -> SignifierType.SPONSORED(
            tag = tag,
            external = external
        )

        labelLower == "explainer" -> SignifierType.EXPLAINER(
            tag = tag,
            external = external
        )

        else -> SignifierType.DEFAULT(
            label = label,
            tag = tag,
            secondaryTag = displayFilter,
            external = external
        )
    }
}
