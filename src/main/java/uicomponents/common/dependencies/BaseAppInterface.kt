/*
 * Declares the hooks the UI components call into: whether an article may be opened, a refresh, the
 * visited article stream and an event bus, plus navigation to links, internal paths, articles, the
 * paywall, the home screen and deep links. It fixes only signatures and default values.
 */
package uicomponents.common.dependencies

import android.app.Activity
import android.content.Context

import io.reactivex.Observable

import uicomponents.model.Entitlement
import uicomponents.model.Link
import uicomponents.model.article.ArticleInfo
import uicomponents.model.feeditem.ArticleClick

import unnamed.EventBus

interface BaseAppInterface {
    /** Whether the reader may open the article straight away (else it opens behind the paywall). */
    fun observeArticle(articleId: String): Observable<Boolean>
    suspend fun refreshedData(dummy: Any? = null)
    fun getVisitedArticles(): Observable<List<ArticleInfo>>
    fun getAppState(): EventBus

    fun openLink(context: Context, link: String)
    fun openInternalPath(caller: Context, path: String)
    fun openArticle(caller: Activity, articleClick: ArticleClick)
    fun openArticleAtPath(
        caller: Activity,
        articleClick: ArticleClick,
        path: String?
    )
    /**
     * requestedEntitlement, fadeInTransition and postId have defaults but path does not, so
     * callers must pass path even when it is null. articleClick follows the defaulted parameters,
     * so a caller that skips them must pass it by name.
     */
    fun openPaywallWithInternalArticle(
        caller: Activity,
        requestedEntitlement: Entitlement? = null,
        fadeInTransition: Boolean = false,
        postId: String? = null,
        path: String?,
        articleClick: ArticleClick
    )
    fun openHomeScreen(
        context: Context
    )

    fun openDeepLink(activity: Activity, it: Link)
}
