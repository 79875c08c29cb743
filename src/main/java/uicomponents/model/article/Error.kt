/*
 * Gson-mapped error payload holding only its message text.
 */
package uicomponents.model.article

import com.google.gson.annotations.SerializedName

data class Error(@SerializedName("message") val message: String)
