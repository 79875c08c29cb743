package uicomponents.model

import com.google.gson.annotations.SerializedName

/**
 * One ad size of an ad unit, in dp, as the app config lists it.
 */
data class Size(
        @SerializedName("width")
        val width: Int,
        @SerializedName("height")
        val height: Int
)
