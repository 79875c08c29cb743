/*
 * Builds the ordered asset list for a page from content units. Non-ad units pick their matching
 * assets, which are then sorted by unit position when AFR is configured or by section order
 * otherwise. When ads are active, each ad key is spliced in right after the asset of the unit that
 * precedes it.
 */
package uicomponents.homepage.utils

import uicomponents.core.UiComponents
import uicomponents.model.ContentUnit
import uicomponents.model.SectionAsset
import unnamed.AdKeyChecker
import unnamed.StringFactory

interface SectionFilter {

    fun buildAssetList(
        contentUnits: List<ContentUnit>,
        allAssets: List<SectionAsset>,
        adActive: Boolean
    ): List<SectionAsset> {

        val rawAssetList = contentUnits
            .filterNot { AdKeyChecker.isAdKey(it.key) }
            .flatMap { contentUnit ->
                allAssets.filter { it.key == contentUnit.key }
            }

        val rawAssetListSorted = if (UiComponents.uicConfig.isAFR) {
            val keyIndex = contentUnits.mapIndexed { index, unit -> unit.key to index }.toMap()
            rawAssetList.sortedWith(
                FallbackOrderComparator(
                    AssetKeyIndexComparator(
                        keyIndex
                    )
                )
            ).toMutableList()
        } else {
            rawAssetList.sortedWith(SectionOrderComparator()).toMutableList()
        }

        if (adActive) {
            val adKeys = contentUnits.filter { AdKeyChecker.isAdKey(it.key) }
            val adPairs = adKeys.mapNotNull { adKey ->
                val index = contentUnits.indexOf(adKey)
                // An ad at index 0 has no preceding unit and is dropped; units [a, ad1, b] give
                // the pair a to ad1.
                if (index == 0) null else contentUnits[index - 1].key to adKey.key
            }.toMap()
            // Each indexOf is taken on the list before any insertion, so offset counts prior
            // inserts. Matches at 0 and 2 insert at 1, then at 2+1+1=4.
            var offset = 0
            rawAssetListSorted
                .filter { adPairs.containsKey(it.key) }
                .map { rawAssetListSorted.indexOf(it) to adPairs[it.key] }
                .forEach { (originalIndex, adKey) ->
                    adKey?.let {
                        rawAssetListSorted.add(originalIndex + offset + 1, StringFactory.create(adKey))
                    }
                    offset++
                }
        }

        return rawAssetListSorted
    }
}
