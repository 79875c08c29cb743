/*
 * Collects URL clicks from the presenter in the given scope and opens each accepted one through
 * the fragment's custom-tabs manager, paired with its page title as an ArticleLink.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class UrlClickCollector(private val fragment: NewsListFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val flow = fragment.createPresenter().getUrlClicks().toFlow()
        flow
            // Skip clicks without a URL and clicks while the fragment is hidden.
            .filter { click -> click.url.length > 0 && fragment.userVisibleHint }
            .onEach { click ->
                if (fragment.activity != null) {
                    val article = ArticleLink(click.pageTitle, click.url)
                    val context = fragment.context
                    if (context != null) {
                        fragment.getCustomTabsManager().openUrl(context, click.url, article)
                    }
                }
            }
            .launchIn(scope)
    }
}
