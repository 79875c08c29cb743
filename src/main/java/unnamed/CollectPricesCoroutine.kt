/*
 * Queries product details through the view model and writes each product's original and
 * introductory price into two caller-owned maps keyed by product id.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

internal class CollectPricesCoroutine(
        private val viewModel: PaywallViewModel,
        private val originalPrices: MutableMap<String, String>,
        private val introductoryPrices: MutableMap<String, String>) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        // Stores both prices of each product under its id
        val it = { orig: String, intro: String, id: String ->
            originalPrices[id] = orig
            introductoryPrices[id] = intro
        }
        // A repeated id overwrites the earlier prices in both maps.
        return viewModel.queryProductDetails(it)
    }
}
