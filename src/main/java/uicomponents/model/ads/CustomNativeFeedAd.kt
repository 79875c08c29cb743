/*
 * Native feed ad with an optional id that always passes an empty size list to Ad.
 */
package uicomponents.model.ads

/**
 * The id defaults to empty and is left out of equals and hashCode.
 */
class CustomNativeFeedAd(
        val id: String = "",
        adUnitId: String,
        targetingParams: Map<String, Any>,
        contentUrl: String,
        publisherProvidedId: String
) : Ad(listOf(), adUnitId, targetingParams, contentUrl, publisherProvidedId)
