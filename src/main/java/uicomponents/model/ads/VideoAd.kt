/*
 * Holds the settings for one video ad as immutable values: two strings and two integers must be
 * given, while every other field defaults to null, or to false for the two flags.
 */
package uicomponents.model.ads

/**
 * As a data class, equals, hashCode, toString and copy use all seventeen constructor properties,
 * so copy can change one field and keep the rest.
 */
data class VideoAd(
    val gamId: String,
    val parentAdUnitCode: String,
    val streamCorrelationId: Int,
    val correlator: Int,
    val descriptionUrl: String? = null,
    val videoId: String? = null,
    val appId: String? = null,
    val cmsId: String? = null,
    val partnerProvided: String? = null,
    val publisherProvidedId: String? = null,
    val isOptedOut: Boolean = false,
    val isLimitAdTrackingEnabled: Boolean = false,
    val contentId: String? = null,
    val pageLevel01: String? = null,
    val pageLevel02: String? = null,
    val pageLevel03: String? = null,
    val pageType: String? = null
)
