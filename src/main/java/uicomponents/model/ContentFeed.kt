/*
 * Feed model whose content unit groups can be merged into one ordered asset list.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class ContentFeed(

    @field:SerializedName("config")
    val config: Config,

    @field:SerializedName("contentUnitGroups")
    val contentUnitGroups: List<ContentUnitGroups>,

    @field:SerializedName("description")
    val description: String,

    @field:SerializedName("id")
    val id: Int,

    @field:SerializedName("name")
    val name: String
)

/**
 * Mutates each SectionAsset in place while collecting it. The index runs across all groups: groups
 * of 2 and 3 units give orders 0 to 4. An empty list returns an empty list.
 */
fun List<ContentUnitGroups>.flatten(): List<SectionAsset> {
    val assets: MutableList<SectionAsset> = mutableListOf()
    var index = 0
    forEach { contentUnitGroup ->
        contentUnitGroup.contentUnits.forEach { asset ->
            asset.sectionOrder = index
            asset.contentUnitGroupName = contentUnitGroup.name
            assets.add(asset)
            index++
        }
    }
    return assets
}
