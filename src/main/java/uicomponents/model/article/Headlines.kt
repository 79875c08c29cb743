/*
 * Gson-mapped headline text that defaults to an empty string.
 */
package uicomponents.model.article

import com.google.gson.annotations.SerializedName

data class Headlines(@SerializedName("headline") var headline: String = "")
