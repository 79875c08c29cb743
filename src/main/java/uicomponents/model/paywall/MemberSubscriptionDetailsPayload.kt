/*
 * Top-level subscription payload: memberSubscriptionDetails leads to MemberSubscriptionDetails,
 * then to the entitlement list, and the class also extends EmbeddedErrorContainer.
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName
import uicomponents.model.utils.EmbeddedErrorContainer

data class MemberSubscriptionDetailsPayload(
    @SerializedName("memberSubscriptionDetails")
    val memberSubscriptionDetails: MemberSubscriptionDetails
) : EmbeddedErrorContainer()
