/*
 * Filters section assets down to those whose key matches a subsection value of the given sections,
 * and can pair each section with the flattened assets of its own matches.
 */
package uicomponents.homepage.utils

import uicomponents.model.Asset
import uicomponents.model.Section
import uicomponents.model.SectionAsset

interface LabeledSectionFilter : SectionFilter {

    fun groupAssetsBySection(
        sections: List<Section>,
        allAssets: List<SectionAsset>
    ): List<Pair<Section, List<Asset>>> {
        return sections.map { section ->
            section to filterAssetsBySections(listOf(section), allAssets).flatMap { it.assets }
        }
    }

    fun filterAssetsBySections(
        sections: List<Section>,
        allAssets: List<SectionAsset>
    ): List<SectionAsset> {
        return allAssets.filter {
            // The key list is rebuilt for every asset, and an asset is kept only if its key equals
            // some subsection value.
            val sectionKeys = sections.map { section -> section.subSections.map { sub -> sub.value } }.flatten()
            sectionKeys.contains(it.key)
        }
    }
}
