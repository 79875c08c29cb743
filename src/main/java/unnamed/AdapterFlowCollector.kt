/*
 * Subscribes, in the given scope, to the item flow of the fragment's adapter and pushes each
 * emitted list, after ItemMapper.map, into the NewsFeedAdapter; any error is logged and ends that
 * collection.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class AdapterFlowCollector(private val fragment: NewsListFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val adapter = fragment.createAdapter()
        // When either the adapter or its flow is null, nothing is launched.
        adapter?.let {
            val flow = adapter.getItemsFlow()
            flow?.let {
                flow.onEach { items ->
                    val newsFeedAdapter = fragment.createAdapter() as NewsFeedAdapter
                    newsFeedAdapter.updateItems(ItemMapper.map(items))
                }
                    .catch { e -> ErrorLogger.e(e) }
                    .launchIn(scope)
            }
        }
    }
}
