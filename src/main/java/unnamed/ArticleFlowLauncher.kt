/*
 * Starts collecting the presenter's paging data in the given scope, handing each emission to a
 * PagingDataCollector for the fragment and failures to CollectionErrorHandler.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ArticleFlowLauncher(private val fragment: NewsListFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.createPresenter().getPagingData()
            .onEach(PagingDataCollector(fragment))
            .catch(CollectionErrorHandler())
            .launchIn(scope)
    }
}
