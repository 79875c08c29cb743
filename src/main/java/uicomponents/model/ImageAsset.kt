/*
 * Gson-parsed image reference; Room embeds the nested data fields into the owning entity's table.
 */
package uicomponents.model

import androidx.room.Embedded
import com.google.gson.annotations.SerializedName

data class ImageAsset(
    @SerializedName("data") @Embedded val data: ImageAssetData?,
    @SerializedName("url") val url: String?
)
