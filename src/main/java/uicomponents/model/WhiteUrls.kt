/*
 * Holds Gson-parsed URL lists and the account deletion URL.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

/**
 * The JSON key regexForceWebview maps to regexForceWebView, and only that list may be null.
 */
data class WhiteUrls(
        @SerializedName("brandUrls")
        val brandUrls: List<String>,
        @SerializedName("otherBrandUrls")
        val otherBrandUrls: List<String>,
        @SerializedName("regexForceWebview")
        val regexForceWebView: List<String>?,
        @SerializedName("accountDeletionUrl")
        val accountDeletionUrl: String,
)
