/*
 * Holds a member's entitlement strings, read from the JSON array entitlements.
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName

data class MemberSubscription(@SerializedName("entitlements") val entitlements: List<String>)
