/*
 * Describes a tag as read from JSON by Gson. Each property is bound to the JSON key named in its
 * SerializedName annotation.
 */
package uicomponents.model.apifront

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key missing from the JSON leaves that property null.
 */
data class Tag(

    @SerializedName("context")
    val context: Context?,

    @SerializedName("description")
    val description: String?,

    @SerializedName("displayName")
    val displayName: String?,

    @SerializedName("externalEntities")
    val externalEntities: ExternalEntities?,

    @SerializedName("id")
    val id: String?,

    @SerializedName("location")
    val location: Location?,

    @SerializedName("name")
    val name: String?,

    @SerializedName("publicId")
    val publicId: String?,

    @SerializedName("urls")
    val urls: CategoryUrls?
)
