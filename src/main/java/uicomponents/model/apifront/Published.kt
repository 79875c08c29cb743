package uicomponents.model.apifront

import com.google.gson.annotations.SerializedName

/*
    Brand and path under which content was published.
 */
data class Published(
    @SerializedName("brand")
    val brand: Brand,
    @SerializedName("path")
    val path: String
)
