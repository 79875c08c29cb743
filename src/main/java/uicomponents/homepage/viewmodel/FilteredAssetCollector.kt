/*
 * Turns each received set of ids into a boolean telling whether it contains the bound asset's id,
 * and emits that downstream.
 */
package uicomponents.homepage.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import uicomponents.model.Asset

internal class FilteredAssetCollector(
    private val collector: FlowCollector<Boolean>, private val asset: Asset
) : FlowCollector<Set<String?>> {
    override suspend fun emit(value: Set<String?>) {
        return collector.emit(value.contains(asset.id))
    }

}
