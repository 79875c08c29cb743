/*
 * Gson-mapped author image that holds only an id, empty by default.
 */
package uicomponents.model.article

import com.google.gson.annotations.SerializedName

data class AuthorImageData(@SerializedName("id") val id: String = "")
