/*
 * Category parsed by Gson from the "ID", "name" and "urls" keys; @Embedded makes Room store the
 * urls fields as columns of the enclosing table.
 */
package uicomponents.model

import androidx.room.Embedded

import com.google.gson.annotations.SerializedName

data class Category (
        @SerializedName("ID") val id: Long,
        @SerializedName("name") val name: String,
        @Embedded
        @SerializedName("urls") val urls: Urls?
)
