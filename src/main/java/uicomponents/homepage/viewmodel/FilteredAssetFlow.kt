/*
 * Wraps a flow of id sets so that collecting it emits, for each upstream set, whether the asset's
 * id is present, with each check done by FilteredAssetCollector.
 */
package uicomponents.homepage.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import uicomponents.model.Asset

internal class FilteredAssetFlow(
    private val flow: Flow<Set<String?>>,
    private val asset: Asset
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        return flow.collect(
            FilteredAssetCollector(
                collector,
                asset
            )
        )
    }

}
