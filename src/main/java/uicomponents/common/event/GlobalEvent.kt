/*
 * Defines a closed set of app-wide events. Because the interface is sealed, a when over
 * GlobalEvent can cover every case without an else branch. Events that carry no data are singleton
 * objects.
 */
package uicomponents.common.event

import uicomponents.model.article.ArticleInfo
import uicomponents.model.topstories.ResponseStatus

sealed interface GlobalEvent {
    data class LoadingDialogFragmentDismissed(val tag: String?) : GlobalEvent
    data class RefreshResponseEvent(val responseStatus: ResponseStatus, val lastUpdated: Long): GlobalEvent
    data class ArticleViewEvent(val articleInfo: ArticleInfo): GlobalEvent
    object ShowLoadingEvent : GlobalEvent
    object DismissEvent: GlobalEvent
    object RetryEvent: GlobalEvent
    object ClearEvent: GlobalEvent
}
