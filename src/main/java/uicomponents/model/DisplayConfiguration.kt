/*
 * Room stores the embedded layout's fields as the owning entity's columns.
 */
package uicomponents.model

import androidx.room.Embedded
import com.google.gson.annotations.SerializedName

data class DisplayConfiguration(
    @Embedded
    @SerializedName("layout") val layout: Layout
)
