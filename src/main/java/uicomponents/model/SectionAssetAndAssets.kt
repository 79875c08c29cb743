/*
 * Room relation that pairs a section_asset row with the Asset rows whose sectionKey matches its
 * key; equality looks only at those assets.
 */
package uicomponents.model

import androidx.room.Embedded
import androidx.room.Relation

import uicomponents.model.extensions.deepEquals

data class SectionAssetAndAssets(
    @Embedded var sectionAsset: SectionAsset,
    @Relation(entity = Asset::class, parentColumn = "key", entityColumn = "sectionKey") var assets: List<Asset>
) {
    constructor() : this(
      SectionAsset(),
      emptyList()
    )

    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (javaClass != other?.javaClass) {
        return false
      }

      other as SectionAssetAndAssets
      // sectionAsset is not compared, so two sections with equal asset lists are equal.
      return assets.deepEquals(other.assets)
    }

    override fun hashCode() = assets.hashCode()
}
