/*
 * Maps four per-site Canonical entries from JSON and flattens them into columns of one Room row.
 */
package uicomponents.model

import androidx.room.Embedded
import com.google.gson.annotations.SerializedName

data class Published(
        @Embedded(prefix = "smh_") @SerializedName("smh") val smh: Canonical?,
        @Embedded(prefix = "theage_") @SerializedName("theage") val theage: Canonical?,
        @Embedded(prefix = "canberratimes_") @SerializedName("canberratimes") val canberratimes: Canonical?,
        @Embedded(prefix = "watoday_") @SerializedName("watoday") val watoday: Canonical?
)
