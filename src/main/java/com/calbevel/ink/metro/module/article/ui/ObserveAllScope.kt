package com.calbevel.ink.metro.module.article.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Starts every collector of the article screen in the given scope.
 */
internal class ObserveAllScope(private val fragment: ArticleFragment) : suspend (CoroutineScope) -> Unit {
    /**
     * Every collector runs in its own child coroutine of the scope, so this returns once all are
     * started, and cancelling the scope stops them all together.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val f = fragment
        scope.launch(block = LinkCollectorJob(f))
        // Null states are dropped, so the recommendations handler only ever gets a loaded response.
        f.articleViewModel.recommendations.state
            .filterNotNull()
            .onEach { ItemHandlerJob(f).invokeItem(it) }
            .launchIn(scope)
        // A tapped recommendation opens its article, or its page in the web screen.
        f.articleViewModel.resizeEvents.onEach(ItemChangeJob(f)).launchIn(scope)
        f.articleViewModel.openLinkEvents
            .onEach { pair ->
                f.showOpenAppDialog(
                    pair.first,
                    pair.second,
                )
            }
            .launchIn(scope)
        // Wrapped in launch because collect suspends until the flow ends, which would hold back
        // the collectors started after it.
        scope.launch {
            f.articleViewModel.urlEvents.collect { url ->
                f.openInCustomTab(url)
            }
        }
        scope.launch { ResultStatusJob(f).collect() }
        scope.launch(block = ExternalLinkDialogJob(f))
        scope.launch(block = DialogWebJob(f))
        scope.launch(block = MeteringJob(f))
        scope.launch { ReadMeteringCollector(f).collect() }
        f.articleViewModel.adChoicesLinkEvents
            .onEach { EmailIntentJob(f).send(it) }
            .launchIn(scope)
        // Global events are handed the same scope, so they share its lifetime.
        with(f) { scope.observeGlobalEvents() }
    }
}
