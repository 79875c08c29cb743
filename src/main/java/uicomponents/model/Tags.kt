/*
 * Room flattens the primary tag into columns prefixed "primaryTag_", while the secondary tags are
 * an optional list.
 */
package uicomponents.model

import androidx.room.Embedded
import com.google.gson.annotations.SerializedName

data class Tags(
  @Embedded(prefix = "primaryTag_")
  @SerializedName("primary")
  val primaryTag: Tag,
  @SerializedName("secondary")
  val secondaryTag: List<Tag>?
)
