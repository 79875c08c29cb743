package com.calbevel.ink.metro.module.main

import android.app.Activity
import android.content.Context
import com.calbevel.ink.metro.module.article.ui.StandardArticleActivity
import com.calbevel.ink.metro.module.main.ui.MainActivity
import io.reactivex.Observable
import javax.inject.Inject
import uicomponents.common.dependencies.BaseAppInterface
import uicomponents.common.dependencies.CustomTabsManager
import uicomponents.model.Entitlement
import uicomponents.model.Link
import uicomponents.model.article.ArticleInfo
import uicomponents.model.feeditem.ArticleClick
import unnamed.ArticleRepository
import unnamed.EventBus

/**
 * The app's side of the shared feed screens: the stories the reader has visited, the app-wide
 * event bus, and the screens a tap opens (articles in the app's article screen, links in a custom
 * tab; the article screen shows the paywall when the reader may not read the article).
 */
class AppInterfaceImpl @Inject constructor(
    private val articleRepository: ArticleRepository,
    private val eventBus: EventBus,
    private val customTabsManager: CustomTabsManager
) : BaseAppInterface {

    override fun observeArticle(articleId: String): Observable<Boolean> =
        articleRepository.isSubscriberOnlyArticle(articleId).map { !it }

    override suspend fun refreshedData(dummy: Any?) {}

    override fun getVisitedArticles(): Observable<List<ArticleInfo>> =
        articleRepository.visitedArticlesObservable().map { ids -> ids.map { ArticleInfo(it, "", "", position = 0) } }

    override fun getAppState(): EventBus = eventBus

    override fun openLink(context: Context, link: String) {
        customTabsManager.openUrl(context, link)
    }

    override fun openInternalPath(caller: Context, path: String) {
        customTabsManager.openUrl(caller, path)
    }

    override fun openArticle(caller: Activity, articleClick: ArticleClick) {
        StandardArticleActivity.start(caller, articleClick.articleId, null)
    }

    override fun openArticleAtPath(caller: Activity, articleClick: ArticleClick, path: String?) {
        StandardArticleActivity.start(caller, articleClick.articleId, null)
    }

    override fun openPaywallWithInternalArticle(
        caller: Activity,
        requestedEntitlement: Entitlement?,
        fadeInTransition: Boolean,
        postId: String?,
        path: String?,
        articleClick: ArticleClick
    ) {
        // The article screen holds the paywall: it meters the article and shows the paywall there.
        StandardArticleActivity.start(caller, articleClick.articleId, postId)
    }

    override fun openHomeScreen(context: Context) {
        MainActivity.startActivity(context)
    }

    override fun openDeepLink(activity: Activity, it: Link) {
        openLink(activity, it.link)
    }
}
