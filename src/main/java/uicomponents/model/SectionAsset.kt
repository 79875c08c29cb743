/*
 * Section parsed from JSON by Gson and stored by Room in section_asset, keyed by its JSON name;
 * assets stay out of the table and are reattached through SectionAssetAndAssets.
 */
package uicomponents.model

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

import com.google.gson.annotations.SerializedName

@Entity(tableName = "section_asset")
data class SectionAsset(
    @SerializedName("description") var description: String,
    @SerializedName("name") @PrimaryKey var key: String, // must be unique
    @SerializedName("maxCount") var maxCount: Int,
    @SerializedName("pageInfo") @Embedded var pageInfo: PageInfo?,
    @SerializedName("config") @Embedded(prefix = "config_") var config: Config?,
    @SerializedName("sectionGroup") var sectionGroup: String?,
    @SerializedName("sectionOrder") var sectionOrder: Int,
    @SerializedName("contentUnitGroupName") var contentUnitGroupName: String?,
    @SerializedName("assets") @Ignore var assets: List<Asset>,
) {
    constructor() : this("", "", 0, null, null, null, -1, null, emptyList())
}
