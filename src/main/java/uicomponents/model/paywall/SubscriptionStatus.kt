/*
 * Lists subscription states; Gson maps each constant to and from the JSON string spelled the same
 * way.
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName

enum class SubscriptionStatus{
    @SerializedName("ACTIVE")
    ACTIVE,
    @SerializedName("EXPIRED")
    EXPIRED,
    @SerializedName("GRACE")
    GRACE,
    @SerializedName("HOLD")
    HOLD,
    @SerializedName("PAUSED")
    PAUSED,
    @SerializedName("CANCELLED")
    CANCELLED,
}
