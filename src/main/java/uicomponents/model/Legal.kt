/*
 * Gson model holding seven sub-objects, each read from the JSON key named in its @SerializedName
 * annotation.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

/**
 * Only ipsosTermsAndConditions and aiGuidelines are nullable with null defaults, so Kotlin callers
 * may leave them out; the other five must be passed.
 */
data class Legal(
    @SerializedName("subscriptionTerms") val subscriptionTerms : SubscriptionTerms,
    @SerializedName("privacy") val privacy : Privacy,
    @SerializedName("conditions") val conditions : Conditions,
    @SerializedName("collectionNotice") val collectionNotice : CollectionNotice,
    @SerializedName("editorialIndependenceCharter") val editorialIndependenceCharter : EditorialIndependenceCharter,
    @SerializedName("ipsosTermsAndConditions") val ipsosTermsAndConditions : IpsosTermsAndConditions? = null,
    @SerializedName("aiGuidelines") val aiGuidelines : AIGuidelines? = null
)
