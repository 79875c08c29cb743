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
        scope.launch(block = FontSizeJob(f))
        // Null selections are dropped, so the selection handler only ever gets an actual item.
        f.viewModelOf().E0().B0()
            .filterNotNull()
            .onEach(ItemSelectionJob(f))
            .launchIn(scope)
        f.viewModelOf().B0()
            .onEach(ItemChangeJob(f))
            .launchIn(scope)
        scope.launch(block = ThemeJob(f))
        scope.launch(block = ToolbarJob(f))
        scope.launch(block = NetworkJob(f))
        f.viewModelOf().G0()
            .onEach { pair ->
                f.showOpenAppDialogStatic(
                    pair.first as String,
                    pair.second as String,
                )
            }
            .launchIn(scope)
        // Wrapped in launch because collect suspends until the flow ends, which would hold back
        // the collectors started after it.
        scope.launch {
            f.viewModelOf().F0().collect { url ->
                f.openInCustomTabStatic(url)
            }
        }
        scope.launch(block = ErrorStateJob(f))
        scope.launch(block = ExternalLinkDialogJob(f))
        scope.launch(block = DialogWebJob(f))
        scope.launch(block = MeteringJob(f))
        scope.launch(block = BookmarkJob(f))
        scope.launch(block = ShareJob(f))
        scope.launch(block = ReloadJob(f))
        // Global events are handed the same scope, so they share its lifetime.
        f.observeGlobalEventsStatic(scope)
    }
}
