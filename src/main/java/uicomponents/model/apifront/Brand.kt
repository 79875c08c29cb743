package uicomponents.model.apifront

import com.google.gson.annotations.SerializedName

/**
 * The brand a canonical or published URL belongs to, by its key (e.g. "smh").
 */
data class Brand(
    @SerializedName("key")
    val key: String
)
