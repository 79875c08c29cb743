/*
 * Gson-mapped pair of actions: upgrade is declared non-null, while cancel may be null.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class CallToActions(
    @SerializedName("upgrade") val upgrade: Upgrade,
    @SerializedName("cancel") val cancel: Cancel?
)
