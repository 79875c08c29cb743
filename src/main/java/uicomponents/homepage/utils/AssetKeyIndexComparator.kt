package uicomponents.homepage.utils

import uicomponents.model.SectionAsset

// compare based on index of asset key in the content units - used in AFR
class AssetKeyIndexComparator(private val keyIndex: Map<String, Int>) : Comparator<SectionAsset> {
    /**
     * Keys missing from the map sort last, since Int.MAX_VALUE is larger than any index.
     */
    override fun compare(o1: SectionAsset, o2: SectionAsset) =
        (keyIndex[o1.key] ?: Int.MAX_VALUE).compareTo((keyIndex[o2.key] ?: Int.MAX_VALUE))

}
