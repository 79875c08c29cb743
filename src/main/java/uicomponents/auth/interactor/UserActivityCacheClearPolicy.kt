package uicomponents.auth.interactor

import io.reactivex.Completable
import uicomponents.core.dependencies.CacheClearPolicy
import uicomponents.core.repository.local.ArticleActivityDao

/**
 * Clears what the member did in the app (the saved articles) when the member signs out or a sign-in fails.
 */
class UserActivityCacheClearPolicy(private val articleActivityDao: ArticleActivityDao) : CacheClearPolicy {

    override fun clearUserActivity(): Completable = Completable.fromAction { articleActivityDao.clearAllSavedArticles() }

    override suspend fun clearUserActivity(dummy: Any?) = articleActivityDao.clearAllSavedArticles(dummy)
}
