/*
 * Collects article clicks from the presenter as a flow in the given scope and forwards each click
 * to the fragment's handler; any error is logged and ends the collection.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ArticleClickCollector(private val fragment: NewsListFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val adapterFlow = fragment.createPresenter().getArticleClicks().toFlow()
        // launchIn returns at once, and collection keeps running until the scope is cancelled.
        adapterFlow
            // Only react to clicks while the fragment is shown to the user.
            .filter { fragment.userVisibleHint }
            .onEach { click -> fragment.handleArticleClick(click) }
            .catch { e -> ErrorLogger.e(e) }
            .launchIn(scope)
    }
}
