/*
 * Parcelable model of one subscription package, grouping headline texts, promotion pricing, legal
 * links and call-to-action text.
 */
package uicomponents.model.paywall

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class SubscriptionPackageItemModel(
    // Headline
    val name: String, val header: String? = null, val subscribeHeadline: String? = null,
    val paywallHeadline: String? = null, val headline: String? = null, val subHeadline: String? = null,

    // Promotion
    val skuId: String,
    val promotionValid: Boolean,
    val promotionCode: String?,
    val promotionText: String,
    val struckPriceText: String,
    val actualPriceText: String,
    val nonSubscriberText: String,

    // Link
    val terms: String,
    val privacyUrl: String,
    val conditionsUrl: String,

    // Cta + title
    val title: String = "",
    val hasOtherOptions: Boolean = false,
    val ctaText: String
) : Parcelable
