/*
 * Gson-mapped author with a display name and a public identifier, both declared non-null.
 */
package uicomponents.model.apifront

import com.google.gson.annotations.SerializedName

data class Author (
    @SerializedName("name")
    val name : String,

    @SerializedName("publicId")
    val publicId : String


)
